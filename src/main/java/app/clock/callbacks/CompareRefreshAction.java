/*
 * No-argument callback that asks the captured CompareClockActivity to reload and returns Unit, so
 * a caller can trigger a refresh of the compare screen without holding the activity.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.CompareClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CompareRefreshAction extends Lambda implements Function0 {
    public final CompareClockActivity activity;

    public CompareRefreshAction(CompareClockActivity compareClockActivity) {
        super(0);
        this.activity = compareClockActivity;
    }

    @Override
    public final Object invoke() {
        activity.reload();
        return Unit.INSTANCE;
    }
}
