/*
 * Retry callback that makes the captured HiddenClockActivity run loadSessions and returns Unit;
 * its body matches HiddenClockRefreshAction's, so a retry reloads the sessions the same way.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.HiddenClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HiddenClockRetryAction extends Lambda implements Function0 {
    public final HiddenClockActivity activity;

    public HiddenClockRetryAction(HiddenClockActivity hiddenClockActivity) {
        super(0);
        this.activity = hiddenClockActivity;
    }

    @Override
    public final Object invoke() {
        activity.loadSessions();
        return Unit.INSTANCE;
    }
}
