package com.pridebex.whatson.statistics.clockActivities;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pridebex.whatson.R;
import com.pridebex.whatson.statistics.ui.statistics.clockpie.CompareClockPieView;

import app.adcache.AdSettings;
import app.clock.callbacks.CompareLoadAction;
import app.clock.callbacks.CompareRefreshAction;
import app.sessions.group.SessionGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Two profiles' sessions of the chosen day on one clock pie, each in its colour, with their names
 * and numbers, and their session groups side by side in the compare table. ProfileCompareDialog's
 * choice opens it; it has no expiry check and no error log of its own.
 */
public final class CompareClockActivity extends ClockActivity {
    /** The second profile (AdSettings); the first is under EXTRA_PROFILE. */
    public static final String EXTRA_SECOND = "second";

    @Override
    public int layout() {
        return R.layout.activity_compare_clock;
    }

    @Override
    public AdSettings[] profiles() {
        return new AdSettings[] {getIntent().getParcelableExtra(EXTRA_PROFILE), getIntent().getParcelableExtra(EXTRA_SECOND)};
    }

    @Override
    public void bindViews() {
        ((TextView) findViewById(R.id.compare_first_name)).setText(profiles[0].fileName);
        ((TextView) findViewById(R.id.compare_first_number)).setText(profiles[0].topic);
        ((TextView) findViewById(R.id.compare_second_name)).setText(profiles[1].fileName);
        ((TextView) findViewById(R.id.compare_second_number)).setText(profiles[1].topic);
    }

    @Override
    public void show() {
        List<SessionGroup> first = groups(0);
        List<SessionGroup> second = groups(1);
        List<SessionGroup> both = new ArrayList<>(first);
        both.addAll(second);
        ((CompareClockPieView) findViewById(R.id.compare_clock_pie)).setData(first, second, both);
        TableLayout table = findViewById(R.id.compare_table);
        table.removeAllViews();
        for (int i = 0; i < Math.max(first.size(), second.size()); i++) {
            TableRow row = new TableRow(this);
            for (List<SessionGroup> groups : Arrays.asList(first, second)) {
                TextView cell = new TextView(this);
                cell.setText(i < groups.size() ? groups.get(i).toString() : "");
                row.addView(cell);
            }
            table.addView(row);
        }
    }

    @Override
    public void checkSubscription() {
    }

    @Override
    public Function1 errorLogger() {
        return error -> Unit.INSTANCE;
    }

    @Override
    public Function0 loadAction(String label, AdSettings settings, int index) {
        return new CompareLoadAction(this, label, settings, index);
    }

    @Override
    public Function0 refreshAction() {
        return new CompareRefreshAction(this);
    }
}
