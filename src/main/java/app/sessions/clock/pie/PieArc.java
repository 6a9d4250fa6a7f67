/*
 * Converts a session's start and end times into angles on a 12-hour dial at 30 degrees per hour,
 * with start reduced to 0..360 and end kept past start so the sweep is positive; the touch handler
 * pads narrow arcs through highlightStart and highlightEnd.
 */
package app.sessions.clock.pie;

import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;

public class PieArc {
    public float startAngle;
    public float endAngle;
    public boolean twoLabels = false;
    /**
     * Stays -1 until the touch handler pads a narrow arc.
     */
    public float highlightEnd = -1.0f;
    public float highlightStart = -1.0f;

    public PieArc(SessionItem session) {
        startAngle = computeStart(session);
        endAngle = computeEnd(session);
        normalizeAngles();
    }

    public PieArc(SessionItem session, boolean allowTwoLabels) {
        startAngle = computeStart(session);
        endAngle = computeEnd(session);
        normalizeAngles();
        // Only sessions of 20 minutes or more get two labels, and only when the caller allows it.
        if (allowTwoLabels && ((SessionSlot) session).isLong()) {
            twoLabels = true;
        }
    }

    public float getStartAngle() {
        return startAngle + 270.0f;
    }

    public float getSweepAngle() {
        return (endAngle + 270.0f) - (startAngle + 270.0f);
    }

    public final float computeEnd(SessionItem session) {
        float end = ((SessionSlot) session).end.hour() * 30;
        end = (end + ((((SessionSlot) session).end.minute() * 30) / 60.0f)) + ((((SessionSlot) session).end.second() * 30) / 3600.0f);
        return end;
    }

    public final float computeStart(SessionItem session) {
        // hour() runs 0..23, so 15:30:00 gives 450 + 15 = 465, which normalizeAngles reduces to
        // 105.
        float start = ((SessionSlot) session).start.hour() * 30;
        start = (start + ((((SessionSlot) session).start.minute() * 30) / 60.0f)) + ((((SessionSlot) session).start.second() * 30) / 3600.0f);
        return start;
    }

    /**
     * 15 degrees is half an hour on this dial.
     */
    public boolean isNarrow() {
        return (endAngle - startAngle) < 15.0f;
    }

    public final void normalizeAngles() {
        while (startAngle < 0.0f) {
            startAngle += 360.0f;
        }
        while (endAngle < 0.0f) {
            endAngle += 360.0f;
        }
        // Example: 23:00 to 01:00 gives 690 and 30; end climbs to 750, drops by 360 to 390, and
        // start becomes 330.
        while (endAngle < startAngle) {
            endAngle += 360.0f;
        }
        // The end drops by the start's whole turns, so a crossing arc keeps its end past its
        // start (up to 720) and a positive sweep.
        endAngle -= startAngle - startAngle % 360.0f;
        startAngle = startAngle % 360.0f;
    }
}
