/*
 * Shared one-argument function for error callbacks: given a Throwable, it logs three constants
 * through StringUtils and sends a Firebase Analytics event. The event name and parameter name come
 * from a.a. The throwable itself is never read.
 */
package app.subscription;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridebex.whatson.App;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsErrorLogger extends Lambda implements Function1 {
    public static final AnalyticsErrorLogger INSTANCE;

    public final void invoke(Throwable throwable) {
        StringUtils.logThreeLongs(-148076448647516L, -148089333549404L, -148183822829916L);

        FirebaseAnalytics analytics = App.Companion.getFirebaseAnalytics();

        String eventName = k.a.a.a.a(-148364211456348L);
        Bundle bundle = new Bundle();

        String paramName = k.a.a.a.a(-148402866162012L);

        // putLongAndFormat is an argument, so it runs and fills the bundle before
        // logAnalyticsEvent receives analytics, event name and bundle.
        StringUtils.logAnalyticsEvent(-148540305115484L, bundle, StringUtils.putLongAndFormat(-148420046031196L, bundle, paramName, -148514535311708L), analytics, eventName, bundle);
    }

    @Override
    public Object invoke(Object o) {
        // Casts the erased argument; anything that is not a Throwable throws ClassCastException.
        invoke((Throwable)o);
        return Unit.INSTANCE;
    }

    public AnalyticsErrorLogger() {
        super(1);
    }

    static {
        AnalyticsErrorLogger instance = new AnalyticsErrorLogger();
        INSTANCE = instance;
    }
}
