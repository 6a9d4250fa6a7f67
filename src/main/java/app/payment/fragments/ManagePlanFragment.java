/*
 * Shows the manage-plan screen and wires three controls: a manage-plans link that opens the
 * checkout activity for the product id in the fragment arguments, a back control that hands off to
 * the activity's back handling, and an upgrade button that stacks a PaymentMethodsFragment over
 * this one. Every view is fetched through findCachedView, whose cache is only valid between
 * onViewCreated and onDestroyView.
 */
package app.payment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.pridebex.whatson.payment.core.stripe.CheckoutActivity;

import app.subscription.ViewIds;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

public final class ManagePlanFragment extends Fragment {
    /**
     * Disposed in onDestroy. Under RxJava's CompositeDisposable rules, anything added after that
     * is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Maps a view id to its view in the current hierarchy. It is cleared in onDestroyView so a
     * recreated view never gets views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k.a.a.a.a(-204009807743324L);
        View fragmentView = inflater.inflate(com.pridebex.whatson.R.layout.fragment_manage_plan, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        k.a.a.a.a(-204048462448988L);
        Bundle args = getArguments();
        String productId = args != null ? args.getString(k.a.a.a.a(-204069937285468L)) : null;
        // The link keeps its layout visibility unless a non-empty product id arrived (visibility 0
        // is VISIBLE). The click listener below is set in both cases.
        if (!(productId == null || productId.length() == 0)) {
            ((AppCompatTextView) findCachedView(ViewIds.tv_manage_plans)).setVisibility(0);
        }
        ((AppCompatTextView) findCachedView(ViewIds.tv_manage_plans)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-204134361794908L);
                Intent intent = new Intent(ManagePlanFragment.this.requireContext(), CheckoutActivity.class);
                // A null product id is replaced by a fixed fallback value.
                intent.putExtra(k.a.a.a.a(-204164426565980L), productId == null ? k.a.a.a.a(-204203081271644L) : productId);
                ManagePlanFragment.this.startActivity(intent);
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });

        ((LinearLayout) findCachedView(ViewIds.ll_btn_back)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-204207376238940L);
                // isAdded filters out clicks that arrive after the fragment has been removed, when
                // it has no activity.
                if (ManagePlanFragment.this.isAdded()) {
                    ComponentActivity activity = ManagePlanFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }

                }
            }

            public void onClick(View v) {
                handleClick(v);
            }

        });
        ((Button) findCachedView(ViewIds.btn_upgrade)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                k.a.a.a.a(-204237441010012L);
                if (ManagePlanFragment.this.isAdded()) {
                    FragmentActivity activity = ManagePlanFragment.this.getActivity();
                    if (activity != null) {
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        // add, rather than replace, keeps this screen underneath, and
                        // addToBackStack lets back reveal it again. The new fragment gets no
                        // arguments, so its request codes stay -1 and any chosen method opens
                        // without confirmation.
                        transaction.add(com.pridebex.whatson.R.id.fl_payment_activity, new PaymentMethodsFragment(), null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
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
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or finds it under the root view and caches it. Returns null
     * when there is no root view or no such id. Misses are not cached, so a later call retries.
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
