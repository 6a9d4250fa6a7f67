package app.sessions.model.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Calendar;

import org.junit.Test;

public class ClockTimeTest {
    /**
     * Local-time epoch millis on one fixed date. Only the time of day differs between calls.
     */
    private static long at(int hour, int minute, int second, int millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }

    @Test
    public void fieldsBelowTenArePadded() {
        String pad = ClockTime.padPrefix;
        String hm = k.a.a.a.a(-763365362012L);
        String ms = k.a.a.a.a(-771955296604L);
        // Single-digit fields get padPrefix in front. hm separates hours from minutes, and ms
        // separates minutes from seconds.
        assertEquals(pad + "9" + hm + pad + "5" + ms + pad + "3", new ClockTime(at(9, 5, 3, 0)).formatHms());
        assertEquals("13" + hm + "45" + ms + "30", new ClockTime(at(13, 45, 30, 0)).formatHms());
        // toString keeps hours and minutes and drops the seconds.
        assertEquals("13" + k.a.a.a.a(-754775427420L) + "45", new ClockTime(at(13, 45, 30, 0)).toString());
    }

    @Test
    public void timesMatchToTheSecond() {
        // Milliseconds are ignored. 100 and 900 ms in one second are equal, but the next second is
        // not.
        assertEquals(new ClockTime(at(10, 0, 0, 100)), new ClockTime(at(10, 0, 0, 900)));
        assertNotEquals(new ClockTime(at(10, 0, 0, 900)), new ClockTime(at(10, 0, 1, 0)));
    }
}
