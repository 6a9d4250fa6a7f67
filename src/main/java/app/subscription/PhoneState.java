package app.subscription;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Phone settings with defaults: limit 5, INITIAL status code 0, empty token.
 */
public class PhoneState {
    public int limit = 5;
    public int state = AppStatus.INITIAL.code;
    public String token = "";

    public final void setState(int status) {
        state = status;
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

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
