/*
 * Orders PaymentOption objects by ascending profile count. setPlans uses it, so a 1-profile plan
 * comes before a 3-profile plan.
 */
package app.payment.picker;

import java.util.Comparator;

import payment.option.PaymentOption;

public final class PlanOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return Integer.compare(((PaymentOption) first).getProfiles(), ((PaymentOption) second).getProfiles());
    }
}
