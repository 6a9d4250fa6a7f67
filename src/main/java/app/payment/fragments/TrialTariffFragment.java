/*
 * Shows the trial-tariff screen. A countdown is started from the remaining milliseconds in the
 * arguments, and a manage-plans link opens the checkout activity for the argument product id. A
 * back control calls the activity's back handling, and a change-plan link stacks a
 * PaymentMethodsFragment on top. Views come from findCachedView, whose cache lives between
 * onViewCreated and onDestroyView.
 */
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

import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public final class TrialTariffFragment extends Fragment {
    /**
     * Disposed in onDestroy. Under RxJava's CompositeDisposable rules, later additions are
     * disposed immediately.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.a.a.a.a(-188384716720476L);
        View fragmentView = inflater.inflate(com.pridebex.whatson.R.layout.fragment_trial_tariff, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.a.a.a.a(-188423371426140L);
        Bundle args = getArguments();
        // Without arguments the remaining time is 0, so the countdown starts at zero.
        long remainingTimeFinallyMs = args != null ? args.getLong(k.a.a.a.a(-188444846262620L)) : 0L;
        Bundle args2 = getArguments();
        String productId = args2 != null ? args2.getString(k.a.a.a.a(-188492090902876L)) : null;
        // The link is made visible (0) only for a non-empty product id. Its click listener is set
        // regardless.
        if (!(productId == null || productId.length() == 0)) {
            ((AppCompatTextView) findCachedView(ViewIds.tv_manage_plans)).setVisibility(0);
        }
        ((AppCompatTextView) findCachedView(ViewIds.tv_manage_plans)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-188556515412316L);
                Intent intent = new Intent(TrialTariffFragment.this.requireContext(), CheckoutActivity.class);
                // A null product id is swapped for a fixed fallback value before it goes into the
                // intent.
                intent.putExtra(k.a.a.a.a(-188586580183388L), productId == null ? k.a.a.a.a(-188625234889052L) : productId);
                TrialTariffFragment.this.startActivity(intent);
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });

        ((CountdownView) findCachedView(ViewIds.cv_trial_tariff_time_left)).start(remainingTimeFinallyMs);
        ((LinearLayout) findCachedView(ViewIds.ll_btn_back)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-188629529856348L);
                TrialTariffFragment.this.getActivity().onBackPressed();
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });
        ((AppCompatTextView) findCachedView(ViewIds.tv_change_my_plan)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-188659594627420L);
                FragmentTransaction transaction = TrialTariffFragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                // The methods fragment is added over this one and pushed to the back stack, so
                // back returns here. It has no arguments, so its request codes stay -1 and no
                // switch confirmation appears.
                transaction.add(com.pridebex.whatson.R.id.fl_payment_activity, new PaymentMethodsFragment(), null);
                transaction.addToBackStack(null);
                transaction.commit();
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache so a recreated view hierarchy does not return views from the old
        // one.
        clearFindViewByIdCache();
    }


    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view, or finds and caches it under the root view. Returns null with no
     * root view or an unknown id, and a miss is retried on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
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
