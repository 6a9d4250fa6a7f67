package app.sessions.group;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;
import app.sessions.model.time.ClockTime;
import app.util.Checks;

@RunWith(RobolectricTestRunner.class)
public class SessionRangesTest {
    /**
     * A fixed date leaves only the clock time to vary; zeroed milliseconds let equal times compare
     * equal.
     */
    static ClockTime at(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return new ClockTime(calendar.getTimeInMillis());
    }

    static SessionSlot slot(int fromHour, int fromMinute, int toHour, int toMinute) {
        return new SessionSlot(at(fromHour, fromMinute, 0), at(toHour, toMinute, 0));
    }

    @Test
    public void rangeLabelShowsStartAndEndOrTheOpenEndWord() {
        SessionSlot closed = slot(9, 5, 10, 30);
        assertEquals(closed.start.formatHms() + " - " + closed.end.formatHms(), closed.formatRange());
        closed.openEnded = true;
        // An open-ended slot shows "gi" in place of its end.
        assertEquals(closed.start.formatHms() + " - gi", closed.formatRange());

        // Newest first, as the lists hold them: the label runs from the last start to the first end.
        SessionSlot late = slot(14, 0, 14, 40);
        SessionSlot early = slot(11, 15, 12, 0);
        assertEquals(late.start + " - " + late.end, new SessionGroup(Arrays.<SessionItem>asList(late)).toString());
        // Two or more items join with " ... ", running from the last item's start to the first
        // item's end.
        assertEquals(early.start + " ... " + late.end,
                new SessionGroup(Arrays.<SessionItem>asList(late, early)).toString());
    }

    @Test
    public void mergedSlotSpansTheEarliestStartToTheLatestEnd() {
        // The input is unordered; the merged slot takes the earliest start, 8:30, and the latest
        // end, 12:10, even though they come from different items.
        SessionSlot merged = (SessionSlot) Checks.mergeSessions(Arrays.<SessionItem>asList(
                slot(10, 0, 10, 20), slot(8, 30, 9, 0), slot(12, 0, 12, 10), slot(9, 0, 11, 0)));
        assertEquals(slot(8, 30, 12, 10), merged);
    }
}
