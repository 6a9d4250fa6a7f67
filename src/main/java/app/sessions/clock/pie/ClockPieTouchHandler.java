/*
 * Maps taps on a clock-face pie to segment indices. The touch listener saves each ACTION_DOWN
 * position in touchPoint, and the click listener turns it into a distance and clockwise angle from
 * clockPie.center, then scans segments in order for a wedge or label box holding the tap.
 * segments, segmentBounds and listener must be set before the first click; a change of
 * selectedIndex triggers clockPie.redraw.
 */
package app.sessions.clock.pie;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.RectF;

import com.pridebex.whatson.statistics.ui.statistics.clockpie.ClockPieView;

import java.util.ArrayList;
import java.util.List;

public class ClockPieTouchHandler {
    /**
     * Label hit boxes in drawing order, read only when a tap misses a wedge.
     */
    public List<RectF> segmentBounds;
    public SelectionListener listener;
    public List<PieArc> segments = new ArrayList<>();
    public float[] touchPoint = new float[2];
    public int selectedIndex = -1;

    @SuppressLint("ClickableViewAccessibility")
    public ClockPieTouchHandler(final ClockPieView clockPieView) {
        clockPie = clockPieView;
        clockPie.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // 0 is MotionEvent.ACTION_DOWN; returning false leaves the event unconsumed so the
                // click listener still fires.
                if (event.getActionMasked() == 0) {
                    touchPoint[0] = event.getX();
                    touchPoint[1] = event.getY();
                }
                return false;
            }
        });
        clockPie.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                float touchX = touchPoint[0];
                float touchY = touchPoint[1];
                float offsetX = touchX - clockPie.center.x;
                float offsetY = touchY - clockPie.center.y;
                double sqrX = Math.pow((double) offsetX, 2.0d);
                double sqrY = Math.pow((double) offsetY, 2.0d);
                double distance = Math.sqrt(sqrX + sqrY);
                // angle of the touch, measured clockwise from the top of the clock
                double degrees = Math.toDegrees(Math.asin((double) offsetX / distance));
                // asin gives only -90..90, so the quadrant comes from the signs, with y growing
                // downward: (10, 10) gives 45, mapped to 135; (-10, 10) gives -45, mapped to 225;
                // (-10, -10) maps -45 to 315.
                if (offsetX <= 0.0f || offsetY >= 0.0f) {
                    if (offsetX >= 0.0f && offsetY > 0.0f) {
                        degrees = 180.0d - degrees;
                    } else if (offsetX < 0.0f && offsetY >= 0.0f) {
                        degrees = degrees * -1.0d + 180.0d;
                    } else if (offsetX < 0.0f && offsetY < 0.0f) {
                        degrees = 360.0d - (degrees * -1.0d);
                    }
                }
                int hitIndex = -1;
                for (int segmentIndex = 0; segmentIndex < segments.size(); segmentIndex++) {
                    PieArc pieArc = segments.get(segmentIndex);
                    if (pieArc.isNarrow()) {
                        // widen narrow arcs to a 15 degree touch target
                        float gapAngle = 15.0f;
                        float visibleAngle = pieArc.endAngle - pieArc.startAngle;
                        // Pads each side by half the difference, so the padded arc is 15 degrees
                        // wide: a 5 degree arc gets 5 on each side.
                        float fill = (gapAngle - visibleAngle) / 2.0f;
                        pieArc.highlightStart = pieArc.startAngle - fill;
                        pieArc.highlightEnd = pieArc.endAngle + fill;
                        // Taps within 7.5 degrees left of twelve test a padded arc that starts
                        // below 0 one turn higher: an arc 2..7 pads to -3..12, and a tap at 358
                        // tests against 357..372.
                        if (pieArc.highlightStart < 0.0f && degrees >= 352.5d) {
                            pieArc.highlightStart += 360.0f;
                            pieArc.highlightEnd += 360.0f;
                        }
                    }
                    boolean outsideWedge;
                    if (!pieArc.isNarrow()) {
                        // The degrees + 360 term accepts arcs crossing twelve, whose end passes
                        // 360: for an arc 350..370, a tap at 5 fails the range test but 365 is
                        // within 370.
                        outsideWedge = (degrees > ((double) pieArc.endAngle) || degrees < ((double) pieArc.startAngle)) && degrees + 360.0d > pieArc.endAngle;
                    } else {
                        outsideWedge = (degrees > ((double) pieArc.highlightEnd) || degrees < ((double) pieArc.highlightStart)) && degrees + 360.0d > pieArc.highlightEnd;
                    }
                    // The first arc matching the angle ends the scan; a tap beyond pieRadius then
                    // leaves hitIndex at -1 and clears the selection below.
                    if (!outsideWedge) {
                        if (distance <= ((double) clockPie.pieRadius)) {
                            listener.onSelected(segmentIndex);
                            hitIndex = segmentIndex;
                        }
                        break;
                    } else {
                        // A tap outside the wedge can still pick this arc through one of its label
                        // boxes; a match notifies the listener and returns early, redrawing only
                        // if the selection changed.
                        for (int i = 0; i < segmentBounds.size(); i++) {
                            if (segmentBounds.get(i).contains(touchX, touchY)
                                    && matchesSegment(i, segmentIndex)) {
                                ClockPieTouchHandler.this.listener.onSelected(segmentIndex);
                                if (segmentIndex != selectedIndex) {
                                    selectedIndex = segmentIndex;
                                    clockPie.redraw();
                                    return;
                                }
                                return;
                            }
                        }
                    }
                }
                if (hitIndex != selectedIndex) {
                    selectedIndex = hitIndex;
                    clockPie.redraw();
                }
            }
        });
    }

    // two-label arcs own two consecutive entries in segmentBounds
    public boolean matchesSegment(int drawIndex, int segmentIndex) {
        // Walks the arcs, adding 2 bound slots for two-label arcs and 1 otherwise, until drawIndex
        // falls inside the current arc's range.
        int currentIndex = -1;
        // For arcs with two, one and two labels the slots are 0-1, 2 and 3-4, so drawIndex 2
        // matches segmentIndex 1; indices past the last slot return false.
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).twoLabels) {
                currentIndex += 2;
            } else {
                currentIndex++;
            }
            if (drawIndex <= currentIndex) {
                return i == segmentIndex;
            }
        }
        return false;
    }

    public ClockPieView clockPie;

    public interface SelectionListener {
        void onSelected(int i);
    }

}
