package com.pridebex.whatson;

import app.adcache.AdSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred action that hands one item to SubscriptionsActivity.processItem when invoked.
 */
public final class PurchaseAction extends Lambda implements Function0 {
    public final SubscriptionsActivity activity;
    /**
     * This is the item captured when the action was created, not one read again at invoke time.
     */
    public final AdSettings item;

    public PurchaseAction(SubscriptionsActivity activity, AdSettings item) {
        super(0);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Object invoke() {
        SubscriptionsActivity.processItem(this.activity, this.item);
        return Unit.INSTANCE;
    }
}
