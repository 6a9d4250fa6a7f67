/*
 * No-argument callback that makes the captured HiddenClockActivity run loadSessions and returns
 * Unit, so a caller can refresh that screen's sessions without holding the activity.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.HiddenClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HiddenClockRefreshAction extends Lambda implements Function0 {
    public final HiddenClockActivity activity;

    public HiddenClockRefreshAction(HiddenClockActivity hiddenClockActivity) {
        super(0);
        this.activity = hiddenClockActivity;
    }

    @Override
    public final Object invoke() {
        activity.loadSessions();
        return Unit.INSTANCE;
    }
}
