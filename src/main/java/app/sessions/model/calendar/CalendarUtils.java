/*
 * Shares one default-zone Calendar that getField repositions on every call, and compares
 * timestamps after integer division to whole seconds.
 */
package app.sessions.model.calendar;

import java.util.Calendar;

public class CalendarUtils {
    public static Calendar calendar = Calendar.getInstance();

    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }

    public static int getField(long timestamp, int field) {
        calendar.setTimeInMillis(timestamp);
        return calendar.get(field);
    }

    public static int compareSeconds(long timestampA, long timestampB) {
        // Example: 1,000 and 1,999 ms both become 1, so they compare as 0.
        long secondsA = timestampA / 1000;
        long secondsB = timestampB / 1000;
        if (secondsA == secondsB) {
            return 0;
        } else {
            return secondsA < secondsB ? -1 : 1;
        }
    }
}
