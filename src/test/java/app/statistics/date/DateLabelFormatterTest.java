package app.statistics.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateLabelFormatterTest {
    /**
     * Counts back whole calendar days from the current local date.
     */
    private static String label(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new DateLabelFormatter(calendar).getDayLabel();
    }

    @Test
    public void todayAndYesterdayAreNamedAndOtherDaysFormatted() {
        // Only today and yesterday get fixed labels. Any older day falls through to the date
        // pattern.
        assertEquals("mr", label(0));
        assertEquals("nf", label(1));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        // The pattern is a hidden string: the stand-in's placeholder prints as it is
        assertEquals(k.a.a.a.a(-174954842460L), new DateLabelFormatter(calendar).getDayLabel());
        // A year ago has today's day number, but is not today
        assertEquals(k.a.a.a.a(-174954842460L), label(365));
    }
}
