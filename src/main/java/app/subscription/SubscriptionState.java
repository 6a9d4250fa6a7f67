/*
 * Holds ad and subscription flags in one shared instance, Companion. Companion subclasses this
 * class, so callers read and write the instance fields through it. The static setters write the
 * banner and desktop ad flags there. The fields are plain and unsynchronized.
 */
package app.subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SubscriptionState {
    public boolean enabled;
    /**
     * Milliseconds since the epoch; InterstitialAdListener sets it when an interstitial closes.
     */
    public long lastShownTime;
    public int retries;
    public long lastTime;
    /**
     * AdViewHider reads this through isLoaded and hides the banner while it is false.
     */
    public boolean loaded;

    public final boolean isLoaded() {
        return loaded;
    }

    public boolean dismissed, paid;

    public final void setDismissed(boolean value) {
        dismissed = value;
    }

    public final void setLoaded(boolean b) {
        loaded = b;
    }

    public final void setLastShownTime(long time) {
        lastShownTime = time;
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /** Whether the server's settings turn banner and desktop ads on. */
    public boolean bannerAds, desktopAds;

    public static void setBannerAds(boolean value) {
        Companion.bannerAds = value;
    }

    public static void setDesktopAds(boolean value) {
        Companion.desktopAds = value;
    }

    public static final class Companion extends SubscriptionState {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
