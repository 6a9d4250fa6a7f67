package payment.option;

/**
 * One plan the user can buy: the values its subclasses take from the store record and the
 * descriptor.
 */
public abstract class PaymentOption {
    /**
     * A subclass that overrides nothing yields 0 for numbers and null for text, so callers must
     * handle both.
     */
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
}
