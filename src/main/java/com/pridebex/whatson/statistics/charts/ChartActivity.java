package com.pridebex.whatson.statistics.charts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.pridebex.whatson.App;
import com.pridebex.whatson.IncorrectDeviceTimeActivity;
import com.pridebex.whatson.R;
import com.pridebex.whatson.ResumeErrorHandler;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;
import app.chart.marker.ChartFragment;
import app.chart.marker.SecondChartFragment;
import app.adcache.AdSettings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public final class ChartActivity extends AppCompatActivity {

    /**
     * Found views are cached by id. A lookup that returns null is not cached, so it is retried on
     * every call.
     */
    public Map<Integer, View> viewsById = new LinkedHashMap<>();

    public ChartFragment firstFragment;
    public SecondChartFragment secondFragment;

    public final CompositeDisposable disposables = new CompositeDisposable();

    static {
        k.a.a.a.a(-124935164856668L);
    }

    public static final void onBackClick(ChartActivity chartActivity, View view) {
        k.a.a.a.a(-124754776230236L);
        chartActivity.onBackPressed();
    }

    public static final void onHelpClick(ChartActivity chartActivity, View view) {
        k.a.a.a.a(-124784841001308L);
        if (((TabLayout) chartActivity.getCachedView(ViewIds.tab_layout)).getSelectedTabPosition() == 0) {
            ToastHelper.showFirstTabHelp(chartActivity);
        } else {
            ToastHelper.showSecondTabHelp(chartActivity);
        }
    }

    /**
     * This returns null only when the fragment has not been set yet. onCreate sets both fragments
     * before the page listener can read them.
     */
    public final ChartFragment getFirstFragment() {
        ChartFragment chartFragment = this.firstFragment;
        if (chartFragment != null) {
            return chartFragment;
        }
        k.a.a.a.a(-124162070743388L);
        return null;
    }

    public final SecondChartFragment getSecondFragment() {
        SecondChartFragment secondChartFragment = this.secondFragment;
        if (secondChartFragment != null) {
            return secondChartFragment;
        }
        k.a.a.a.a(-124269444925788L);
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition is applied after every back navigation, including the toolbar back
        // icon, which calls this method.
        overridePendingTransition(R.anim.m, R.anim.n);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a8);
        TabLayout tabLayout = (TabLayout) getCachedView(ViewIds.tab_layout);
        // The tabs added here are replaced when setupWithViewPager runs below, and the shown
        // titles then come from the pager adapter.
        TabLayout.Tab firstTab = ((TabLayout) getCachedView(ViewIds.tab_layout)).newTab();
        firstTab.setText(getString(R.string.lj));
        tabLayout.addTab(firstTab);
        TabLayout tabLayout2 = (TabLayout) getCachedView(ViewIds.tab_layout);
        TabLayout.Tab secondTab = ((TabLayout) getCachedView(ViewIds.tab_layout)).newTab();
        secondTab.setText(getString(R.string.jt));
        tabLayout2.addTab(secondTab);
        ((TabLayout) getCachedView(ViewIds.tab_layout)).setTabGravity(0);
        FragmentManager fragmentManager = getSupportFragmentManager();
        k.a.a.a.a(-124381114075484L);
        ((ViewPager) getCachedView(ViewIds.pager)).setAdapter(new ChartPagerAdapter(fragmentManager));
        ((TabLayout) getCachedView(ViewIds.tab_layout)).setupWithViewPager((ViewPager) getCachedView(ViewIds.pager));
        AdSettings adSettings = (AdSettings) getIntent().getParcelableExtra(k.a.a.a.a(-124479898323292L));
        if (adSettings != null) {
            String fileName = adSettings.fileName;
            if (fileName != null) {
                ((TextView) getCachedView(ViewIds.chart_toolbar).findViewById(ViewIds.profileName_chart)).setText(fileName);
            }
        }
        ((LinearLayout) getCachedView(ViewIds.chart_toolbar).findViewById(ViewIds.activityClockBackIcon_chart)).setOnClickListener(view -> onBackClick(this, view));
        ((ImageButton) getCachedView(ViewIds.helpIcon_chart)).setOnClickListener(view -> onHelpClick(this, view));
        // The fragments receive the intent extras as their arguments before either one is used.
        setFirstFragment(new ChartFragment());
        getFirstFragment().setArguments(getIntent().getExtras());
        setSecondFragment(new SecondChartFragment());
        getSecondFragment().setArguments(getIntent().getExtras());
        ((ViewPager) getCachedView(ViewIds.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Redraw the chart of the page that has just been selected
                if (position == 0) {
                    // getView() is null when the fragment's view does not exist yet, so the redraw is
                    // skipped in that case.
                    View view = getFirstFragment().getView();
                    if (view != null) {
                        BarChart barChart = (BarChart) view.findViewById(R.id.chart);
                        if (barChart != null) {
                            barChart.invalidate();
                        }
                    }
                } else if (position == 1) {
                    View view = getSecondFragment().getView();
                    if (view != null) {
                        BarChart barChart2 = (BarChart) view.findViewById(R.id.chart);
                        if (barChart2 != null) {
                            barChart2.invalidate();
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        getWindow().setNavigationBarColor(getResources().getColor(R.color.gv));
        ToastHelper.afterCreate(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ToastHelper.beforeResume(this);
        // The device-time check runs each time the activity resumes, not only once when it is
        // created.
        Single readiness = App.Companion.getWatrackerApi().readiness().map(response -> checkDeviceTime(this, response)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        k.a.a.a.a(-124535732898140L);
        // A failed check (offline, or no time header) leaves the screen open.
        disposables.add(readiness.subscribe(unit -> { }, ResumeErrorHandler.INSTANCE::invoke));
        ToastHelper.afterResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The check runs again on the next resume.
        disposables.clear();
    }

    public final void setFirstFragment(ChartFragment chartFragment) {
        k.a.a.a.a(-124235085187420L);
        this.firstFragment = chartFragment;
    }

    public final void setSecondFragment(SecondChartFragment secondChartFragment) {
        k.a.a.a.a(-124346754337116L);
        this.secondFragment = secondChartFragment;
    }

    // Opens the warning screen when the device clock differs from the server time by more than 30 seconds
    public static final kotlin.Unit checkDeviceTime(ChartActivity chartActivity, Response response) {
        k.a.a.a.a(-124814905772380L);
        k.a.a.a.a(-124844970543452L);
        // The named response header must be present and hold epoch milliseconds, or parseLong
        // throws. For example, a gap of 45000 ms opens the warning screen, while a gap of exactly
        // 30000 ms does not.
        if (Math.abs(System.currentTimeMillis() - Long.parseLong(response.headers().get(k.a.a.a.a(-124857855445340L)))) > 30000L) {
            chartActivity.startActivity(new Intent(chartActivity, IncorrectDeviceTimeActivity.class));
        }
        return kotlin.Unit.INSTANCE;
    }

    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewsById;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    public final class ChartPagerAdapter extends FragmentPagerAdapter {
        public ChartPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            k.a.a.a.a(-128117735623004L);
        }

        @Override
        public int getCount() {
            // The count is two, matching the two tab positions handled by the page listener.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 takes R.string.ll, position 1 takes R.string.jt, and any other position
            // has no title.
            return position != 0 ? position != 1 ? null : ChartActivity.this.getString(R.string.jt) : ChartActivity.this.getString(R.string.ll);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the first tab's fragment and page 1 the second's, as the page listener reads them.
            return position == 0 ? getFirstFragment() : getSecondFragment();
        }
    }
}
