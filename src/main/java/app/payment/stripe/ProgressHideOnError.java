/*
 * One-argument callback that ignores its argument (the error, when used as an onError handler) and
 * makes the fragment's payment spinner invisible; the fragment also calls it directly after a
 * failure.
 */
package app.payment.stripe;

import android.view.View;
import android.widget.ProgressBar;

import app.subscription.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressHideOnError extends Lambda implements Function1 {
    public final StripePaymentFragment fragment;

    public ProgressHideOnError(StripePaymentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        ((ProgressBar) fragment.findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
