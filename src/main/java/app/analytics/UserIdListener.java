/*
 * Stores the app instance id from a successful Firebase task in its FirebaseTracker's userId; a
 * non-String result would throw ClassCastException.
 */
package app.analytics;

import com.google.android.gms.tasks.OnSuccessListener;

public final class UserIdListener implements OnSuccessListener {

    private final FirebaseTracker owner;

    @Override
    public final void onSuccess(Object obj) {
        this.owner.userId = (String) obj;
    }

    public UserIdListener(FirebaseTracker firebaseTracker) {
        this.owner = firebaseTracker;
    }
}
