package app.payment.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import f.h.a.t;

/**
 * Holds the lazily resolved title, icon and description views of one payment method row.
 */
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final m.e methodTitleView$delegate;
    public final m.e methodIconView$delegate;
    public final m.e descriptionView$delegate;

    public PaymentMethodViewHolder(View view) {
        super(view);
        // Each lookup runs findViewById on the row only when the view is first needed.
        methodTitleView$delegate = t.a(new TitleViewLookup(view));
        methodIconView$delegate = t.a(new IconViewLookup(view));
        descriptionView$delegate = t.a(new DescriptionViewLookup(view));
    }
}
