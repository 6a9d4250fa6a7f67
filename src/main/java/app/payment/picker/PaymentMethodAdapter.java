/*
 * Lists payment methods as single-choice rows. Each row is inflated from layout c4 and filled from
 * the method's title, icon and description resources. A selected row gets background k5 and check
 * image gm; every other row gets k6 and gn. Tapping a row stores its position and redraws all
 * rows, so at most one row shows as selected. getSelectedMethod reads that same position to tell
 * callers which method is picked.
 */
package app.payment.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.R;

import app.payment.PaymentMethod;

import app.subscription.ViewIds;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

public final class PaymentMethodAdapter extends RecyclerView.Adapter {
    /**
     * Callers fill this list directly, since the adapter has no setter. After changing it they
     * must notify the adapter for the rows to update.
     */
    public final List<PaymentMethod> paymentMethods = new ArrayList<>();

    /**
     * This starts at 0, so the first method is selected before any tap. getSelectedMethod returns
     * null while this index is past the end, as with an empty list.
     */
    public int selectedPosition;

    public final PaymentMethod getSelectedMethod() {
        return kotlin.collections.CollectionsKt.getOrNull(this.paymentMethods, this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return paymentMethods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PaymentMethodViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.c4, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentMethodViewHolder paymentMethodViewHolder = (PaymentMethodViewHolder) holder;
        // getOrNull returns null for a position past the end of the list. In that case the row
        // keeps its previous content and gets no new click handler.
        PaymentMethod paymentMethod = kotlin.collections.CollectionsKt.getOrNull(this.paymentMethods, position);
        if (paymentMethod == null) {
            return;
        }
        // Comparing the position on every bind is what moves the highlight. A recycled holder is
        // restyled in both branches below.
        boolean selected = position == this.selectedPosition;
        paymentMethodViewHolder.methodTitleView.getValue().setText(paymentMethod.titleRes);
        paymentMethodViewHolder.methodIconView.getValue().setImageResource(paymentMethod.iconRes);
        paymentMethodViewHolder.descriptionView.getValue().setText(paymentMethod.descriptionRes);
        if (selected) {
            ((ConstraintLayout) paymentMethodViewHolder.itemView.findViewById(ViewIds.cl_root_view)).setBackgroundResource(R.drawable.k5);
            ((ImageView) paymentMethodViewHolder.itemView.findViewById(ViewIds.iv_payment_method_checked)).setImageResource(R.drawable.gm);
        } else {
            ((ConstraintLayout) paymentMethodViewHolder.itemView.findViewById(ViewIds.cl_root_view)).setBackgroundResource(R.drawable.k6);
            ((ImageView) paymentMethodViewHolder.itemView.findViewById(ViewIds.iv_payment_method_checked)).setImageResource(R.drawable.gn);
        }
        // The listener captures this bind's position. Each tap calls notifyDataSetChanged, so
        // every row is rebound and its captured position is renewed.
        paymentMethodViewHolder.itemView.setOnClickListener(view -> {
            PaymentMethodAdapter.onBindViewHolder$selectPaymentAt(PaymentMethodAdapter.this, position, view);
        });
    }

    /**
     * The click listener calls this method, and the view argument is not read. Redrawing every
     * row, not just the tapped one, is what removes the previous row's selected background and
     * check image.
     */
    public static final void onBindViewHolder$selectPaymentAt(PaymentMethodAdapter paymentMethodAdapter, int position, View view) {
        paymentMethodAdapter.selectedPosition = position;
        paymentMethodAdapter.notifyDataSetChanged();
    }
}
