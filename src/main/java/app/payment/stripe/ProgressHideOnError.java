package app.payment.stripe;

import android.view.View;
import android.widget.ProgressBar;

import app.subscription.ViewIds;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * Error callback of the manage request: stops the loading indicator and nothing else.
 */
public final class ProgressHideOnError extends k_2 implements l_2 {
    public final StripePaymentFragment fragment;

    public ProgressHideOnError(StripePaymentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        ((ProgressBar) fragment.findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.INVISIBLE);
        return m_2.a;
    }
}
