/*
 * No-argument function that hides the subscriptions screen's ad banner by setting it GONE,
 * depending on the shared SubscriptionState flags.
 */
package app.subscription;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdViewHider extends Lambda implements Function0 {
    public final SubscriptionsActivity activity;

    public final void hideAdIfNeeded() {
        SubscriptionState subscriptionState = SubscriptionState.Companion;
        // The banner is removed when enabled is true or loading has not finished. It stays as it
        // is only when enabled is false and loaded is true.
        if (subscriptionState.enabled || !subscriptionState.isLoaded()) {
            AdView adView = this.activity.findViewById(R.id.adViewOnSubsActivity);
            adView.setVisibility(View.GONE);
        }

    }

    @Override
    public Object invoke() {
        hideAdIfNeeded();
        return Unit.INSTANCE;
    }

    public AdViewHider(SubscriptionsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
