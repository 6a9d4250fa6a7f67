/*
 * A session's start and end clock times plus an open-ended flag, with a duration test, a range
 * string and equality at whole-second precision.
 */
package app.sessions.model;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import app.sessions.model.calendar.CalendarUtils;
import app.sessions.model.time.ClockTime;
import app.util.text.StringUtils;

public class SessionSlot implements SessionItem {
    public ClockTime end;
    public boolean openEnded;
    public ClockTime start;

    public SessionSlot(ClockTime start, ClockTime end) {
        this.start = start;
        this.end = end;
    }

    public boolean isLong() {
        // 13 = Calendar.SECOND: start shifted by 20 minutes, compared against the end
        CalendarUtils.calendar.setTimeInMillis(start.millis);
        CalendarUtils.calendar.add(13, 1200);
        long seconds = CalendarUtils.calendar.getTimeInMillis();
        int result = CalendarUtils.compareSeconds(seconds, end.millis);
        // Start 10:00:00 with end 10:19:59 compares as 1 and gives false; end 10:20:00 compares as
        // 0 and gives true.
        return result == -1 || result == 0;
    }

    public String formatRange() {
        String startFormatted = start.formatHms();
        String endFormatted = end.formatHms();
        // An open-ended slot shows a string resource in place of its end.
        return StringUtils.concatThree(startFormatted, " - ", openEnded ? App.instance.getString(R.string.gi) : endFormatted);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        boolean sameStart;
        boolean sameEnd;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SessionSlot)) {
            return false;
        }
        // openEnded is not compared, so slots differing only in that flag are equal.
        sameStart = start.equals(((SessionSlot) obj).start);
        sameEnd = end.equals(((SessionSlot) obj).end);
        if (sameStart && sameEnd) {
            return true;
        }
        return false;
    }
}
