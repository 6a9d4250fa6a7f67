package com.pridebex.whatson;

import app.adcache.AdSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred action that hands one item to SubscriptionsActivity.openProfile when invoked.
 */
public final class OpenProfileAction extends Lambda implements Function0 {
    public final SubscriptionsActivity activity;
    /**
     * This is the item captured when the action was created, not one read again at invoke time.
     */
    public final AdSettings item;

    public OpenProfileAction(SubscriptionsActivity activity, AdSettings item) {
        super(0);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Object invoke() {
        SubscriptionsActivity.openProfile(this.activity, this.item);
        return Unit.INSTANCE;
    }
}
