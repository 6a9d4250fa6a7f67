package app.payment.picker;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payment.option.PlainPaymentOption;

/** The plan list: ordered by profile count, the current contract type in its own row type. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsAdapterTest {
    @Test
    public void plansAreOrderedByProfilesAndTheCurrentPlanHasItsOwnRow() {
        // 30 is the current contract type id; the row of the plan with that id gets the CURRENT
        // view type.
        PaymentOptionsAdapter adapter = new PaymentOptionsAdapter(30, () -> { });
        // The input is unsorted; setPlans orders it by profile count, ascending.
        adapter.setPlans(Arrays.asList(plan(5, 40), plan(1, 20), plan(3, 30)));

        assertEquals(1, adapter.plans.get(0).getProfiles());
        assertEquals(3, adapter.plans.get(1).getProfiles());
        assertEquals(5, adapter.plans.get(2).getProfiles());
        // After sorting, plan(3, 30) sits at index 1, so that position is CURRENT.
        assertEquals(PaymentOptionsAdapter.ViewType.PAYMENT_OPTION_CURRENT.code, adapter.getItemViewType(1));
        assertEquals(PaymentOptionsAdapter.ViewType.PAYMENT_OPTION_DEFAULT.code, adapter.getItemViewType(2));
    }

    @Test
    public void pricesOfThousandsInMicrosAreShownInUnits() {
        PaymentOptionsAdapter adapter = new PaymentOptionsAdapter(30, () -> { });
        // Prices are in micros: 2990000000 / 1,000,000 gives 2990.0, shown with the symbol after
        // it.
        adapter.setPlans(Arrays.asList(
                new PlainPaymentOption("a", "a", 1, "month", "2990000000", "USD", 20, 300, "$"),
                new PlainPaymentOption("b", "b", 3, "month", "4990000000", "USD", 30, 300, "$")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int position = 0; position < 2; position++) {
            // Each position gets a holder of its own view type, as a RecyclerView would create it.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(row, position);
            String price = ((TextView) row.itemView.findViewById(R.id.option_price)).getText().toString();
            assertEquals(position == 0 ? "2990.0$" : "4990.0$", price);
        }
    }

    private static PlainPaymentOption plan(int profiles, int contractTypeId) {
        return new PlainPaymentOption("sku", "sku", profiles, "month", "0", "USD", contractTypeId, 300, "$");
    }
}
