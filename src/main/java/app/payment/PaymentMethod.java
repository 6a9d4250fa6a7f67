package app.payment;

import payment.option.PaymentOptionDescriptor;

import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds a title, an icon and a description resource id, plus the payment option descriptors that
 * apply to the method. Primary, Secondary and Tertiary add no fields, so callers can tell the
 * three methods apart only by their class. The descriptor set is stored as the reference passed
 * in, so later changes to that set show through every method built from it.
 */
public abstract class PaymentMethod
{
	public final int titleRes;

	public final int iconRes;

	public final int descriptionRes;

	public final Set<PaymentOptionDescriptor> descriptors;

	/**
	 * The marker argument is ignored, and each subclass passes null for it.
	 */
	public PaymentMethod(int titleRes, int iconRes, int descriptionRes, Set descriptors, DefaultConstructorMarker marker)
	{
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.descriptionRes = descriptionRes;
		this.descriptors = descriptors;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("PaymentMethod(titleRes=");
		sb.append(titleRes);
		sb.append(", iconRes=");
		sb.append(iconRes);
		sb.append(", descriptionRes=");
		sb.append(descriptionRes);
		sb.append(", descriptors=");
		sb.append(descriptors);
		sb.append(')');
		return sb.toString();
	}

	public static final class Primary extends PaymentMethod
	{
		public Primary(int titleRes, int iconRes, int descriptionRes, Set<PaymentOptionDescriptor> values)
		{
			super(titleRes, iconRes, descriptionRes, values, null);
		}
	}

	public static final class Secondary extends PaymentMethod
	{
		public Secondary(int titleRes, int iconRes, int descriptionRes, Set<PaymentOptionDescriptor> values)
		{
			super(titleRes, iconRes, descriptionRes, values, null);
		}
	}

	public static final class Tertiary extends PaymentMethod
	{
		public Tertiary(int titleRes, int iconRes, int descriptionRes, Set<PaymentOptionDescriptor> descriptors)
		{
			super(titleRes, iconRes, descriptionRes, descriptors, null);
		}
	}
}
