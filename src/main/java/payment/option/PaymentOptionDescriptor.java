/*
 * Holds the configured attributes of a payment option (identifier, profile count, period,
 * priority, payment method, contract type and currency symbol) as an immutable value that can pass
 * between Android components through a Parcel. writeToParcel and
 * DescriptorCreator.createFromParcel must use the same field order. equals, hashCode and toString
 * cover all seven fields. In this code, JsonPaymentOption and ProductInfoPaymentOption copy
 * profiles, period, contractTypeId, paymentMethodId and currencySymbol from it.
 */
package payment.option;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentOptionDescriptor implements Parcelable {
    public final String identifier;
    public final int profiles;
    public final String period;
    public final int priority;
    public final int paymentMethodId;
    public final int contractTypeId;
    public final String currencySymbol;

    public PaymentOptionDescriptor(String identifier, int profiles, String period, int priority, int paymentMethodId, int contractTypeId, String currencySymbol) {
        this.identifier = identifier;
        this.profiles = profiles;
        this.period = period;
        this.priority = priority;
        this.paymentMethodId = paymentMethodId;
        this.contractTypeId = contractTypeId;
        this.currencySymbol = currencySymbol;
    }

    /**
     * Android finds this through the static CREATOR field. The marker argument is not read, and
     * CREATOR passes null for it.
     */
    public static final class DescriptorCreator implements android.os.Parcelable.Creator {
        public DescriptorCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Reads in write order: identifier, profiles, period, priority, paymentMethodId,
            // contractTypeId, currencySymbol. Any mismatch with writeToParcel would silently
            // assign values to the wrong fields, since the three ints after period carry no tags.
            String identifier;
            String period;
            String currencySymbol;
            // missing strings are read back as empty
            return new PaymentOptionDescriptor((identifier = parcel.readString()) == null ? "" : identifier, parcel.readInt(), (period = parcel.readString()) == null ? "" : period, parcel.readInt(), parcel.readInt(), parcel.readInt(), (currencySymbol = parcel.readString()) == null ? "" : currencySymbol);
        }

        @Override
        public Object[] newArray(int size) {
            // Android uses this to allocate typed arrays when descriptors are unparcelled as an
            // array.
            return new PaymentOptionDescriptor[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the wire format that createFromParcel reads back, so a new field must go
        // at the same position in both.
        parcel.writeString(this.identifier);
        parcel.writeInt(this.profiles);
        parcel.writeString(this.period);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.paymentMethodId);
        parcel.writeInt(this.contractTypeId);
        parcel.writeString(this.currencySymbol);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentOptionDescriptor)) {
            return false;
        }
        PaymentOptionDescriptor paymentOptionDescriptor = (PaymentOptionDescriptor) obj;
        // All seven fields take part, so two descriptors that differ only in priority are not
        // equal.
        return Intrinsics.areEqual(this.identifier, paymentOptionDescriptor.identifier) && this.profiles == paymentOptionDescriptor.profiles && Intrinsics.areEqual(this.period, paymentOptionDescriptor.period) && this.priority == paymentOptionDescriptor.priority && this.paymentMethodId == paymentOptionDescriptor.paymentMethodId && this.contractTypeId == paymentOptionDescriptor.contractTypeId && Intrinsics.areEqual(this.currencySymbol, paymentOptionDescriptor.currencySymbol);
    }

    @Override
    public int hashCode() {
        // identifier and currencySymbol are hashed directly, so hashCode needs both to be
        // non-null. Descriptors from createFromParcel meet this because null strings become empty
        // ones.
        int hashCode = this.identifier.hashCode() * 31;
        // Each field is folded into a 31-multiplier chain in declaration order, and the period's
        // share is computed by StringUtils.hashScaled.
        return this.currencySymbol.hashCode() + ((Integer.hashCode(this.contractTypeId) + ((Integer.hashCode(this.paymentMethodId) + ((Integer.hashCode(this.priority) + StringUtils.hashScaled(this.period, (Integer.hashCode(this.profiles) + hashCode) * 31, 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilderFromString("PaymentOptionDescriptor(identifier=")
                .append(this.identifier)
                .append(", profiles=")
                .append(this.profiles)
                .append(", period=")
                .append(this.period)
                .append(", priority=")
                .append(this.priority)
                .append(", paymentMethodId=")
                .append(this.paymentMethodId)
                .append(", contractTypeId=")
                .append(this.contractTypeId)
                .append(", currencySymbol=");

        return StringUtils.appendCharAndString(builder, this.currencySymbol, ')');
    }

    /**
     * Parcelable requires a public static field named CREATOR, and renaming it breaks
     * unparcelling.
     */
    public static final DescriptorCreator CREATOR = new DescriptorCreator(null);
}
