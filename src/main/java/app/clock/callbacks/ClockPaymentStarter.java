/*
 * Action that, when invoked, opens PaymentActivity from the captured ClockActivity with one
 * boolean extra set to true; ClockSubscriptionCheck builds one and hands it to ToastHelper.show.
 */
package app.clock.callbacks;

import android.content.Intent;

import com.pridebex.whatson.payment.ui.PaymentActivity;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClockPaymentStarter extends Lambda implements Function0 {
    public final ClockActivity activity;

    public ClockPaymentStarter(ClockActivity intervalActivity) {
        super(0);
        this.activity = intervalActivity;
    }

    @Override
    public final Object invoke() {
        // The activity is the Context for this explicit intent, so the payment screen opens on top
        // of it.
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(k.a.a.a.a(-122594407680348L), true);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
