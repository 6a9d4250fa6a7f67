/*
 * Shared error handler for the clock screen: given a Throwable, it builds a Bundle holding
 * ClockActivity's tag and passes it, with the app's Firebase Analytics instance, to
 * StringUtils.logAnalyticsEvent, then returns Unit.
 */
package app.clock.callbacks;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridebex.whatson.App;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClockErrorLogger extends Lambda implements Function1 {
    /**
     * Holds no state, so this one instance serves every caller.
     */
    public static final ClockErrorLogger INSTANCE = new ClockErrorLogger();

    public ClockErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable; any other type fails this cast with
        // ClassCastException.
        Throwable th = (Throwable) obj;
        k.a.a.a.a(-108618584099164L);
        ClockActivity.companion.getTag();
        k.a.a.a.a(-108631469001052L);
        FirebaseAnalytics firebaseAnalytics = App.companion.getFirebaseAnalytics();
        String decode = k.a.a.a.a(-108811857627484L);
        Bundle bundle = new Bundle();
        bundle.putString(k.a.a.a.a(-108850512333148L), ClockActivity.companion.getTag());
        StringUtils.logAnalyticsEvent(-108893462006108L, bundle, k.a.a.a.a(-108867692202332L), firebaseAnalytics, decode, bundle);
        return Unit.INSTANCE;
    }
}
