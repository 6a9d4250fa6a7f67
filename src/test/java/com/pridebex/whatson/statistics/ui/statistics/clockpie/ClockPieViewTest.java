package com.pridebex.whatson.statistics.ui.statistics.clockpie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sessions.clock.pie.PieArc;
import app.sessions.clock.pie.PieSlice;
import app.sessions.group.SessionGroup;
import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;
import app.sessions.model.time.ClockTime;

@RunWith(RobolectricTestRunner.class)
public class ClockPieViewTest {
    private ClockPieView view;
    private final List<Integer> selected = new ArrayList<>();

    private static SessionSlot slot(int fromHour, int fromMinute, int toHour, int toMinute) {
        return new SessionSlot(new ClockTime(millis(fromHour, fromMinute)), new ClockTime(millis(toHour, toMinute)));
    }

    /**
     * The date is fixed and seconds and milliseconds are zeroed, so only hour and minute differ
     * and the expected labels match exactly.
     */
    private static long millis(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static SessionGroup group(SessionSlot... slots) {
        return new SessionGroup(Arrays.<SessionItem>asList(slots));
    }

    @Before
    public void setUp() {
        view = new ClockPieView(RuntimeEnvironment.getApplication());
        view.setOnIntervalSelectedListener(selected::add);
        // 3 to 4 o'clock; 8 to 10 o'clock from two sessions, newest first; 6:00 to 6:10; across 12
        view.setIntervals(Arrays.asList(group(slot(3, 0, 4, 0)),
                group(slot(9, 0, 10, 0), slot(8, 0, 8, 10)), group(slot(6, 0, 6, 10)), group(slot(11, 30, 12, 30))));
    }

    /** Taps at a dial angle (0 at 12 o'clock, clockwise) and a distance from the centre. */
    private void tap(double angle, double distance) {
        double radians = Math.toRadians(angle);
        // Screen y grows downward, so the cosine is subtracted to put angle 0 above the centre.
        tapAt((float) (view.center.x + distance * Math.sin(radians)), (float) (view.center.y - distance * Math.cos(radians)));
    }

    private void tapAt(float x, float y) {
        // performClick carries no position, so the down event must come first to give the tap its
        // place.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.performClick();
    }

    @Test
    public void eachGroupGivesOneArcAndItsTimeLabels() {
        assertEquals(4, view.selectedSegments.size());
        // The group of 9:00–10:00 and 8:00–8:10 spans its earliest start to its latest finish,
        // whatever order its sessions come in.
        assertArc(view.selectedSegments.get(0), 90, 120, true);
        assertArc(view.selectedSegments.get(1), 240, 300, true);
        // Under 20 minutes: one label only
        assertArc(view.selectedSegments.get(2), 180, 185, false);
        // Across 12 o'clock the arc still sweeps forward
        assertArc(view.selectedSegments.get(3), 345, 375, true);
        // Single sessions are drawn only for the group of two
        assertEquals(2, view.segments.size());

        int[][] times = {{3, 0}, {4, 0}, {8, 0}, {10, 0}, {6, 0}, {11, 30}, {12, 30}};
        float[] angles = {90, 120, 240, 300, 180, 345, 15};
        // There are two labels for each two-label arc and one for the short arc: 2 + 2 + 1 + 2 =
        // 7.
        assertEquals(times.length, view.intervals.size());
        for (int i = 0; i < times.length; i++) {
            PieSlice slice = view.intervals.get(i);
            assertEquals(new ClockTime(millis(times[i][0], times[i][1])).toString(), slice.getLabel());
            // 12:30 has the label angle 15, while its arc ends at 375.
            assertEquals(angles[i], slice.getAngle(), 0.01f);
        }
    }

    private static void assertArc(PieArc arc, float start, float end, boolean twoLabels) {
        assertEquals(start, arc.startAngle, 0.01f);
        assertEquals(end, arc.endAngle, 0.01f);
        assertEquals(twoLabels, arc.twoLabels);
    }

    @Test
    public void aTapSelectsTheArcUnderItOrItsLabel() {
        int radius = view.pieRadius;
        // Straight left of the centre, at 9 o'clock
        tap(270, radius / 2.0);
        assertEquals(1, view.selector.selectedIndex);
        assertTrue(view.selector.matchesSegment(2, 1));
        assertFalse(view.selector.matchesSegment(1, 1));

        // In the wedge but off the pie: the selection goes back to none
        tap(270, radius + 20);
        assertEquals(-1, view.selector.selectedIndex);

        // Beside the 3 o'clock label, just above the arc's start
        tapAt(view.center.x + radius + 10, view.center.y - 8);
        assertEquals(0, view.selector.selectedIndex);

        // The 5 degree arc is widened for touch: 5 degrees past its end still hits it
        tap(190, radius / 2.0);
        // The arc ends at 185, so a tap at 190 lies exactly 5 degrees past it.
        assertEquals(2, view.selector.selectedIndex);
        // Straight below the centre, at 6 o'clock
        tap(180, radius / 2.0);
        // Just past 12, on the arc that crosses it
        tap(10, radius / 2.0);
        assertEquals(3, view.selector.selectedIndex);
        // The off-pie tap, which selected none, is not reported. The second tap on arc 2 is
        // reported again.
        assertEquals(Arrays.asList(1, 0, 2, 2, 3), selected);
    }
}
