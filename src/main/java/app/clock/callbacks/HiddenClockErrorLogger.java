/*
 * Shared error handler for the hidden clock screen: given a Throwable, it builds a Bundle holding
 * HiddenClockActivity's tag and passes it, with the app's Firebase Analytics instance, to
 * StringUtils.logAnalyticsEvent, then returns Unit.
 */
package app.clock.callbacks;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridebex.whatson.App;
import com.pridebex.whatson.statistics.clockActivities.HiddenClockActivity;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HiddenClockErrorLogger extends Lambda implements Function1 {
    /**
     * Holds no state, so this one instance serves every caller.
     */
    public static final HiddenClockErrorLogger INSTANCE = new HiddenClockErrorLogger();

    public HiddenClockErrorLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Throwable; any other type fails this cast with
        // ClassCastException.
        Throwable th = (Throwable) obj;
        k.a.a.a.a(-94999242803548L);
        HiddenClockActivity.companion.getTag();
        k.a.a.a.a(-95012127705436L);
        FirebaseAnalytics firebaseAnalytics = App.companion.getFirebaseAnalytics();
        String decode = k.a.a.a.a(-95192516331868L);
        Bundle bundle = new Bundle();
        bundle.putString(k.a.a.a.a(-95231171037532L), HiddenClockActivity.companion.getTag());
        StringUtils.logAnalyticsEvent(-95274120710492L, bundle, k.a.a.a.a(-95248350906716L), firebaseAnalytics, decode, bundle);
        return Unit.INSTANCE;
    }
}
