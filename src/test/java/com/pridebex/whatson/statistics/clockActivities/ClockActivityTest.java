package com.pridebex.whatson.statistics.clockActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.BarChart;
import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.statistics.charts.ChartActivity;
import com.pridebex.whatson.statistics.ui.statistics.clockpie.ClockPieView;
import com.pridebex.whatson.statistics.ui.statistics.datepicker.loop.LoopView;

import app.adcache.SubscriptionPhoneRoomDao;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The clock screen of one profile, opened by a row tap on the main list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest extends ClockFixture {

    @Test
    public void rowTapShowsTheServersSessionsByDayAndHours() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        // Day 1 is yesterday: 10:00-10:10, 10:20-10:30, 14:00-14:30 and 20:00-20:30; the last
        // session is on day 2.
        session("+100", 1, 10, 0, 10);
        session("+100", 1, 10, 20, 10);
        session("+100", 1, 14, 0, 30);
        session("+100", 1, 20, 0, 30);
        session("+100", 2, 9, 0, 5);
        ClockActivity clock = rowTap(1, 0, ClockActivity.class);
        assertEquals("Ann", ((TextView) clock.findViewById(R.id.clock_act_toolbar_label)).getText().toString());
        // All of them are kept where the charts read them; today has none
        await(() -> stored("+100") == 5);
        ShadowLooper.idleMainLooper();
        // None of the sessions is from today (day 0), so there are no groups and no arcs.
        assertEquals(0, clock.adapter.getGroupCount());
        assertTrue(((ClockPieView) clock.findViewById(R.id.clock_pie)).selectedSegments.isEmpty());

        // The wheel dragged down one row: yesterday
        clock.findViewById(R.id.tv_date).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LoopView wheel = dialog.findViewById(R.id.date_picker);
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Drags down by exactly one row height from the middle of the wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, y + wheel.rowHeight(), 0));
        // Repeated at 1000 ms with no further movement, so the release carries no speed and the
        // wheel settles one row away.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, y + wheel.rowHeight(), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, y + wheel.rowHeight(), 0));
        // Today is the last item, so yesterday is DAYS - 2.
        await(() -> wheel.selectedItem == ClockActivity.DAYS - 2);
        dialog.findViewById(R.id.dialog_datepicker_button).performClick();
        clock.findViewById(R.id.day_btn).performClick();
        // 10:00 and 10:20 in one group, 14:00 in another, newest first
        await(() -> clock.adapter.getGroupCount() == 2);
        // Newest first: group 0 is 14:00 alone, group 1 the 10:00 and 10:20 pair; 20:00 falls
        // outside the day part.
        assertEquals(1, clock.adapter.getGroupAt(0).getCount());
        assertEquals(2, clock.adapter.getGroupAt(1).getCount());
        assertEquals(2, ((ClockPieView) clock.findViewById(R.id.clock_pie)).selectedSegments.size());

        clock.findViewById(R.id.night_btn).performClick();
        // Night keeps only the 20:00 session.
        assertEquals(1, clock.adapter.getGroupCount());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aGroupTapOpensItsSessionsAndSelectsItsArc() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        session("+100", 0, 10, 0, 10);
        session("+100", 0, 10, 20, 10);
        session("+100", 0, 14, 0, 30);
        ClockActivity clock = rowTap(1, 0, ClockActivity.class);
        clock.findViewById(R.id.day_btn).performClick();
        await(() -> clock.adapter.getGroupCount() == 2);
        ExpandableListView table = clock.findViewById(R.id.interval_list_view);
        ShadowLooper.idleMainLooper();

        // getChildAt counts visible rows, which match flat positions only while the list is
        // scrolled to the top.
        table.getChildAt(table.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1))).performClick();
        assertTrue(table.isGroupExpanded(1));
        assertEquals(2, table.getExpandableListAdapter().getChildrenCount(1));
        // The table is newest first, the pie oldest first
        assertEquals(0, ((ClockPieView) clock.findViewById(R.id.clock_pie)).selector.selectedIndex);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aGroupOfWholeHoursShowsItsHours() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        session("+100", 0, 8, 0, 120);
        ClockActivity clock = rowTap(1, 0, ClockActivity.class);
        clock.findViewById(R.id.day_btn).performClick();
        await(() -> clock.adapter.getGroupCount() == 1);
        ExpandableListView table = clock.findViewById(R.id.interval_list_view);
        ShadowLooper.idleMainLooper();
        // 2 h 0 min 0 s takes the format with hours (a hidden string: its id's text here)
        assertEquals("-565796866396", ((TextView) table.getChildAt(0).findViewById(R.id.interval_time)).getText().toString());
    }

    @Test
    public void notificationSwitchKeepsTheServersFlag() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        ClockActivity clock = rowTap(1, 0, ClockActivity.class);
        TextView notifications = clock.findViewById(R.id.switch_notif);

        notifications.performClick();
        // Waits for the main list's copy, updated after the server answers.
        await(() -> SubscriptionsActivity.Companion.getItems().get(0).enabled);
        assertTrue(clock.profiles[0].enabled);
        // Asks the backend directly, so the flag is the server's, not only the app's.
        assertTrue(App.companion.getWatrackerApi().getSubscriptions(token).blockingGet().get(0).enabled);
    }

    @Test
    public void expiryCheckOffersPaymentOnlyOnceItHasPassed() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        SubscriptionsActivity main = mainScreen(1);
        // the main screen's own trial offer and payment prompt
        await(() -> dialogs.size() == 2);
        ClockActivity clock = checked(main, ClockActivity.class);
        assertEquals(3, dialogs.size());
        assertPaymentOpens(clock, (AlertDialog) dialogs.get(2), "-122594407680348");

        // Once paid, the same check shows no further dialog.
        backend.markPaid(token);
        checked(main, ClockActivity.class);
        assertEquals(3, dialogs.size());
    }

    @Test
    public void aFailedLoadOffersToTryAgain() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        SubscriptionsActivity main = mainScreen(1);
        // The row is tapped while the token is still valid; the clock screen then requests with a
        // token the backend never issued.
        SubscriptionsActivity.onItemClick(main, null, 0);
        App.loginToken = "unknown";
        started(main, ClockActivity.class);

        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString().startsWith("request_failed"));
    }

    @Test
    public void chartsButtonShowsTheCachedSessions() throws Exception {
        backend.addProfile(token, "+100", "Ann", (byte) 1);
        session("+100", 1, 10, 0, 20);
        ClockActivity clock = rowTap(1, 0, ClockActivity.class);
        await(() -> stored("+100") == 1);

        clock.findViewById(R.id.btn_show_charts).performClick();
        Intent charts = shadowOf(clock).getNextStartedActivity();
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, charts).setup().get();
        assertEquals("Ann", ((TextView) chart.findViewById(R.id.profileName_chart)).getText().toString());
        BarChart hours = chart.getSecondFragment().getView().findViewById(R.id.chart);
        await(() -> hours.getData() != null);
        // 10:00-10:20 puts 20 minutes in hour 10 and none in hour 11.
        assertEquals(20, hours.getData().getDataSetByIndex(0).getEntryForIndex(10).getY(), 0.01F);
        assertFalse(hours.getData().getDataSetByIndex(0).getEntryForIndex(11).getY() > 0);
    }

    /** The profile's sessions in the database, read off the main thread as Room asks. */
    static int stored(String topic) {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                SubscriptionPhoneRoomDao phones = (SubscriptionPhoneRoomDao) App.Companion.getDatabase().subscriptionPhoneDao();
                // The profile's id is looked up by topic first, as sessions are stored under that
                // id.
                return phones.getSessions(0, phones.getId(topic, (byte) 1)).size();
            }).get();
        } catch (Exception e) {
            // Wrapped so callers can use it inside a BooleanSupplier, which cannot throw checked
            // exceptions.
            throw new AssertionError(e);
        }
    }
}
