/*
 * Handles a failed payment call as a one-argument Kotlin function: it takes the Throwable, calls
 * PaymentActivity.showPaymentStep(activity, null), hides the activity's progress bar and returns
 * Unit.
 */
package app.payment.fragments;

import android.view.View;
import android.widget.ProgressBar;

import app.subscription.ViewIds;

import com.pridebex.whatson.payment.ui.PaymentActivity;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaymentErrorHandler extends Lambda implements Function1 {
    public final PaymentActivity activity;

    @Override
    public Object invoke(Object o) {
        Throwable error = (Throwable) o;
        StringUtils.logThreeLongs(-194393375967580L, -194436325640540L, -194505045117276L);
        PaymentActivity.showPaymentStep(activity, null);
        ((ProgressBar) activity._$_findCachedViewById(ViewIds.pb_activity_payment)).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    public PaymentErrorHandler(PaymentActivity activity) {
        super(1);
        this.activity = activity;
    }
}
