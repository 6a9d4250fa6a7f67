/*
 * Adapts SKU matching to a one-argument Kotlin function for the SKU-details map step: each
 * SkuDetails becomes a PaymentOption, or null when no descriptor matches, through the fragment's
 * findMatchingOption and the captured descriptor set.
 */
package app.subscription.ui;

import com.android.billingclient.api.SkuDetails;

import strings.StringDecoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import payment.option.PaymentOptionDescriptor;

import java.util.Set;

public final class SkuMatcher extends Lambda implements Function1 {
    public final SubscriptionFragment fragment;
    public final Set<PaymentOptionDescriptor> products;

    @Override
    public Object invoke(Object obj) {
        SkuDetails skuDetails = (SkuDetails) obj;
        StringDecoder.decode(-191189330364764L);
        return SubscriptionFragment.matchOption(this.fragment, this.products, skuDetails);
    }

    public SkuMatcher(SubscriptionFragment subscriptionFragment, Set<PaymentOptionDescriptor> set) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.fragment = subscriptionFragment;
        this.products = set;
    }
}
