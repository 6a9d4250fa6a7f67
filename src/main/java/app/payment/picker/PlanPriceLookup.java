/*
 * Returns, when invoked, the option_price TextView inside the row view captured at construction,
 * so PlanViewHolder's lazy runs that lookup only on first read.
 */
package app.payment.picker;

import android.view.View;
import android.widget.TextView;

import com.pridebex.whatson.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlanPriceLookup extends Lambda implements Function0 {
    public final View $view;

    public PlanPriceLookup(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        return (TextView) this.$view.findViewById(R.id.option_price);
    }
}
