/*
 * Builds a payment option from a Play Billing SkuDetails plus a PaymentOptionDescriptor. The SKU
 * supplies the product id, price text and currency code, while the descriptor supplies profiles,
 * period, contract type, payment method and currency symbol. Values are copied once in the
 * constructor, and the getters return these fixed copies.
 */
package payment.option;

import com.android.billingclient.api.SkuDetails;

public final class JsonPaymentOption extends PaymentOption {
    /**
     * Keeps the full SkuDetails reachable; the getters return only the values copied from it.
     */
    public final SkuDetails source;
    public final int profiles;
    public final String period;
    public final String productId;
    public final String price;

    public final String currencyCode;
    public final int contractTypeId;
    public final int paymentMethodId;
    public final String currencySymbol;

    public JsonPaymentOption(PaymentOptionDescriptor descriptor, SkuDetails source) {
        super();

        this.source = source;
        this.profiles = descriptor.profiles;
        this.period = descriptor.period;
        this.productId = source.getSku();

        // getPrice gives the display price already formatted with its currency sign, not a numeric
        // amount.
        String priceText = source.getPrice();

        this.price = priceText;

        String titleText = source.getTitle();
        String currency = source.getPriceCurrencyCode();

        this.currencyCode = currency;
        this.contractTypeId = descriptor.contractTypeId;
        this.paymentMethodId = descriptor.paymentMethodId;
        // The symbol comes from the descriptor, so it can differ from currencyCode, which comes
        // from the SKU.
        this.currencySymbol = descriptor.currencySymbol;
    }

    @Override
    public int getContractTypeId() {
        return this.contractTypeId;
    }

    @Override
    public String getCurrencySymbol() {
        return this.currencySymbol;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public int getPaymentMethodId() {
        return this.paymentMethodId;
    }

    @Override
    public String getPeriod() {
        return this.period;
    }

    @Override
    public String getPrice() {
        return this.price;
    }

    @Override
    public int getProfiles() {
        return this.profiles;
    }
}
