/*
 * Shows the interstitial as soon as it finishes loading. When the user closes it, stores the close
 * time in SubscriptionState's lastShownTime as milliseconds since the epoch.
 */
package app.subscription;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdListener extends AdListener {
    @Override
    public void onAdClosed() {
        SubscriptionState.Companion.setLastShownTime(System.currentTimeMillis());
    }

    @Override
    public void onAdLoaded() {
        this.interstitial.show();
    }

    public InterstitialAdListener(InterstitialAd interstitial) {
        super();
        this.interstitial = interstitial;
    }

    public final InterstitialAd interstitial;
}
