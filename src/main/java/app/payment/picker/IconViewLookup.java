/*
 * Returns, when invoked, the method_icon ImageView inside the row view captured at construction,
 * so PaymentMethodViewHolder's lazy runs that lookup only on first read.
 */
package app.payment.picker;

import android.view.View;
import android.widget.ImageView;

import com.pridebex.whatson.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconViewLookup extends Lambda implements Function0 {
    public final View $view;

    public IconViewLookup(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        return (ImageView) this.$view.findViewById(R.id.method_icon);
    }
}
