/*
 * A one-argument Kotlin function object, built with a PaymentActivity and a manage response. When
 * invoked with a list it ignores the items, passes the response URL to the activity's payment step
 * and hides the activity's progress bar.
 */
package app.payment.fragments;

import android.widget.ProgressBar;

import com.pridebex.whatson.network.StripeManageResponse;
import com.pridebex.whatson.payment.ui.PaymentActivity;

import app.subscription.ViewIds;

import java.util.List;

import k.a.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaymentUrlHandler extends Lambda implements Function1 {
    public final PaymentActivity owner;
    public final StripeManageResponse response;

    public PaymentUrlHandler(PaymentActivity owner, StripeManageResponse response) {
        super(1);
        this.owner = owner;
        this.response = response;
    }

    @Override
    public Object invoke(Object o) {
        onResult((List) o);
        // Returns Unit as Function1 requires, since the step itself produces nothing.
        return Unit.INSTANCE;
    }

    private final void onResult(List<?> items) {
        a.a(-190991761869148L);
        a.a(-191060481345884L);
        // The payment step starts before the spinner is hidden (visibility 8 is GONE).
        PaymentActivity.showPaymentStep(owner, response.getUrl());
        ((ProgressBar) owner._$_findCachedViewById(ViewIds.pb_activity_payment)).setVisibility(8);
    }
}
