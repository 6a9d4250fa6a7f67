/*
 * No-argument callback that asks the captured ClockActivity to reload and returns Unit, so a
 * caller can trigger a refresh without holding the activity itself.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClockRefreshAction extends Lambda implements Function0 {
    public final ClockActivity activity;

    public ClockRefreshAction(ClockActivity clockActivity) {
        super(0);
        this.activity = clockActivity;
    }

    @Override
    public final Object invoke() {
        activity.reload();
        return Unit.INSTANCE;
    }
}
