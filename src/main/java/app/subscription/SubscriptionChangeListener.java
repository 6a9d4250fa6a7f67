package app.subscription;

import app.adcache.AdSettings;

/**
 * Receives the previous and new versions of a subscription.
 */
public interface SubscriptionChangeListener {
    void onSubscriptionChanged(AdSettings oldSubscription, AdSettings newSubscription);
}
