package app.subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Phone settings with defaults: limit 5, INITIAL status code 0, empty store URL.
 */
public class PhoneState {
    public int limit = 5;
    public int state = AppStatus.INITIAL.code;
    public String storeUrl = "";

    public final void setState(int status) {
        state = status;
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /** The shared instance's status and store URL, in the static form MainActivity calls. */
    public static void updateStatus(int status) {
        Companion.setState(status);
    }

    public static int getStatus() {
        return Companion.state;
    }

    public static void setAlternateStoreUrl(String url) {
        Companion.storeUrl = url;
    }

    /**
     * Companion is itself a PhoneState and serves as the shared instance.
     */
    public static final class Companion extends PhoneState {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
