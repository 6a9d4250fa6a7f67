/*
 * Shows a swipeable series of static layout pages in a ViewPager2, with dot indicators and
 * Next/Skip buttons that advance or close the screen. onCreate builds the page list, adding one
 * more page when an intent flag is set, then wires the adapter and listeners. The page-change
 * callback, the Next button and the adapter all read that same list, so its size decides which
 * page is last. While the screen is resumed it asks the server for readiness and opens
 * IncorrectDeviceTimeActivity when the response's time header is far from the device clock;
 * onPause cancels that request.
 */
package com.pridebex.whatson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.collections.CollectionsKt;
import app.subscription.CarouselPageTransformer;
import app.subscription.ViewIds;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import okhttp3.Headers;

public final class TabsManualActivity extends AppCompatActivity {

    /**
     * Created in onCreate after the page list is final, since its item count reads that list.
     */
    public PagesAdapter pagerAdapter;

    /**
     * Layout resource ids, one per page; each id is also the RecyclerView view type. It is null
     * until onCreate sets it, so nothing may call getPages before then.
     */
    public List<Integer> pages;

    /**
     * Per-activity cache of findViewById results, filled lazily by findViewCached.
     */
    public Map<Integer, View> viewCache;

    /**
     * Holds the readiness subscription started in onResume so onPause can cancel it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            handlePageSelected(position);
            // On the last page (index 4 with five pages, 5 with six) Next gets different text and
            // Skip is hidden but keeps its space. Other pages restore both.
            if (position == getPages().size() - 1) {
                ((Button) findViewCached(ViewIds.btn_next)).setText(getString(R.string.jp));
                ((Button) findViewCached(ViewIds.btn_skip)).setVisibility(View.INVISIBLE);
            } else {
                ((Button) findViewCached(ViewIds.btn_next)).setText(getString(R.string.k6));
                ((Button) findViewCached(ViewIds.btn_skip)).setVisibility(View.VISIBLE);
            }
        }
    };

    public TabsManualActivity() {
        viewCache = new LinkedHashMap<>();
    }

    public final List<Integer> getPages() {
        return pages;
    }

    public final void setPages(List<Integer> list) {
        pages = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);
        // Five base pages, in a mutable list so the optional extra page can be appended below.
        setPages(CollectionsKt.mutableListOf(new Integer[]{R.layout.f5, R.layout.f6, R.layout.f7, R.layout.f8, R.layout.f9}));
        // When the boolean extra is true, a sixth page is added and the dot at index size-1 = 5 is
        // made visible. The dot layout must already contain that child, or getChildAt returns
        // null.
        if (getIntent().getBooleanExtra(k.a.a.a.a(-88273324018012L), false)) {
            getPages().add(R.layout.f_);
            ((LinearLayout) findViewCached(ViewIds.layoutDots)).getChildAt(getPages().size() - 1).setVisibility(View.VISIBLE);
        }
        pagerAdapter = new PagesAdapter();
        ((ViewPager2) findViewCached(ViewIds.view_pager)).setAdapter(pagerAdapter);
        ((ViewPager2) findViewCached(ViewIds.view_pager)).registerOnPageChangeCallback(pageChangeListener);
        ((ViewPager2) findViewCached(ViewIds.view_pager)).setPageTransformer(new CarouselPageTransformer());
        ((Button) findViewCached(ViewIds.btn_skip)).setOnClickListener(view -> {
            finish();
        });
        ((Button) findViewCached(ViewIds.btn_next)).setOnClickListener(view -> {
            // Index of the next page. When it reaches the page count, the user is past the last
            // page, so the screen closes instead.
            int current = ((ViewPager2) findViewCached(ViewIds.view_pager)).getCurrentItem() + 1;
            if (current < getPages().size()) {
                // move to next screen
                ((ViewPager2) findViewCached(ViewIds.view_pager)).setCurrentItem(current);
            } else {
                finish();
            }
        });

        // Marks the first dot as selected for the starting page.
        updateDots(0);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.gw));
    }

    @Override
    public void onResume() {
        super.onResume();
        Single readinessCheck = App.Companion.getWatrackerApi()
                .readiness()
                .map(resp -> {
                    // Only the response headers are used; the body is ignored.
                    Headers headers = resp.headers();
                    // Device clock differs from server time by more than 30 seconds
                    if (Math.abs(System.currentTimeMillis() - Long.parseLong(headers.get(k.a.a.a.a(-89226806757724L)))) > 30000L) {
                        startActivity(new Intent(this, IncorrectDeviceTimeActivity.class));
                    }
                    return Unit.INSTANCE;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A failed check (offline, or no time header) leaves the screen open.
        disposables.add(readinessCheck.subscribe(unit -> { }, ResumeErrorHandler.INSTANCE::invoke));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check runs again on the next resume.
        disposables.clear();
    }

    private void handlePageSelected(int position) {
        updateDots(position);
    }

    public final void updateDots(int position) {
        // First resets every dot up to the page count to the unselected drawable, then marks the
        // one at position. A missing child at any index throws NullPointerException rather than
        // being skipped.
        int size = getPages().size();
        for (int i = 0; i < size; i++) {
            View dotView = ((LinearLayout) findViewCached(ViewIds.layoutDots)).getChildAt(i);
            if (dotView == null) {
                throw new NullPointerException(k.a.a.a.a(-88556791859548L));
            }
            ((ImageView) dotView).setImageResource(R.drawable.fy);
        }

        View dotView = ((LinearLayout) findViewCached(ViewIds.layoutDots)).getChildAt(position);
        if (dotView == null) {
            throw new NullPointerException(k.a.a.a.a(-88823079831900L));
        }
        ((ImageView) dotView).setImageResource(R.drawable.fx);
    }

    // Looks views up once and caches them by id
    public View findViewCached(int id) {
        // When the id is not in the layout it returns null without caching, so a later call tries
        // the lookup again.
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

    /**
     * Each page is its own view type, so RecyclerView inflates each layout id directly and never
     * reuses a holder across different pages.
     */
    public final class PagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return getPages().size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    viewType,
                    parent,
                    false
            );
            return new PageViewHolder(itemView);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the layout resource id, which onCreateViewHolder receives as viewType and
            // inflates.
            return getPages().get(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Pages are static layouts; nothing to bind
        }

        /**
         * Plain holder; static pages need no view references.
         */
        public final class PageViewHolder extends RecyclerView.ViewHolder {
            public PageViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
