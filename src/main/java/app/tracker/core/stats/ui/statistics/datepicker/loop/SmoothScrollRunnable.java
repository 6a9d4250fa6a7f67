/*
 * Eases the loop view onto its target. Each run moves totalScrollY by a tenth of the remaining
 * offset, at least one pixel, and redraws through message 1000. When nothing remains, it sends
 * message 3000 so LoopHandler reports the selected item.
 */
package app.tracker.core.stats.ui.statistics.datepicker.loop;

import com.pridebex.whatson.statistics.ui.statistics.datepicker.loop.LoopView;

public final class SmoothScrollRunnable implements Runnable {
    public final LoopView loopView;
    public int offset;
    public int remaining = Integer.MAX_VALUE;
    public int step = 0;

    public SmoothScrollRunnable(LoopView loopView, int offset) {
        this.loopView = loopView;
        this.offset = offset;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) {
            remaining = offset;
        }
        // Example: an offset of 25 moves 2, 2, 2 and then single pixels once a tenth truncates to
        // 0; for -5 the tenth is 0, so the sign picks -1.
        step = (int) (remaining * 0.1F);
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remaining) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
            return;
        }
        loopView.totalScrollY += step;
        loopView.handler.sendEmptyMessage(1000);
        remaining = remaining - step;
    }
}
