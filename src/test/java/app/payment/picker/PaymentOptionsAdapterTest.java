package app.payment.picker;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payment.option.PlainPaymentOption;

/** The plan list: ordered by profile count, the current contract type in its own row type. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsAdapterTest {
    @Test
    public void plansAreOrderedByProfilesAndTheCurrentPlanHasItsOwnRow() {
        PaymentOptionsAdapter adapter = new PaymentOptionsAdapter(30, () -> { });
        adapter.setPlans(Arrays.asList(plan(5, 40), plan(1, 20), plan(3, 30)));

        assertEquals(1, adapter.plans.get(0).getDuration());
        assertEquals(3, adapter.plans.get(1).getDuration());
        assertEquals(5, adapter.plans.get(2).getDuration());
        assertEquals(PaymentOptionsAdapter.ViewType.PAYMENT_OPTION_CURRENT.code, adapter.getItemViewType(1));
        assertEquals(PaymentOptionsAdapter.ViewType.PAYMENT_OPTION_DEFAULT.code, adapter.getItemViewType(2));
    }

    private static PlainPaymentOption plan(int profiles, int contractTypeId) {
        return new PlainPaymentOption("sku", "sku", profiles, "month", "0", "USD", contractTypeId, 300, "$");
    }
}
