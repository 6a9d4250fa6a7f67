package app.payment.stripe;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.pridebex.whatson.network.StripeManageResponse;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import k.a.a.a;

import m.m_2;
import m.s.b.l_2;
import m.s.c.k_2;

/**
 * Success callback of the manage request: opens the returned page and stops the loading indicator.
 */
public final class OpenManageUrlHandler extends k_2 implements l_2 {
    public final StripePaymentFragment fragment;

    public OpenManageUrlHandler(StripePaymentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        StripeManageResponse response = (StripeManageResponse) o;
        Context context = fragment.H0();
        String url = response.getUrl();
        // A null URL is replaced by a fixed fallback string so openUrl never gets null.
        ToastHelper.openUrl(context, url == null ? a.a(-190824258144604L) : url);
        ((ProgressBar) fragment.findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.INVISIBLE);
        return m_2.a;
    }
}
