/*
 * Lists the available plans in a RecyclerView, sorted by profile count, using two row kinds. The
 * plan whose contract type id equals currentPlanId uses CurrentPlanViewHolder and layout c6; every
 * other plan uses PlanViewHolder and layout c5. getItemViewType picks the kind, onCreateViewHolder
 * inflates it, and onBindViewHolder binds the option at that position. Only PlanViewHolder rows
 * get a click handler: a tap notifies the listener, records the index and redraws all rows.
 * setPlans replaces the list and clears the selection, so getSelectedPlan returns null until the
 * next tap.
 */
package app.payment.picker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.R;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import payment.option.PaymentOption;

public final class PaymentOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is compared with each option's contract type id, not with a list index, to choose the
     * row kind.
     */
    public final int currentPlanId;
    public final PlanSelectionListener listener;
    public final List<PaymentOption> plans = new ArrayList();

    /**
     * A value of -1 means no selection, and getSelectedPlan then returns null through getOrNull.
     * The value is an index into the sorted list, not into the caller's list.
     */
    public int selectedIndex;

    public interface PlanSelectionListener {
        void onPlanSelected();
    }

    public final PaymentOption getSelectedPlan() {
        return kotlin.collections.CollectionsKt.getOrNull(this.plans, this.selectedIndex);
    }

    public PaymentOptionsAdapter(int currentPlanId, PlanSelectionListener planSelectionListener) {
        this.currentPlanId = currentPlanId;
        this.listener = planSelectionListener;
    }

    @Override
    public int getItemCount() {
        return this.plans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // The type code comes from getItemViewType. Any code other than PAYMENT_OPTION_CURRENT's
        // falls through to the default plan row.
        if (viewType == ViewType.PAYMENT_OPTION_CURRENT.code) {
            viewHolder = new CurrentPlanViewHolder(from.inflate((int) R.layout.c6, viewGroup, false));
        } else {
            viewHolder = new PlanViewHolder(from.inflate((int) R.layout.c5, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        PaymentOption paymentOption = kotlin.collections.CollectionsKt.getOrNull(this.plans, position);
        if (paymentOption != null) {
            // selected only matters for PlanViewHolder rows. The current-plan row has no selected
            // state and no click handler, so a tap can never make its index the selectedIndex.
            boolean selected = true;
            if (viewHolder instanceof PlanViewHolder) {
                if (position != this.selectedIndex) {
                    selected = false;
                }
                PlanViewHolder planViewHolder = (PlanViewHolder) viewHolder;
                planViewHolder.bindPlan(paymentOption, selected);
                planViewHolder.itemView.setOnClickListener(view -> onBindViewHolder$selectPosition(this, position, view));
                return;
            }
            ((CurrentPlanViewHolder) viewHolder).bindPlan(paymentOption);
        }
    }

    public enum ViewType {
        PAYMENT_OPTION_DEFAULT(0),
        PAYMENT_OPTION_CURRENT(1);
        
        public final int code;

        private ViewType(int code) {
            this.code = code;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A match on contract type, not position, picks the current-plan row. Several plans
        // sharing that contract type would therefore all get it.
        if (this.plans.get(position).getContractTypeId() == this.currentPlanId) {
            return ViewType.PAYMENT_OPTION_CURRENT.code;
        }
        return ViewType.PAYMENT_OPTION_DEFAULT.code;
    }

    public final void setPlans(List<? extends PaymentOption> list) {
        this.plans.clear();
        List<PaymentOption> plans = this.plans;
        PlanOrderComparator comparator = new PlanOrderComparator<>();
        List sorted;
        if (list instanceof Collection) {
            // Lists of zero or one item are copied without sorting. Longer ones are sorted through
            // an array copy, which leaves the caller's list untouched.
            if (list.size() <= 1) {
                sorted = CollectionsKt.toList(list);
            } else {
                Object[] items = list.toArray(new Object[0]);
                // Sorting is ascending by profiles, so options with 4, 1 and 2 profiles end up as
                // 1, 2, 4. Ties keep their input order because the object array sort is stable.
                ArraysKt.sortWith(items, comparator);
                sorted = Arrays.asList(items);
            }
        } else {
            sorted = CollectionsKt.toMutableList(list);
            CollectionsKt.sortWith(sorted, comparator);
        }
        plans.addAll(sorted);
        // The selection is reset because the old index could point at a different plan in the new
        // list.
        this.selectedIndex = -1;
        notifyDataSetChanged();
    }

    public static final void onBindViewHolder$selectPosition(PaymentOptionsAdapter paymentOptionsAdapter, int position, View view) {
        // The listener runs before selectedIndex changes. If it calls getSelectedPlan, it gets the
        // previous selection, or null on the first tap after setPlans.
        paymentOptionsAdapter.listener.onPlanSelected();
        paymentOptionsAdapter.selectedIndex = position;
        paymentOptionsAdapter.notifyDataSetChanged();
    }
}
