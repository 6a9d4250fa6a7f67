/*
 * No-argument function that starts PaymentActivity from the stored subscriptions activity, putting
 * one boolean extra set to true under a key from a.a. Each invoke builds a fresh Intent and
 * returns Unit.
 */
package app.subscription;

import android.content.Intent;

import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.payment.ui.PaymentActivity;

import k.a.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentNavigator extends Lambda implements Function0 {
    public final SubscriptionsActivity activity;

    public final void openPayment() {
        Intent intent = new Intent(this.activity, PaymentActivity.class);
        String key = a.a(-43567009433948L);
        intent.putExtra(key, true);
        this.activity.startActivity(intent);
    }

    @Override
    public Object invoke() {
        openPayment();
        return Unit.INSTANCE;
    }

    public PaymentNavigator(SubscriptionsActivity activity) {
        super(0);
        this.activity = activity;
    }
}
