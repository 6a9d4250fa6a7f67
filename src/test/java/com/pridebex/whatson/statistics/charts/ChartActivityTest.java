package com.pridebex.whatson.statistics.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.room.AppDatabase;

import app.adcache.AdSettings;
import app.adcache.SessionDaoImpl;
import app.adcache.SessionRecord;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The chart screen's two tabs over sessions of the last 30 days, read from the database. */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {
    // The fragments read the selection under this hidden key (the stand-in's text of its id)
    private static final String SELECTION = "-126867900139868";

    /**
     * The activity reaches the database through App, so the singleton is closed and cleared here
     * for the next test to rebuild.
     */
    @After
    public void closeDatabase() {
        App.Companion.getDatabase().close();
        AppDatabase.instance = null;
    }

    @Test
    public void sessionsAreClampedToTheWindowAndSplitAcrossHoursAndDays() throws Exception {
        AppDatabase database = App.Companion.getDatabase();
        // The selection below names this phone by its tracking identifier.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO subscriptionphone (trackingIdentifier, name, phone_status, notifications_on, subscription_type_id, onlineVisibilityStatusId, needsQrAuthorization, phone_num) VALUES (?,?,?,?,?,?,?,?)",
                new Object[] {"15550001", "Ann", 1, 1, 2, 0, 0, 15550001L});
        Calendar first = Calendar.getInstance();
        // 29 days back at midnight is the window's first day, so the window spans 30 days
        // including today.
        first.add(Calendar.DAY_OF_MONTH, -29);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        // Session bounds are epoch seconds in an int, not milliseconds.
        int start = (int) (first.getTimeInMillis() / 1000L);
        int day = 86400;
        List<SessionRecord> sessions = List.of(
                new SessionRecord(null, 1, start - 10 * day, start + 2 * day + 600),            // from before the window to 00:10 on day 2
                new SessionRecord(null, 1, start + 26 * day + 23 * 3600, start + 27 * day + 5400), // 23:00 to 01:30 the next day
                new SessionRecord(null, 1, start + 27 * day + 37800, start + 27 * day + 44100));   // 10:30 to 12:15
        // Room refuses database access on the main thread, so the insert runs on another thread
        // and get() waits for it.
        Executors.newSingleThreadExecutor().submit(() -> ((SessionDaoImpl) database.sessionDao()).insertAll(sessions)).get();

        AdSettings selection = new AdSettings(null, "15550001", "Ann", null, (byte) 0, null, null, false, (byte) 2, (byte) 0, false, 0L);
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, new Intent().putExtra(SELECTION, selection)).setup().get();
        // The tabs load their bars asynchronously; bars() waits for them.
        IDataSet<?> days = bars(activity.getFirstFragment());
        IDataSet<?> hours = bars(activity.getSecondFragment());

        // Minutes per hour of the day: 10:30-12:15 gives 30, 60, 15, 23:00-01:30 gives 60, 60, 30, and
        // the clamped session two whole days (120 in every hour) and 10 more in hour 0
        float[] expectedHours = {70, 30, 0, 0, 0, 0, 0, 0, 0, 0, 30, 60, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 60};
        // For example, hour 0 is 120 + 10 (00:00-00:10 on day 2) + 60 (00:00-01:00 on day 27) =
        // 190.
        for (int hour = 0; hour < 24; hour++) {
            assertEquals("hour " + hour, 120 + expectedHours[hour], hours.getEntryForIndex(hour).getY(), 0.01F);
        }
        // Minutes per day, the bars at the days of the year from the window's first day
        assertEquals(30, days.getEntryCount());
        // A bar's X is a day of the year, not its index.
        assertEquals(first.get(Calendar.DAY_OF_YEAR), days.getEntryForIndex(0).getX(), 0F);
        // Days 0 and 1 are whole because the first session began before the window and is cut at
        // its start.
        assertEquals(1440, days.getEntryForIndex(0).getY(), 0.01F);
        assertEquals(1440, days.getEntryForIndex(1).getY(), 0.01F);
        assertEquals(10, days.getEntryForIndex(2).getY(), 0.01F);
        // Day 26 gets only 23:00-24:00; the rest of that session counts on day 27.
        assertEquals(60, days.getEntryForIndex(26).getY(), 0.01F);
        // Day 27: 00:00-01:30 is 90 minutes and 10:30-12:15 is 105.
        assertEquals(90 + 105, days.getEntryForIndex(27).getY(), 0.01F);
        assertEquals(0, days.getEntryForIndex(28).getY(), 0.01F);

        // Paging away and back makes the hours tab a new view, which loads its bars again
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and attaching destroys and recreates the tab's view, so its chart starts empty
        // again.
        fragments.beginTransaction().detach(activity.getSecondFragment()).commitNow();
        fragments.beginTransaction().attach(activity.getSecondFragment()).commitNow();
        assertEquals(24, bars(activity.getSecondFragment()).getEntryCount());
    }

    @Test
    public void anUnansweredClockCheckLeavesTheScreenOpen() throws Exception {
        // No server answers here, so the readiness check on resume fails
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that reach no subscriber go to this handler instead of the thread's uncaught
        // exception handler, so they show up in the assertion below.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            ChartActivity activity = Robolectric.buildActivity(ChartActivity.class).setup().get();
            // 75 × 20 ms, about 1.5 s, for the check to fail and its result to reach the main
            // thread.
            for (int i = 0; i < 75; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(List.of(), unhandled);
            assertFalse(activity.isFinishing());
        } finally {
            // Restores the default handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    private static IDataSet<?> bars(Fragment tab) throws InterruptedException {
        BarChart chart = tab.getView().findViewById(R.id.chart);
        // Polls for up to 100 × 50 ms = 5 s; if no data arrives, getData() stays null and the next
        // line throws.
        for (int i = 0; i < 100 && chart.getData() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return chart.getData().getDataSetByIndex(0);
    }
}
