/*
 * States of the app's store listing, each with an integer code rising in steps of ten from 0 to
 * 40.
 */
package app.subscription;

public enum AppStatus {
    INITIAL(0),
    DEVELOPMENT(10),
    PENDING_APPROVE(20),
    RELEASED_IN_STORE(30),
    REMOVED_FROM_STORE(40);

    public final int code;

    AppStatus(int code) {
        this.code = code;
    }
}
