/*
 * Returns, when invoked, the option_period TextView inside the row view captured at construction,
 * so CurrentPlanViewHolder's lazy runs that findViewById call only on first read.
 */
package app.payment.picker;

import android.view.View;
import android.widget.TextView;

import com.pridebex.whatson.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrentPlanPeriodLookup extends Lambda implements Function0 {
    public final View $view;

    public CurrentPlanPeriodLookup(View view) {
        super(0);
        this.$view = view;
    }

    @Override
    public Object invoke() {
        return (TextView) this.$view.findViewById(R.id.option_period);
    }
}
