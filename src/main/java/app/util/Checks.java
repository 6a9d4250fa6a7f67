package app.util;

import android.graphics.Point;
import android.graphics.RectF;

import app.sessions.clock.pie.PieArc;
import app.sessions.clock.pie.PieSlice;
import app.sessions.model.SessionItem;
import app.sessions.model.SessionSlot;
import app.sessions.model.time.ClockTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.math.MathKt;

/**
 * Geometry helpers of the clock pies: one span per session group, its labels, and where a label
 * sits on the dial.
 */
public final class Checks {
    /**
     * One slot from the earliest start to the latest end of the group.
     */
    public static SessionItem mergeSessions(List<SessionItem> sessions) {
        ClockTime start = ((SessionSlot) sessions.get(0)).start;
        ClockTime end = ((SessionSlot) sessions.get(0)).end;
        for (SessionItem session : sessions) {
            SessionSlot slot = (SessionSlot) session;
            if (slot.start.compareTo(start) < 0) {
                start = slot.start;
            }
            if (slot.end.compareTo(end) > 0) {
                end = slot.end;
            }
        }
        return new SessionSlot(start, end);
    }

    /**
     * Labels of a group's merged arc: its start time, and its end time too when the arc has two labels,
     * since the touch handler gives such an arc two label slots.
     */
    public static Collection<PieSlice> createSlices(List<SessionItem> sessions) {
        SessionSlot merged = (SessionSlot) mergeSessions(sessions);
        PieArc arc = new PieArc(merged, true);
        List<PieSlice> slices = new ArrayList<>();
        // PieSlice turns the drawing angle (0 at 3 o'clock) back into a dial angle (0 at 12).
        slices.add(new PieSlice(arc.getStartAngle(), merged.start.toString()));
        if (arc.twoLabels) {
            slices.add(new PieSlice(arc.getStartAngle() + arc.getSweepAngle(), merged.end.toString()));
        }
        return slices;
    }

    /**
     * Label box centred on the dial's rim at the given dial angle (0 at 12 o'clock, clockwise),
     * padH and padV wide on each side.
     */
    public static RectF labelRect(float angle, int padH, int padV, Point center, int radius) {
        double radians = Math.toRadians(angle);
        float x = (float) (center.x + radius * Math.sin(radians));
        float y = (float) (center.y - radius * Math.cos(radians));
        return new RectF(x - padH, y - padV, x + padH, y + padV);
    }

    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
