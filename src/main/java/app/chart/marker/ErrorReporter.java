/*
 * A singleton one-argument Kotlin function, passed to subscribeBy in SecondChartFragment as the
 * error callback. On each error it casts the argument to Throwable, gets the app's Firebase
 * Analytics instance and fills a new Bundle through StringUtils helpers. It then passes the
 * instance, a decoded name and the bundle to StringUtils.logAnalyticsEvent and returns Unit.
 */
package app.chart.marker;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pridebex.whatson.App;

import app.text.StringDecoder;
import app.util.text.StringUtils;

public final class ErrorReporter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final ErrorReporter INSTANCE = new ErrorReporter();

    @Override
    public Object invoke(Object var1) {
        Throwable it = (Throwable)var1;
        StringUtils.logThreeLongs(-125807043217756L, -125819928119644L, -125897237530972L);
        FirebaseAnalytics it$iv$iv = App.Companion.getFirebaseAnalytics();
        String pl_name$iv$iv$iv = StringDecoder.decode(-126004611713372L);
        Bundle bundle$iv$iv = new Bundle();
        StringUtils.logAnalyticsEvent(-126163525503324L, bundle$iv$iv,
        StringUtils.putLongAndFormat(-126060446288220L, bundle$iv$iv, StringDecoder.decode(-126043266419036L), -126137755699548L),
        it$iv$iv, pl_name$iv$iv$iv, bundle$iv$iv);
        return kotlin.Unit.INSTANCE;
    }

    public ErrorReporter() {
        // The arity passed to Lambda is 1, matching Function1.
        super(1);
    }
}
