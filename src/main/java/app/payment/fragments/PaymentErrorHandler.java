package app.payment.fragments;

import android.view.View;
import android.widget.ProgressBar;

import app.subscription.ViewIds;

import com.pridebex.whatson.payment.ui.PaymentActivity;

import app.util.text.a;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * Handles a payment failure by calling PaymentActivity.showPaymentStep with null and hiding the
 * activity's progress bar.
 */
public final class PaymentErrorHandler extends k_2 implements l_2 {
    public final PaymentActivity activity;

    @Override
    public Object invoke(Object o) {
        Throwable error = (Throwable) o;
        a.a(-194393375967580L, -194436325640540L, -194505045117276L);
        // This runs before the progress bar is hidden, and always with a null step.
        PaymentActivity.showPaymentStep(activity, null);
        ((ProgressBar) activity._$_findCachedViewById(ViewIds.pb_activity_payment)).setVisibility(View.GONE);
        return m_2.a;
    }

    public PaymentErrorHandler(PaymentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
