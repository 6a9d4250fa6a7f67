/*
 * Adapts SubscriptionFragment.matchProduct to a one-argument Kotlin function: given a ProductInfo
 * it returns the PaymentOption whose descriptor identifier equals the product id, or null.
 */
package app.payment.subscription;

import com.huawei.hms.iap.entity.ProductInfo;

import payment.option.PaymentOptionDescriptor;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProductMatchMapper extends Lambda implements Function1 {
    public final SubscriptionFragment fragment;
    public final Set<PaymentOptionDescriptor> descriptors;

    public ProductMatchMapper(SubscriptionFragment fragment, Set<PaymentOptionDescriptor> descriptors) {
        super(1);
        this.fragment = fragment;
        this.descriptors = descriptors;
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a ProductInfo throws ClassCastException.
        ProductInfo product = (ProductInfo) o;
        return SubscriptionFragment.matchProduct(fragment, descriptors, product);
    }
}
