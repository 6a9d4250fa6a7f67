/*
 * Builds a payment option from an HMS IAP ProductInfo plus a PaymentOptionDescriptor. The product
 * record supplies the product id and price, and the descriptor supplies profiles, period, contract
 * type, payment method and currency symbol. It is the HMS counterpart of JsonPaymentOption, and
 * every value is fixed in the constructor.
 */
package payment.option;

import com.huawei.hms.iap.entity.ProductInfo;

public final class ProductInfoPaymentOption extends PaymentOption {
    /**
     * Keeps the full product record reachable for callers that need fields not copied below.
     */
    public final ProductInfo productInfo;
    public final int profiles;
    public final String period;
    public final String productId;
    public final String price;
    public final int contractTypeId;
    public final int paymentMethodId;
    public final String currencySymbol;

    public ProductInfoPaymentOption(PaymentOptionDescriptor descriptor, ProductInfo productInfo) {
        super();

        this.productInfo = productInfo;
        this.profiles = descriptor.profiles;
        this.period = descriptor.period;

        String productId = productInfo.getProductId();

        this.productId = productId;

        String price = productInfo.getPrice();

        this.price = price;

        String currency = productInfo.getCurrency();
        String subGroupTitle = productInfo.getSubGroupTitle();

        this.contractTypeId = descriptor.contractTypeId;
        this.paymentMethodId = descriptor.paymentMethodId;
        // getCurrencySymbol returns this descriptor value, not the product's own currency.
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
