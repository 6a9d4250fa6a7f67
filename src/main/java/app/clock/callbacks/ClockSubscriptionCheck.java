/*
 * Callback that takes a Long time in seconds and, when it is earlier than now, shows a toast
 * through ToastHelper whose action opens the payment screen via ClockPaymentStarter. Before that
 * check it may move SubscriptionsActivity.lockUntil.
 */
package app.clock.callbacks;

import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import app.subscription.ToastHelper;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClockSubscriptionCheck extends Lambda implements Function1 {
    public final ClockActivity activity;

    public ClockSubscriptionCheck(ClockActivity intervalActivity) {
        super(1);
        this.activity = intervalActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Despite its name, this holds the current time in seconds since the epoch, not
        // milliseconds.
        int millis = (int) (System.currentTimeMillis() / 1000);
        // When the current seconds exceed clock.now(), lockUntil is set to clock.now() plus 120.
        if (millis > SubscriptionsActivity.clock.now()) {
            SubscriptionsActivity.lockUntil = SubscriptionsActivity.clock.now() + 120;
        }
        TimeUnit.DAYS.toSeconds(1);
        TimeUnit.HOURS.toSeconds(1);
        k.a.a.a.a(-95991380248924L);
        // Unboxing makes a null argument throw NullPointerException, and a value equal to now does
        // not count as passed.
        if (((Long) obj) < millis) {
            ToastHelper.show(activity, new ClockPaymentStarter(activity), null, 4);
        }
        return Unit.INSTANCE;
    }
}
