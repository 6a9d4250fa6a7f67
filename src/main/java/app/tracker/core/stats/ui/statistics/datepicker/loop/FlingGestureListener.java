/*
 * Turns a fling on the loop view into scrolling by passing only the vertical fling velocity to
 * LoopView.startFling; all other gestures keep SimpleOnGestureListener's defaults.
 */
package app.tracker.core.stats.ui.statistics.datepicker.loop;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pridebex.whatson.statistics.ui.statistics.datepicker.loop.LoopView;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LoopView loopView;

    public FlingGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        loopView.startFling(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
