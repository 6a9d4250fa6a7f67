package app.payment.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.LazyKt;

/**
 * Holds the lazily resolved title, icon and description views of one payment method row.
 */
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final kotlin.Lazy methodTitleView$delegate;
    public final kotlin.Lazy methodIconView$delegate;
    public final kotlin.Lazy descriptionView$delegate;

    public PaymentMethodViewHolder(View view) {
        super(view);
        // Each lookup runs findViewById on the row only when the view is first needed.
        methodTitleView$delegate = LazyKt.lazy(new TitleViewLookup(view));
        methodIconView$delegate = LazyKt.lazy(new IconViewLookup(view));
        descriptionView$delegate = LazyKt.lazy(new DescriptionViewLookup(view));
    }
}
