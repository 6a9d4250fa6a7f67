/*
 * Runs one tick of a loop view fling per call, keeping its velocity across runs. Each tick moves
 * LoopView.totalScrollY by a share of that velocity, slows it by 20 and sends message 1000 so
 * LoopHandler redraws. Once the velocity is 20 or less in size, it sends message 2000 instead,
 * which LoopHandler turns into a FLING smooth scroll.
 */
package app.tracker.core.stats.ui.statistics.datepicker.loop;

import com.pridebex.whatson.statistics.ui.statistics.datepicker.loop.LoopView;

public final class FlingRunnable implements Runnable {
    // Integer.MAX_VALUE as float marks that the start velocity has not been taken over yet
    public float velocity = 2.1474836E09F;
    public final LoopView loopView;
    public final float startVelocity;

    public FlingRunnable(LoopView loopView, float velocity) {
        this.loopView = loopView;
        this.startVelocity = velocity;
    }

    @Override
    public void run() {
        // The first run clamps the start velocity to plus or minus 2000, so 5000 becomes 2000 and
        // -3500 becomes -2000.
        if (velocity == 2.1474836E09F) {
            if (Math.abs(startVelocity) <= 2000.0f) {
                velocity = startVelocity;
            } else if (startVelocity > 0.0f) {
                velocity = 2000.0f;
            } else {
                velocity = -2000.0f;
            }
        }
        // The two checks together hold only when the velocity's size is at most 20; starting from
        // 2000, the 100th run is the one that stops.
        if (!(Math.abs(velocity) < 0.0f) && !(Math.abs(velocity) > 20.0f)) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Moves velocity/100 pixels per tick, truncated: 2000 gives 20 and 150 gives 1.
        int i = (int) ((velocity * 10.0f) / 1000.0f);
        loopView.totalScrollY -= i;
        if (!loopView.isLoop) {
            // Without looping, scrolling past the first or last item clamps totalScrollY there, in
            // steps of lineSpacing times textHeight counted from initPosition; the 40 or -40
            // velocity decays to 20 in size below, so the next run ends the fling.
            float lineSpacingMultiplier = loopView.lineSpacing * loopView.textHeight;
            if (loopView.totalScrollY <= ((int) ((-loopView.initPosition) * lineSpacingMultiplier))) {
                velocity = 40.0f;
                loopView.totalScrollY = (int) ((-loopView.initPosition) * lineSpacingMultiplier);
            } else if (loopView.totalScrollY >= ((int) ((loopView.items.size() - 1 -
                    loopView.initPosition) * lineSpacingMultiplier))) {
                loopView.totalScrollY = (int) ((loopView.items.size() - 1 -
                        loopView.initPosition) * lineSpacingMultiplier);
                velocity = -40.0f;
            }
        }
        if (velocity < 0.0f) {
            velocity += 20.0f;
        } else {
            velocity -= 20.0f;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
