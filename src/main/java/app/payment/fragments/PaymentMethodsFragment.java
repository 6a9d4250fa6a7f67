/*
 * Lists the available payment methods and routes the user to the fragment for the method they
 * pick. onViewCreated subscribes to the app's PaymentMethodLoader. A successful load reaches
 * showPaymentMethods, which fills a new adapter and binds the continue button; a failure reaches
 * showError. Continue reads two request codes from the arguments. When the user is switching away
 * from another method, it first asks for confirmation, then calls replaceFragment, which forwards
 * the same arguments to the next fragment.
 */
package app.payment.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;
import app.payment.PaymentMethod;
import app.payment.PaymentMethodLoader;
import app.payment.stripe.StripePaymentFragment;
import app.subscription.ui.SubscriptionFragment;
import app.payment.picker.PaymentMethodAdapter;
import app.util.text.StringUtils;

import kotlin.collections.CollectionsKt;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import k.a.a.a;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentMethodsFragment extends Fragment {
    /**
     * Holds the method-loading subscription and is disposed in onDetach, which cancels a load that
     * is still pending.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Id-to-view cache used by findCachedView. It is cleared in onDestroyView so views from a
     * destroyed hierarchy are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        a.a(-195832190011740L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposables.dispose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a.a(-194638189103452L);
        View fragmentView = inflater.inflate(com.pridebex.whatson.R.layout.fragment_payment_methods, container, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a.a(-194676843809116L);
        PaymentMethodLoader loader = App.companion.getPaymentMethodLoader();
        // Loading runs on the computation scheduler and results are delivered on the main thread,
        // because both callbacks touch views. If the source emits nothing for 10 seconds, timeout
        // fails with a TimeoutException, which showError reports as a timeout.
        disposables.add(loader.createMethodsObservable().timeout(10L, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::showPaymentMethods, this::showError));
        ((AppCompatTextView) findCachedView(ViewIds.tv_close)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                a.a(-195071980800348L);
                PaymentMethodsFragment.this.requireActivity().onBackPressed();
            }

            public void onClick(View v) {
                handleClick(v);
            }
        });
    }

    /**
     * A new adapter is built for each emission, so each list replaces the previous one and its
     * selection. Visibility 8 (GONE) hides the spinner, and 0 (VISIBLE) reveals continue.
     */
    public final void showPaymentMethods(List<? extends PaymentMethod> methods) {
        PaymentMethodAdapter adapter = new PaymentMethodAdapter();
        adapter.paymentMethods.clear();
        adapter.paymentMethods.addAll(methods);
        adapter.notifyDataSetChanged();
        ((RecyclerView) findCachedView(ViewIds.rv_payment_methods)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(ViewIds.rv_payment_methods)).setAdapter(adapter);
        ((ProgressBar) findCachedView(ViewIds.pb_loading_payment_methods)).setVisibility(8);
        ((Button) findCachedView(ViewIds.btn_continue)).setVisibility(0);
        ((Button) findCachedView(ViewIds.btn_continue)).setOnClickListener(new View.OnClickListener() {
            public final void handleClick(View it) {
                a.a(-195102045571420L);
                a.a(-195132110342492L);
                Bundle args = getArguments();
                // Both codes stay -1 when there are no arguments or the key is missing. With -1,
                // no confirmation is shown below.
                int selectTariffRequestCode = -1;
                if (args != null) {
                    selectTariffRequestCode = args.getInt(a.a(-195170765048156L), -1);
                }
                Bundle args2 = getArguments();
                int selectTariffToPaymentMethodRequestCode = -1;
                if (args2 != null) {
                    selectTariffToPaymentMethodRequestCode = args2.getInt(a.a(-195303909034332L), -1);
                }
                // With no selection the button is disabled, but none of the type checks below
                // match, so nothing opens.
                if (adapter.getSelectedMethod() == null) {
                    ((Button) PaymentMethodsFragment.this.findCachedView(ViewIds.btn_continue)).setEnabled(false);
                    a.a(-195398398314844L);
                    a.a(-195471412758876L);
                }
                // Routing depends on the selected method's type. A confirmation is shown only when
                // three tests pass: the request code is set, it differs from this method's own
                // code (300 Secondary, 100 Primary, 400 Tertiary), and the second code is 20, 30
                // or 40. Example: codes 100 and 30 with Secondary selected pass, so the
                // change-from-primary message appears first. With Primary selected, the code 100
                // matches its own code and the fragment opens directly.
                if ((adapter.getSelectedMethod() instanceof PaymentMethod.Secondary)) {
                    if (selectTariffRequestCode != 300 && selectTariffRequestCode != -1 && CollectionsKt.listOf(new Integer[]{Integer.valueOf(20), Integer.valueOf(30), Integer.valueOf(40)}).contains(selectTariffToPaymentMethodRequestCode)) {
                        Context context = requireContext();
                        a.a(-195613146679644L);
                        // The switch happens only inside the confirmation callback. Each target
                        // fragment receives these same arguments, so the request codes carry
                        // forward.
                        ToastHelper.showConfirmation(context, statusMessageRes(selectTariffRequestCode), new Function0<Unit>() {
                            public final void proceed() {
                                Fragment fragment = new StripePaymentFragment();
                                fragment.setArguments(PaymentMethodsFragment.this.getArguments());
                                PaymentMethodsFragment.this.replaceFragment(fragment);
                            }

                            public Unit invoke() {
                                proceed();
                                return Unit.INSTANCE;
                            }
                        });
                    } else {
                        Fragment fragment = new StripePaymentFragment();
                        fragment.setArguments(PaymentMethodsFragment.this.getArguments());
                        PaymentMethodsFragment.this.replaceFragment(fragment);
                    }
                } else if ((adapter.getSelectedMethod() instanceof PaymentMethod.Primary)) {
                    if (selectTariffRequestCode != 100 && selectTariffRequestCode != -1 && CollectionsKt.listOf(new Integer[]{Integer.valueOf(20), Integer.valueOf(30), Integer.valueOf(40)}).contains(selectTariffToPaymentMethodRequestCode)) {
                        Context context = requireContext();
                        a.a(-195686161123676L);
                        ToastHelper.showConfirmation(context, statusMessageRes(selectTariffRequestCode), new Function0<Unit>() {
                            public final void proceed() {
                                Fragment fragment = new SubscriptionFragment();
                                fragment.setArguments(PaymentMethodsFragment.this.getArguments());
                                PaymentMethodsFragment.this.replaceFragment(fragment);
                            }

                            public Unit invoke() {
                                proceed();
                                return Unit.INSTANCE;
                            }
                        });
                    } else {
                        Fragment fragment = new SubscriptionFragment();
                        fragment.setArguments(PaymentMethodsFragment.this.getArguments());
                        PaymentMethodsFragment.this.replaceFragment(fragment);
                    }
                } else if ((adapter.getSelectedMethod() instanceof PaymentMethod.Tertiary)) {
                    // Tertiary uses 400 as its own code and opens the subscription fragment from
                    // the app.payment.subscription package.
                    if (selectTariffRequestCode != 400 && selectTariffRequestCode != -1 && CollectionsKt.listOf(new Integer[]{Integer.valueOf(20), Integer.valueOf(30), Integer.valueOf(40)}).contains(selectTariffToPaymentMethodRequestCode)) {
                        Context context = requireContext();
                        a.a(-195759175567708L);
                        ToastHelper.showConfirmation(context, statusMessageRes(selectTariffRequestCode), new Function0<Unit>() {
                            public final void proceed() {
                                Fragment fragment = new app.payment.subscription.SubscriptionFragment();
                                fragment.setArguments(PaymentMethodsFragment.this.getArguments());
                                PaymentMethodsFragment.this.replaceFragment(fragment);
                            }

                            public Unit invoke() {
                                proceed();
                                return Unit.INSTANCE;
                            }
                        });
                    } else {
                        Fragment fragment = new app.payment.subscription.SubscriptionFragment();
                        fragment.setArguments(PaymentMethodsFragment.this.getArguments());
                        PaymentMethodsFragment.this.replaceFragment(fragment);
                    }
                }
            }

            public void onClick(View v) {
                handleClick(v);
            }
        });
    }

    public final void showError(Throwable error) {
        FragmentActivity activity = requireActivity();
        a.a(-194891592173916L);
        // Only a TimeoutException, such as the one from the 10-second timeout, gets the timeout
        // text; any other error shows the generic loading message.
        ToastHelper.showMessage(activity, false, Integer.valueOf(error instanceof TimeoutException ? com.pridebex.whatson.R.string.error_timeout : com.pridebex.whatson.R.string.error_loading), null, 8);
        a.a(-194968901585244L);
        a.a(-195041916029276L);
    }

    public final void replaceFragment(Fragment replacementFragment) {
        StringUtils.newBuilderLogLong(-194698318645596L).append(a.a(-194771333089628L)).append(replacementFragment.getClass().getSimpleName()).toString();
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // replace takes this list out of the container, but addToBackStack lets back bring it
        // back.
        transaction.replace(com.pridebex.whatson.R.id.fl_payment_activity, replacementFragment, a.a(-194848642500956L));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Cached lookup. Returns null when there is no root view or no view with this id, and misses
     * are not stored.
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

    // Message shown before switching away from the payment method with the given code.
    public final int statusMessageRes(int code) {
        // Example: 300 maps to the secondary message and 400 to the tertiary one. Code 100, and
        // any other code, maps to the primary message.
        return code != 100 ? code != 300 ? code != 400 ? com.pridebex.whatson.R.string.change_from_primary_method : com.pridebex.whatson.R.string.change_from_tertiary_method : com.pridebex.whatson.R.string.change_from_secondary_method : com.pridebex.whatson.R.string.change_from_primary_method;
    }
}
