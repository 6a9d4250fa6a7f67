package app.payment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import cn.iwgang.countdownview.CountdownView;

import com.pridebex.whatson.payment.core.stripe.CheckoutActivity;

import app.subscription.ViewIds;

import i.m.d.l0;

import java.util.LinkedHashMap;
import java.util.Map;

import k.c.a0.a;

/**
 * Shows the time left on a trial tariff, with links to manage the plan, change it or go back.
 */
public final class TrialTariffFragment extends Fragment {
    public final a disposables = new a();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.a.a.a.a(-188384716720476L);
        View fragmentView = inflater.inflate(com.pridebex.whatson.R.layout.fragment_trial_tariff, container, false);
        return fragmentView;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        k.a.a.a.a(-188423371426140L);
        Bundle args = m();
        // Without arguments the countdown starts from 0.
        long remainingTimeFinallyMs = args != null ? args.getLong(k.a.a.a.a(-188444846262620L)) : 0L;
        Bundle args2 = m();
        String productId = args2 != null ? args2.getString(k.a.a.a.a(-188492090902876L)) : null;
        // The manage-plans link is shown only for a non-empty product id; the click handler is set
        // either way.
        if (!(productId == null || productId.length() == 0)) {
            ((AppCompatTextView) findCachedView(ViewIds.tv_manage_plans)).setVisibility(0);
        }
        ((AppCompatTextView) findCachedView(ViewIds.tv_manage_plans)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-188556515412316L);
                Intent intent = new Intent(TrialTariffFragment.this.H0(), CheckoutActivity.class);
                // A null product id is replaced by a fixed fallback before being passed to
                // checkout.
                intent.putExtra(k.a.a.a.a(-188586580183388L), productId == null ? k.a.a.a.a(-188625234889052L) : productId);
                TrialTariffFragment.this.a(intent);
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });

        ((CountdownView) findCachedView(ViewIds.cv_trial_tariff_time_left)).a(remainingTimeFinallyMs);
        ((LinearLayout) findCachedView(ViewIds.ll_btn_back)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-188629529856348L);
                TrialTariffFragment.this.d().onBackPressed();
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });
        ((AppCompatTextView) findCachedView(ViewIds.tv_change_my_plan)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-188659594627420L);
                l0 transaction = TrialTariffFragment.this.d().r().a();
                // Unlike the switch in PaymentMethodsFragment this adds the method list on top
                // rather than replacing, and puts it on the back stack so back returns here.
                transaction.a(com.pridebex.whatson.R.id.fl_payment_activity, new PaymentMethodsFragment(), (String) null);
                transaction.a((String) null);
                transaction.a();
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });
    }

    @Override
    public void e0() {
        R = true;
        // Subscriptions are disposed when the fragment itself is destroyed, not just its view.
        disposables.dispose();
    }

    @Override
    public void g0() {
        R = true;
        // Cached views are dropped with the view hierarchy that owned them.
        clearFindViewByIdCache();
    }


    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Same lookup as elsewhere: null before the view exists or for an absent id, and only hits are
     * cached.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = L();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                view = null;
            }
        }
        return view;
    }

}
