/*
 * Holds one payment method row for PaymentMethodAdapter. It wraps the title, icon and description
 * lookups in Kotlin lazies, so each child view is found once, on first use, and then cached.
 */
package app.payment.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.LazyKt;

public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public final kotlin.Lazy<TextView> methodTitleView;
    public final kotlin.Lazy<ImageView> methodIconView;
    public final kotlin.Lazy<TextView> descriptionView;

    public PaymentMethodViewHolder(View view) {
        super(view);
        methodTitleView = LazyKt.lazy(new TitleViewLookup(view));
        methodIconView = LazyKt.lazy(new IconViewLookup(view));
        descriptionView = LazyKt.lazy(new DescriptionViewLookup(view));
    }
}
