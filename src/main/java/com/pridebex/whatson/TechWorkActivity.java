/*
 * Full-screen maintenance notice whose layout depends on an int mode extra. Modes 2 and 5 count
 * down from a millisecond extra when it is under 100 hours. Longer waits, and mode 4, show a
 * reload button that calls ToastHelper.requestReadiness and closes the screen on a true result;
 * any other mode closes the screen at once. The TechWorkCountdown writes to this activity's views
 * every second and is cancelled in onDestroy. Back closes the whole task affinity.
 */
package com.pridebex.whatson;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

public final class TechWorkActivity extends AppCompatActivity {

    public Map<Integer, View> viewCache;

    /**
     * Set only in the short-wait countdown branch. It stays null for mode 4, unknown modes and
     * long waits, so onDestroy checks it before cancelling.
     */
    public TechWorkCountdown countdown;

    public TechWorkActivity() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and every activity below it in the same task affinity, so back
        // does not reveal the screen underneath.
        this.finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        // When the extra is missing the mode is 0, which takes the default branch and finishes.
        switch (getIntent().getIntExtra(k.a.a.a.a(-168387348990300L), 0)) {
            case 2:
            case 5: {
                long milis = getIntent().getLongExtra(k.a.a.a.a(-168438888597852L), 0L);
                // Integer division: 360000000 ms gives 100 hours and takes the reload path, while
                // 359999999 ms gives 99 and shows the timer. A missing extra gives 0 ms and a
                // countdown of zero.
                long hours = milis / 3600000;

                // Too long to show as a countdown
                if (hours > 99) {
                    ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.VISIBLE);
                    ((TextView) findViewCached(ViewIds.tv_tech_work_description_2)).setVisibility(View.GONE);
                    ((TextView) findViewCached(ViewIds.timer)).setVisibility(View.GONE);
                    ((TextView) findViewCached(ViewIds.tv_tech_work_description)).setText(getResources().getText(R.string.ma));
                    ((Button) findViewCached(ViewIds.btn_reload)).setOnClickListener(view -> {
                        ((ProgressBar) findViewCached(ViewIds.btn_reload_pbar)).setVisibility(View.VISIBLE);
                        ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.INVISIBLE);
                        // The progress bar replaces the button while the request runs. The
                        // callback swaps them back, and only a true result finishes the screen.
                        ToastHelper.requestReadiness(this, result -> {
                            boolean ready = (Boolean) result;
                            ((ProgressBar) findViewCached(ViewIds.btn_reload_pbar)).setVisibility(View.INVISIBLE);
                            ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.VISIBLE);
                            if (ready) {
                                this.finish();
                            }
                            return Unit.INSTANCE;
                        }, true);
                    });
                } else {
                    ((TextView) findViewCached(ViewIds.tv_tech_work_description_2)).setVisibility(View.VISIBLE);
                    ((TextView) findViewCached(ViewIds.timer)).setVisibility(View.VISIBLE);
                    ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.GONE);
                    ((ProgressBar) findViewCached(ViewIds.btn_reload_pbar)).setVisibility(View.INVISIBLE);

                    ((TextView) findViewCached(ViewIds.tv_tech_work_description)).setText(getResources().getString(R.string.m_));

                    // The countdown holds this activity and updates its views each second until it
                    // finishes or the screen is destroyed.
                    countdown = new TechWorkCountdown(milis, this);
                    countdown.start();
                }
                break;
            }
            // Same reload screen as the long-wait case, without reading any time extra.
            case 4: {
                ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.VISIBLE);
                ((TextView) findViewCached(ViewIds.tv_tech_work_description_2)).setVisibility(View.GONE);
                ((TextView) findViewCached(ViewIds.timer)).setVisibility(View.GONE);
                ((TextView) findViewCached(ViewIds.tv_tech_work_description)).setText(getResources().getText(R.string.ma));
                ((Button) findViewCached(ViewIds.btn_reload)).setOnClickListener(view -> {
                    ((ProgressBar) findViewCached(ViewIds.btn_reload_pbar)).setVisibility(View.VISIBLE);
                    ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.INVISIBLE);
                    ToastHelper.requestReadiness(this, result -> {
                        boolean ready = (Boolean) result;
                        ((ProgressBar) findViewCached(ViewIds.btn_reload_pbar)).setVisibility(View.INVISIBLE);
                        ((Button) findViewCached(ViewIds.btn_reload)).setVisibility(View.VISIBLE);
                        if (ready) {
                            this.finish();
                        }
                        return Unit.INSTANCE;
                    }, true);
                });
                break;
            }
            default:
                // Unknown modes close the screen. The navigation bar colour below is still set,
                // because finish does not stop this method.
                finish();
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.gw));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // Stops further ticks so the timer no longer updates views of a destroyed activity.
            countdown.cancel();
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
