/*
 * Retry callback that calls reload on the captured ClockActivity and returns Unit; its body
 * matches ClockRefreshAction's.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClockRetryAction extends Lambda implements Function0 {
    public final ClockActivity activity;

    public ClockRetryAction(ClockActivity clockActivity) {
        super(0);
        this.activity = clockActivity;
    }

    @Override
    public final Object invoke() {
        activity.reload();
        return Unit.INSTANCE;
    }
}
