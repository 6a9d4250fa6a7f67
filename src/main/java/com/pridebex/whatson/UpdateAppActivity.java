/*
 * Prompts the user to update the app, using one of two layouts chosen by a boolean intent extra.
 * The flagged layout has no not-now button, takes its link from the intent, and can show an
 * ArticleFragment inside its root frame. The other layout builds its link from shared preferences.
 * Both open the link with the flags below, and if no activity can handle it they fall back to a
 * second intent whose URI ends with this package name. Back first pops any shown fragment,
 * otherwise it closes the whole task affinity.
 */
package com.pridebex.whatson;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.subscription.ArticleFragment;
import app.subscription.PrefsHolder;
import app.subscription.ViewIds;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateAppActivity extends AppCompatActivity {

    public Map<Integer, View> viewCache;

    public UpdateAppActivity() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // In the flagged layout the not-now button is hidden, so the only ways out are the link or
        // back.
        if (getIntent().getBooleanExtra(k.a.a.a.a(-169469680748892L), false)) {
            setContentView(R.layout.bn);

            ((Button) findViewCached(ViewIds.btn_not_now)).setVisibility(View.GONE);
            ((FrameLayout) findViewCached(ViewIds.fl_more_info_root)).setBackgroundColor(getResources().getColor(R.color.e9));

            ((Button) findViewCached(ViewIds.btn_go_to_store)).setOnClickListener(view -> {
                Uri marketUri =
                        Uri.parse(getIntent().getStringExtra(k.a.a.a.a(-169714493884764L)));
                Intent marketIntent = new Intent(
                        k.a.a.a.a(-169800393230684L),
                        marketUri
                );
                // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT
                marketIntent.addFlags(1208483840);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(
                            new Intent(
                                    k.a.a.a.a(-169916357347676L),
                                    Uri.parse(k.a.a.a.a(-170032321464668L) + getPackageName())
                            )
                    );
                }
            });

            ((AppCompatTextView) findViewCached(ViewIds.tv_more_info_2)).setOnClickListener(view -> {
                Fragment fragment = ArticleFragment.Companion.newInstance();
                Bundle bundle = new Bundle();
                // A string extra from the launching intent is forwarded in the fragment's
                // arguments, with its boolean argument set to false.
                bundle.putString(
                        k.a.a.a.a(-170259954731356L),
                        getIntent().getStringExtra(k.a.a.a.a(-170345854077276L))
                );
                bundle.putBoolean(k.a.a.a.a(-170431753423196L), false);
                fragment.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Replaces the contents of the padded root frame. Because of the back-stack entry,
                // onBackPressed can pop back to the update prompt.
                ft.replace(R.id.fl_more_info_root, fragment, null);
                ft.addToBackStack(k.a.a.a.a(-170517652769116L));
                ft.commit();
            });

            // 20 dp converted to pixels for the current display, then applied as equal padding on
            // all four sides.
            int marginPadding = App.Companion.getInstance().dpToPx(20);
            ((FrameLayout) findViewCached(ViewIds.fl_more_info_root)).setPadding(
                    marginPadding,
                    marginPadding,
                    marginPadding,
                    marginPadding
            );

        } else {
            setContentView(R.layout.ae);

            SharedPreferences prefs = PrefsHolder.Companion.getPrefs(this);
            ((Button) findViewCached(ViewIds.playStoreBtn)).setOnClickListener(view -> {
                // This preference wins only when it is non-null and non-empty.
                String marketUrl = prefs.getString(k.a.a.a.a(-170702336362844L), null);
                String storeUrl = prefs.getString(
                        k.a.a.a.a(-170753875970396L),
                        k.a.a.a.a(-170788235708764L)
                );
                // Fallback link: the second preference or its default, or a further constant if
                // that comes back null.
                String marketUrl_ = storeUrl == null ? k.a.a.a.a(-170792530676060L) : storeUrl;
                Uri marketUri =
                        Uri.parse(marketUrl != null && marketUrl.length() != 0 ? marketUrl : marketUrl_);
                Intent intent =
                        new Intent(k.a.a.a.a(-170796825643356L), marketUri);
                // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT
                intent.addFlags(1208483840);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Same fallback as the flagged layout, using the application context's package
                    // name.
                    String appPackageName = getApplicationContext().getPackageName();
                    startActivity(
                            new Intent(
                                    k.a.a.a.a(-170912789760348L),
                                    Uri.parse(k.a.a.a.a(-171028753877340L) + appPackageName)
                            )
                    );
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A shown article fragment is popped first, which returns to the update prompt.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
            // With no fragment shown, also finishes every activity below this one in the task
            // affinity.
            finishAffinity();
        }
    }

    // Looks views up once and caches them by id
    public View findViewCached(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
