/*
 * Deferred action that captures a ClockActivity, a label, ad settings and an index when it is
 * built and, when invoked with no arguments, passes all four unchanged to
 * ClockActivity.forwardFetch, so a caller can schedule the fetch without keeping those values
 * itself.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import app.adcache.AdSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClockLoadAction extends Lambda implements Function0 {
    public final ClockActivity activity;
    public final String label;
    public final AdSettings settings;
    public final int index;

    public ClockLoadAction(ClockActivity clockActivity, String str, AdSettings adSettings, int i) {
        super(0);
        this.activity = clockActivity;
        this.label = str;
        this.settings = adSettings;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        ClockActivity.forwardFetch(activity, label, settings, index);
        return Unit.INSTANCE;
    }
}
