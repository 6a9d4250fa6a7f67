/*
 * Shows one selectable plan in the payment options list. The constructor wraps four lookup
 * functions in Kotlin lazies, and bindPlan fills the period, price and title, sets the stars image
 * and draws the selected or unselected styling. PaymentOptionsAdapter calls bindPlan on every
 * bind, passing whether this position is its selectedIndex. Because holders are recycled, the
 * styling is set in both branches so that no state carries over from an earlier row. Each child
 * view is found on first use and cached for the life of the holder.
 */
package app.payment.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import kotlin.LazyKt;
import app.subscription.ViewIds;

import k.a.a.a;

import kotlin.Lazy;

import payment.option.PaymentOption;

public final class PlanViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are lazies over the row's child views. getPriceTitleView and getStarsView cast their
     * values, while periodView and priceView are read and cast inline in bindPlan.
     */
    public final Lazy priceTitleView;
    public final Lazy priceView;
    public final Lazy periodView;
    public final Lazy starsView;

    public PlanViewHolder(View view) {
        super(view);
        a.a(-206728522041692L);
        this.priceTitleView = LazyKt.lazy(new PlanPriceTitleLookup(view));
        this.priceView = LazyKt.lazy(new PlanPriceLookup(view));
        this.periodView = LazyKt.lazy(new PlanPeriodLookup(view));
        this.starsView = LazyKt.lazy(new PlanStarsLookup(view));
    }

    public final TextView getPriceTitleView() {
        return (TextView) this.priceTitleView.getValue();
    }

    public final ImageView getStarsView() {
        return (ImageView) this.starsView.getValue();
    }

    /**
     * The background and check image are set on every call. The stars image, title and tint are
     * set only for contract types 20, 30 and 40.
     */
    public final void bindPlan(PaymentOption paymentOption, boolean selected) {
        a.a(-206767176747356L);
        TextView periodTextView = (TextView) this.periodView.getValue();
        // The period text is the a.a result joined to getPeriod(). It is rebuilt on each bind so
        // that a recycled row shows this option's period.
        String periodText = a.a(-206797241518428L) + paymentOption.getPeriod();
        a.a(-206810126420316L);
        periodTextView.setText(periodText);
        // With price type 300 the price string must parse as a long; "4990000" becomes 4.99
        // followed by the currency.
        if (paymentOption.getPaymentMethodId() == 300) {
            // the price is given in millionths of the currency unit
            TextView priceTextView = (TextView) this.priceView.getValue();
            // The double quotient prints in Java's default form, so 12000000 shows as "12.0"
            // directly followed by the currency symbol.
            String priceText = Long.parseLong(paymentOption.getPrice()) / 1E06 + paymentOption.getCurrencySymbol();
            a.a(-207016284850524L);
            priceTextView.setText(priceText);
        } else {
            ((TextView) this.priceView.getValue()).setText(paymentOption.getPrice());
        }
        // Both branches replace the background and check image, which clears whatever a
        // differently selected earlier bind left. Drawables k5 and gm mark the selected row; k6
        // and gn mark all others.
        if (selected) {
            ((ConstraintLayout) this.itemView.findViewById(ViewIds.rv_child)).setBackgroundResource(R.drawable.k5);
            ((ImageView) this.itemView.findViewById(ViewIds.iv_plan_checked)).setImageResource(R.drawable.gm);
        } else {
            ((ConstraintLayout) this.itemView.findViewById(ViewIds.rv_child)).setBackgroundResource(R.drawable.k6);
            ((ImageView) this.itemView.findViewById(ViewIds.iv_plan_checked)).setImageResource(R.drawable.gn);
        }
        // Each handled case sets the title, stars image and tint and then returns. Any other
        // contract type id reaches default, leaving the title, image and tint as an earlier bind
        // left them.
        switch (paymentOption.getContractTypeId()) {
            case 20: {
                TextView titleView = getPriceTitleView();
                // The title places the profile count between two a.a strings, and it is rebuilt on
                // each bind.
                String title = a.a(-207222443280732L) + paymentOption.getProfiles() + a.a(-207256803019100L);
                a.a(-207299752692060L);
                titleView.setText(title);
                getStarsView().setImageResource(R.drawable.h1);
                if (selected) {
                    // A selected row tints its stars with color a3, read through the application
                    // instance's resources.
                    getStarsView().setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(App.Companion.getInstance().getResources(), R.color.a3, null));
                    return;
                } else {
                    // Clearing the filter is required because a recycled holder may still carry
                    // the tint from an earlier selected bind.
                    getStarsView().clearColorFilter();
                    return;
                }
            }
            case 30: {
                TextView titleView = getPriceTitleView();
                String title = a.a(-207505911122268L) + paymentOption.getProfiles() + a.a(-207553155762524L);
                a.a(-207596105435484L);
                titleView.setText(title);
                getStarsView().setImageResource(R.drawable.h3);
                if (selected) {
                    // Contract types 30 and 40 use the same tint rule as 20; only the stars
                    // drawable (h3 here, h2 below) and the a.a strings differ.
                    getStarsView().setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(App.Companion.getInstance().getResources(), R.color.a3, null));
                    return;
                } else {
                    getStarsView().clearColorFilter();
                    return;
                }
            }
            case 40: {
                TextView titleView = getPriceTitleView();
                String title = a.a(-207802263865692L) + paymentOption.getProfiles() + a.a(-207845213538652L);
                a.a(-207888163211612L);
                titleView.setText(title);
                getStarsView().setImageResource(R.drawable.h2);
                if (selected) {
                    getStarsView().setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(App.Companion.getInstance().getResources(), R.color.a3, null));
                    return;
                } else {
                    getStarsView().clearColorFilter();
                    return;
                }
            }
            // Unhandled contract types return without touching the title or stars.
            default:
                return;
        }
    }
}
