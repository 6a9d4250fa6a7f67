/*
 * A payment option whose values are all supplied directly by the caller rather than read from a
 * store SKU or product record, so nothing is looked up or formatted.
 */
package payment.option;

public final class PlainPaymentOption extends PaymentOption {
    public final String productId;
    public final int profiles;
    public final String period;
    public final String price;
    public final int contractTypeId;
    public final int paymentMethodId;
    public final String currencySymbol;

    /**
     * productId and price are stored and returned exactly as passed. Unlike the SKU- and
     * ProductInfo-based options, nothing here derives the price, so it must already be in the form
     * the caller wants to show.
     */
    public PlainPaymentOption(
            String identifier,
            String productId,
            int profiles,
            String period,
            String price,
            String hint,
            int contractTypeId,
            int paymentMethodId,
            String currencySymbol) {
        this.productId = productId;
        this.profiles = profiles;
        this.period = period;
        this.price = price;
        this.contractTypeId = contractTypeId;
        this.paymentMethodId = paymentMethodId;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public int getPaymentMethodId() {
        return this.paymentMethodId;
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
    public int getContractTypeId() {
        return this.contractTypeId;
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
