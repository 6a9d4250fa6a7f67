package app.subscription;

import f.e.b.d.a.b;
import f.e.b.d.a.h_2;

public final class InterstitialAdListener extends b {
    @Override
    public void a() {
        // Records when the interstitial was last shown, in epoch milliseconds.
        SubscriptionState.Companion.setLastShownTime(System.currentTimeMillis());
    }

    @Override
    public void d() {
        this.interstitial.a.b();
    }

    public InterstitialAdListener(h_2 interstitial) {
        super();
        this.interstitial = interstitial;
    }

    public final h_2 interstitial;
}
