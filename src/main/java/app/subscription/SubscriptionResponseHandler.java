/*
 * RxJava map step that passes each Retrofit Response, with the stored AdSettings and activity, to
 * SubscriptionsActivity.applySubscriptionResponse. It then emits that same AdSettings object, so
 * downstream receives the subscription rather than the response.
 */
package app.subscription;

import com.pridebex.whatson.SubscriptionsActivity;

import app.adcache.AdSettings;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class SubscriptionResponseHandler implements Function {
    private final AdSettings subscription;
    private final SubscriptionsActivity activity;

    @Override
    public final Object apply(Object it) {
        AdSettings subscription = this.subscription;
        // Raw cast: an input that is not a Response throws ClassCastException.
        SubscriptionsActivity.applySubscriptionResponse(subscription, this.activity, (Response)it);
        return subscription;
    }

    public SubscriptionResponseHandler(AdSettings subscription, SubscriptionsActivity activity) {
        this.subscription = subscription;
        this.activity = activity;
    }
}
