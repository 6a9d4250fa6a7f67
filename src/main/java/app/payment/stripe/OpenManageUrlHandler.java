/*
 * Success callback for the subscription-management request: it opens the URL from the response and
 * then hides the payment spinner of the fragment it was built with.
 */
package app.payment.stripe;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.pridebex.whatson.network.StripeManageResponse;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import k.a.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenManageUrlHandler extends Lambda implements Function1 {
    public final StripePaymentFragment fragment;

    public OpenManageUrlHandler(StripePaymentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        StripeManageResponse response = (StripeManageResponse) o;
        // requireContext throws IllegalStateException if the fragment is detached by the time the
        // response arrives.
        Context context = fragment.requireContext();
        String url = response.getUrl();
        // A null URL falls back to a fixed string constant, so openUrl never receives null.
        ToastHelper.openUrl(context, url == null ? a.a(-190824258144604L) : url);
        ((ProgressBar) fragment.findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.INVISIBLE);
        return Unit.INSTANCE;
    }
}
