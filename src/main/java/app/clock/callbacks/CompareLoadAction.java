/*
 * Deferred action that captures a CompareClockActivity, a label, ad settings and an index when
 * built and, when invoked with no arguments, passes all four unchanged to
 * CompareClockActivity.forwardFetch, so the fetch can be scheduled for later.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.CompareClockActivity;

import app.adcache.AdSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CompareLoadAction extends Lambda implements Function0 {
    public final CompareClockActivity activity;
    public final String label;
    public final AdSettings settings;
    public final int index;

    public CompareLoadAction(CompareClockActivity activity, String str, AdSettings adSettings, int i) {
        super(0);
        this.activity = activity;
        this.label = str;
        this.settings = adSettings;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        CompareClockActivity.forwardFetch(activity, label, settings, index);
        return Unit.INSTANCE;
    }
}
