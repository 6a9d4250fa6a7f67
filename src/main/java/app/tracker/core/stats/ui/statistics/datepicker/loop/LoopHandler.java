/*
 * Dispatches the codes that the fling and smooth-scroll runnables send: 1000 redraws the loop
 * view, 2000 starts a FLING smooth scroll and 3000 reports the selected item.
 */
package app.tracker.core.stats.ui.statistics.datepicker.loop;

import android.os.Handler;
import android.os.Message;

import com.pridebex.whatson.statistics.ui.statistics.datepicker.loop.LoopView;

public final class LoopHandler extends Handler {
    public final LoopView loopView;

    public LoopHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what) {
            case 1000:
                loopView.invalidate();
                break;
            case 2000:
                loopView.smoothScroll(LoopView.Action.FLING);
                break;
            case 3000:
                loopView.onItemSelected();
                break;
        }
    }
}
