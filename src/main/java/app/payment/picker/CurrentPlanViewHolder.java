/*
 * Shows the plan the user already holds as one row of the payment option list. The constructor
 * wraps four lookup functions in Kotlin lazies, and bindPlan fills the period, price and title and
 * sets and tints the stars image. Each child view is found on first access and then cached for the
 * life of the holder, so rebinding a recycled row repeats no findViewById calls. Unlike
 * PlanViewHolder, it takes no selected flag and gets no click handler, because
 * PaymentOptionsAdapter uses it only for the row whose contract type matches the current plan id.
 */
package app.payment.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import kotlin.LazyKt;

import k.a.a.a;

import kotlin.Lazy;

import payment.option.PaymentOption;

public final class CurrentPlanViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are lazies over the row's child views. getPriceTitleView and getStarsView cast their
     * values, while periodView and priceView are read and cast inline in bindPlan.
     */
    public final Lazy priceTitleView;
    public final Lazy priceView;
    public final Lazy periodView;
    public final Lazy starsView;

    public CurrentPlanViewHolder(View view) {
        super(view);
        a.a(-205362722441564L);
        this.priceTitleView = LazyKt.lazy(new CurrentPlanPriceTitleLookup(view));
        this.priceView = LazyKt.lazy(new CurrentPlanPriceLookup(view));
        this.periodView = LazyKt.lazy(new CurrentPlanPeriodLookup(view));
        this.starsView = LazyKt.lazy(new CurrentPlanStarsLookup(view));
    }

    public final TextView getPriceTitleView() {
        return (TextView) this.priceTitleView.getValue();
    }

    public final ImageView getStarsView() {
        return (ImageView) this.starsView.getValue();
    }

    public final void bindPlan(PaymentOption paymentOption) {
        a.a(-205401377147228L);
        TextView periodTextView = (TextView) this.periodView.getValue();
        // The period text is the a.a result joined to getPeriod(). It is set on every bind so that
        // a recycled row shows this option's period.
        String periodText = a.a(-205431441918300L) + paymentOption.getPeriod();
        a.a(-205444326820188L);
        periodTextView.setText(periodText);
        // With price type 300 the price string must parse as a long, or parseLong throws
        // NumberFormatException.
        if (paymentOption.getPaymentMethodId() == 300) {
            // the price is given in millionths of the currency unit
            TextView priceTextView = (TextView) this.priceView.getValue();
            // Dividing by the double 1E06 yields a double, so 2500000 shows as "2.5" and 1000000
            // as "1.0", with the currency symbol appended directly and no space.
            String priceText = Long.parseLong(paymentOption.getPrice()) / 1E06 + paymentOption.getCurrencySymbol();
            a.a(-205650485250396L);
            priceTextView.setText(priceText);
        } else {
            ((TextView) this.priceView.getValue()).setText(paymentOption.getPrice());
        }
        // Only contract types 20, 30 and 40 set the stars image and title. Any other id leaves
        // whatever an earlier bind of this recycled holder put there.
        switch (paymentOption.getContractTypeId()) {
            case 20: {
                getStarsView().setImageResource(R.drawable.h1);
                TextView titleView = getPriceTitleView();
                String title = a.a(-205856643680604L) + paymentOption.getProfiles() + a.a(-205891003418972L);
                a.a(-205933953091932L);
                titleView.setText(title);
                break;
            }
            case 30: {
                getStarsView().setImageResource(R.drawable.h3);
                TextView titleView = getPriceTitleView();
                String title = a.a(-206140111522140L) + paymentOption.getProfiles() + a.a(-206187356162396L);
                a.a(-206230305835356L);
                titleView.setText(title);
                break;
            }
            case 40: {
                getStarsView().setImageResource(R.drawable.h2);
                TextView titleView = getPriceTitleView();
                String title = a.a(-206436464265564L) + paymentOption.getProfiles() + a.a(-206479413938524L);
                a.a(-206522363611484L);
                titleView.setText(title);
                break;
            }
        }
        // The tint is applied after the switch for every contract type, so the current plan's
        // stars always carry color a3. The color is read through the application instance's
        // resources, not the row's own context.
        getStarsView().setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(App.Companion.getInstance().getResources(), R.color.a3, null));
    }
}
