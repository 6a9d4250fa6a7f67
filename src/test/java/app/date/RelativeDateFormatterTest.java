package app.date;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelativeDateFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RelativeDateFormatter formatter = new RelativeDateFormatter(context);
    // Hidden strings around the parts, as the stand-in gives them
    private static final String PREFIX = k.a.a.a.a(-2975273519452L);
    private static final String AT = k.a.a.a.a(-2979568486748L) + "aw" + k.a.a.a.a(-2988158421340L);

    private void clock(String hours) {
        // The formatter follows the system 12/24-hour setting, so each test sets it before
        // formatting.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, hours);
    }

    private static Date daysAgo(int days, int year, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        // A year of 0 keeps the current year.
        if (year != 0) {
            calendar.set(Calendar.YEAR, year);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    @Test
    public void underAnHourAgoCountsMinutes() {
        Calendar now = Calendar.getInstance();
        // Stays within today, even just after midnight
        int minutes = Math.min(5, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        Date date = new Date(now.getTimeInMillis() - minutes * 60_000L);
        assertEquals(PREFIX + minutes + k.a.a.a.a(-3026813127004L) + "ew" + k.a.a.a.a(-3035403061596L) + "ao",
                formatter.format(date));
    }

    @Test
    public void yesterdayIsNamedWithTheTimeOnA24HourClock() {
        clock("24");
        // One day back at 07:05 is yesterday, and the 24-hour clock pads the hour to two digits.
        assertEquals(PREFIX + "nf" + AT + "07:05", formatter.format(daysAgo(1, 0, 7, 5)));
    }

    @Test
    public void anotherYearKeepsItsYearAndThisYearDropsIt() {
        clock("12");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Date earlier = daysAgo(0, year - 1, 21, 40);
        Calendar day = Calendar.getInstance();
        day.setTime(earlier);
        String date = String.format("%02d.%02d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1);
        // A date in another year shows day.month.year, then a 12-hour time without padding: 21:40
        // becomes 9:40 PM.
        assertEquals(PREFIX + date + "." + (year - 1) + AT + "9:40 PM", formatter.format(earlier));

        // Two days off, in this year: back if that stays in it, else ahead
        Date near = daysAgo(2, 0, 21, 40);
        day.setTime(near);
        // Early in January, two days back falls in last year, so the test moves two days ahead
        // instead.
        if (day.get(Calendar.YEAR) != year) {
            near = daysAgo(-2, 0, 21, 40);
            day.setTime(near);
        }
        date = String.format("%02d.%02d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1);
        // A date in this year drops the year part.
        assertEquals(PREFIX + date + AT + "9:40 PM", formatter.format(near));
    }
}
