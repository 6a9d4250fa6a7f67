/*
 * Wraps an epoch-millisecond instant and reads its hour, minute and second through the shared
 * calendar, so results follow the default time zone. formatHms and toString combine parts below 10
 * with padPrefix and join the parts with decoded separators. equals and compareTo both work at
 * whole-second precision, so they agree with each other.
 */
package app.sessions.model.time;

import app.sessions.model.calendar.CalendarUtils;
import app.util.strings.StringDecoder;
import app.util.text.StringUtils;

public class ClockTime implements Comparable<ClockTime> {
    public static String padPrefix = StringDecoder.decode(-780545231196L);
    public long millis;

    public ClockTime(long millis) {
        this.millis = millis;
        CalendarUtils.getField(millis, 11);
    }

    public int hour() {
        // Field 11 is Calendar.HOUR_OF_DAY, so the value runs 0 to 23; 12 and 13 below are MINUTE
        // and SECOND.
        return CalendarUtils.getField(millis, 11);
    }

    public int minute() {
        return CalendarUtils.getField(millis, 12);
    }

    public int second() {
        return CalendarUtils.getField(millis, 13);
    }

    public String formatHms() {
        int h = hour();
        int m = minute();
        int s = second();
        String str1 = String.valueOf(h);
        // Only single-digit parts get padPrefix, so 7 is combined with it and 12 is left as is.
        if (h < 10) {
            str1 = StringUtils.appendTwo(new StringBuilder(), padPrefix, str1);
        }
        String str2 = String.valueOf(m);
        if (m < 10) {
            str2 = StringUtils.appendTwo(new StringBuilder(), padPrefix, str2);
        }
        String str3 = String.valueOf(s);
        if (s < 10) {
            str3 = StringUtils.appendTwo(new StringBuilder(), padPrefix, str3);
        }
        return StringUtils.newBuilderFromString(str1).append(StringDecoder.decode(-763365362012L))
                .append(str2).append(StringDecoder.decode(-771955296604L))
                .append(str3).toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClockTime)) {
            return false;
        }
        long timeInMillis = ((ClockTime) other).millis;
        // Timestamps of 1,500 and 1,999 ms fall in the same second, so they are equal.
        if (CalendarUtils.compareSeconds(this.millis, timeInMillis) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        int h = hour();
        int m = minute();
        String str1 = String.valueOf(h);
        if (h < 10) {
            str1 = StringUtils.appendTwo(new StringBuilder(), padPrefix, str1);
        }
        String str2 = String.valueOf(m);
        if (m < 10) {
            str2 = StringUtils.appendTwo(new StringBuilder(), padPrefix, str2);
        }
        // Unlike formatHms, this leaves seconds out.
        return StringUtils.newBuilderFromString(str1).append(StringDecoder.decode(-754775427420L)).append(str2).toString();
    }

    @Override
    public int compareTo(ClockTime other) {
        // Returns only -1, 0 or 1, and other must not be null.
        return CalendarUtils.compareSeconds(this.millis, other.millis);
    }
}
