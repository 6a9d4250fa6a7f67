/*
 * Fills one popup-menu section for a subscription with options bound to the same ProfileActions
 * and callback. ClockOption and ChartsOption are added first only for an active subscription, and
 * AvatarOption is added for every status.
 */
package app.subscription;

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder;

import app.adcache.AdSettings;

import k.a.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionFlowAction extends Lambda implements Function1 {
    public final AdSettings subscription;
    public final ProfileActions actions;
    public final ProfileActions.ActionCallback callback;

    public final void invoke(MaterialPopupMenuBuilder.SectionHolder flow) {
        a.a(-152835272411484L);
        // The two active-only options are added only when the status code equals ACTUAL's code
        // (1); AvatarOption is added for every status.
        if (subscription.mode == SubscriptionStatus.ACTUAL.code) {
            flow.item(new ClockOption(actions, callback));
            flow.item(new ChartsOption(actions, callback));
        }

        // Added after the others, so it comes last for an active subscription and is the only item
        // otherwise.
        flow.item(new AvatarOption(actions, callback));
    }

    @Override
    public Object invoke(Object o) {
        // Casts the erased argument; any other type throws ClassCastException.
        invoke((MaterialPopupMenuBuilder.SectionHolder) o);
        return Unit.INSTANCE;
    }

    public SubscriptionFlowAction(AdSettings subscription, ProfileActions actions, ProfileActions.ActionCallback callback) {
        super(1);
        this.subscription = subscription;
        this.actions = actions;
        this.callback = callback;
    }
}
