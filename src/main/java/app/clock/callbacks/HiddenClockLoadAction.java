/*
 * Deferred action that captures a HiddenClockActivity, a label, ad settings and an index when
 * built and, when invoked with no arguments, passes all four unchanged to
 * HiddenClockActivity.forwardFetch, so the fetch can be scheduled for later without the caller
 * keeping those values.
 */
package app.clock.callbacks;

import com.pridebex.whatson.statistics.clockActivities.HiddenClockActivity;

import app.adcache.AdSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HiddenClockLoadAction extends Lambda implements Function0 {
    public final HiddenClockActivity activity;
    public final String label;
    public final AdSettings settings;
    public final int index;

    public HiddenClockLoadAction(HiddenClockActivity hiddenClockActivity, String str, AdSettings adSettings, int i) {
        super(0);
        this.activity = hiddenClockActivity;
        this.label = str;
        this.settings = adSettings;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        HiddenClockActivity.forwardFetch(activity, label, settings, index);
        return Unit.INSTANCE;
    }
}
