/*
 * Sends tracker events to Firebase Analytics, storing each pair as a string entry in a Bundle.
 */
package app.analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;

public final class FirebaseTracker extends AbstractTracker {
    public final FirebaseAnalytics firebase;
    /**
     * Filled asynchronously with the Firebase app instance id by UserIdListener; it stays null
     * until that task succeeds and is separate from the id given to setUserId.
     */
    public String userId;
    public boolean userIdSent;

    public FirebaseTracker(Application application) {
        super(application);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
        instance.getAppInstanceId().addOnSuccessListener(new UserIdListener(this));
        this.firebase = instance;
    }

    @Override // app.analytics.Tracker
    public void setUserId(String str) {
        // Same guard as AppsFlyerTracker: only the first non-empty id reaches Firebase, and a null
        // id throws.
        if ((str.length() > 0 ? 1 : 0) == 0 || this.userIdSent) {
            return;
        }
        this.firebase.setUserId(str);
        this.userIdSent = true;
    }

    @Override // app.analytics.AbstractTracker
    public void logEvent(String str, Pair<String, ? extends Object>... pairArr) {
        Bundle bundle = new Bundle();
        for (Pair<String, ? extends Object> pair : pairArr) {
            // String.valueOf renders every value as text, so Integer 3 becomes "3" and a null
            // value becomes "null"; a repeated key keeps its last value.
            bundle.putString((String) pair.getFirst(), String.valueOf(pair.getSecond()));
        }
        this.firebase.logEvent(str, bundle);
    }
}
