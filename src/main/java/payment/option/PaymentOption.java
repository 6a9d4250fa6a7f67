package payment.option;

/**
 * One plan the user can buy: the values its subclasses take from the store record and the
 * descriptor. getPlanId, getDuration, getPriceType and getCurrency are the names the rows read
 * the contract type, profile count, payment method and currency symbol by.
 */
public abstract class PaymentOption {
    public int getContractTypeId() {
        return 0;
    }

    public String getCurrencySymbol() {
        return null;
    }

    public String getProductId() {
        return null;
    }

    public int getPaymentMethodId() {
        return 0;
    }

    public String getPeriod() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public int getProfiles() {
        return 0;
    }

    public String getDescription() {
        return null;
    }

    public final int getPlanId() {
        return getContractTypeId();
    }

    public final int getDuration() {
        return getProfiles();
    }

    public final int getPriceType() {
        return getPaymentMethodId();
    }

    public final String getCurrency() {
        return getCurrencySymbol();
    }
}
