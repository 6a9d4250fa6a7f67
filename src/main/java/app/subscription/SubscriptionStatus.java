/*
 * Subscription statuses with byte codes: 0 to 2 for new, active and closed, and -1 to -3 for
 * cancelled, missing phone and banned.
 */
package app.subscription;

public enum SubscriptionStatus {
    JUST_ADDED((byte)0),
    ACTUAL((byte)1),
    CLOSED((byte)2),
    CANCELLED((byte)-1),
    PHONE_NOT_EXISTS((byte)-2),
    BANNED((byte)-3);

    public final byte code;

    SubscriptionStatus(byte code) {
        this.code = code;
    }
}
