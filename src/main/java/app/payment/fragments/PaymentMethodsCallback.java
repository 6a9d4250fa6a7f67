/*
 * A one-argument Kotlin function object that receives SkuDetails and passes it to
 * PlansFragment.createPaymentOption, together with the fragment and payment-method set captured at
 * construction.
 */
package app.payment.fragments;

import payment.option.PaymentOptionDescriptor;

import java.util.Set;

import k.a.a.a;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PaymentMethodsCallback extends Lambda implements Function1 {
    public final PlansFragment plansFragment;
    public final Set<PaymentOptionDescriptor> paymentMethods;

    public PaymentMethodsCallback(PlansFragment plansFragment, Set<PaymentOptionDescriptor> paymentMethods) {
        super(1);
        this.plansFragment = plansFragment;
        this.paymentMethods = paymentMethods;
    }

    @Override
    public Object invoke(Object o) {
        com.android.billingclient.api.SkuDetails result = (com.android.billingclient.api.SkuDetails) o;
        a.a(-190961697098076L);
        // The returned value is whatever createPaymentOption builds; nothing else happens here.
        return PlansFragment.createPaymentOption(this.plansFragment, this.paymentMethods, result);
    }
}
