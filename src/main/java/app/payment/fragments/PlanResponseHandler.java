/*
 * Fills the current-plan card of a PlansFragment from a subscriptions response. It picks the first
 * StripePlan whose contract type id equals the one given at construction and records that id in
 * the fragment's currentContractTypeId. It then writes title, stars, price, period and end date
 * into the fragment's views and hides its loading overlay. The fragment, contract type and end
 * date are fixed in the constructor.
 */
package app.payment.fragments;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.subscription.ViewIds;

import com.pridebex.whatson.App;
import com.pridebex.whatson.network.StripePlan;
import com.pridebex.whatson.network.StripeSubscriptionsResponse;

import java.util.Iterator;

import k.a.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlanResponseHandler extends Lambda implements Function1 {
    public final int contractType;
    public final String endDate;
    public final PlansFragment fragment;

    @Override
    public Object invoke(Object o) {
        Iterable plans = ((StripeSubscriptionsResponse) o).getPlans();
        int currentContractType = this.contractType;
        Iterator iterator = plans.iterator();
        Object element;
        // Linear search that stops at the first match; with no plans, or none of the wanted
        // contract type, element ends as null.
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
        } while (((StripePlan) element).getContractTypeId() != currentContractType);

        // If no plan matches, the paid plan's box stays as it is, as on a failed request.
        StripePlan plan = (StripePlan) element;
        if (plan == null) {
            return Unit.INSTANCE;
        }
        // Recorded before any view is written; openPaymentFragment forwards this value when the
        // user changes plan.
        fragment.currentContractTypeId = plan.getContractTypeId();
        int resourceId;
        // Only the drawable differs by type: 20 uses h1, 30 uses h3 and every other id h2; each
        // case also rewrites the title around the plan's subscription amount.
        switch (this.contractType) {
            case 20: {
                resourceId = com.pridebex.whatson.R.drawable.h1;
                TextView titleView = (TextView) fragment._$_findCachedViewById(ViewIds.tv_actual_plan_title);
                String title = a.a(-202420669843804L) + plan.getSubscriptionsAmount() + a.a(-202455029582172L);
                a.a(-202497979255132L);
                titleView.setText(title);
                break;
            }
            case 30: {
                resourceId = com.pridebex.whatson.R.drawable.h3;
                TextView titleView = (TextView) fragment._$_findCachedViewById(ViewIds.tv_actual_plan_title);
                String title = a.a(-202704137685340L) + plan.getSubscriptionsAmount() + a.a(-202751382325596L);
                a.a(-202794331998556L);
                titleView.setText(title);
                break;
            }
            default: {
                resourceId = com.pridebex.whatson.R.drawable.h2;
                TextView titleView = (TextView) fragment._$_findCachedViewById(ViewIds.tv_actual_plan_title);
                String title = a.a(-203000490428764L) + plan.getSubscriptionsAmount() + a.a(-203043440101724L);
                a.a(-203086389774684L);
                titleView.setText(title);
                break;
            }
        }

        ((ImageView) fragment._$_findCachedViewById(ViewIds.iv_stars)).setImageResource(resourceId);
        ((ImageView) fragment._$_findCachedViewById(ViewIds.iv_stars))
                .setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(App.Companion.getAppContext().getResources(), com.pridebex.whatson.R.color.a3, null));
        TextView priceView = (TextView) fragment._$_findCachedViewById(ViewIds.tv_price_per_month);
        // Micros are divided by one million as a double, so 4990000 becomes 4.99 and 10000000
        // becomes 10.0, and the currency symbol is appended with no space.
        String price = plan.getPriceMicros() / 1E06 + plan.getCurrencySymbol();
        a.a(-203292548204892L);
        priceView.setText(price);
        TextView periodView = (TextView) fragment._$_findCachedViewById(ViewIds.option_period);
        String period = a.a(-203498706635100L) + plan.getInterval();
        a.a(-203511591536988L);
        periodView.setText(period);
        TextView endDateView = (TextView) fragment._$_findCachedViewById(ViewIds.tv_actual_plan_end_date);
        // The end date text comes from the constructor, not from the response.
        String currentEndDate = this.endDate;
        String endDateText = a.a(-203717749967196L) + currentEndDate;
        a.a(-203803649313116L);
        endDateView.setText(endDateText);
        ((FrameLayout) fragment._$_findCachedViewById(ViewIds.fl_loading_paid_plan_info_background)).setVisibility(4);
        ((ProgressBar) fragment._$_findCachedViewById(ViewIds.pb_loading_paid_plan_info)).setVisibility(4);
        // The overlay and spinner are hidden above with 4, View.INVISIBLE, which keeps their
        // layout space; on an unmatched plan the early return leaves them showing.
        return Unit.INSTANCE;
    }

    /**
     * super(1) gives the Kotlin Lambda base its arity of one argument.
     */
    public PlanResponseHandler(PlansFragment fragment, int contractType, String endDate) {
        super(1);
        this.fragment = fragment;
        this.contractType = contractType;
        this.endDate = endDate;
    }
}
