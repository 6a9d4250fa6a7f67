/*
 * Shows Stripe subscription plans and starts checkout for the one the user picks. Once its view
 * exists it wires the close and subscribe buttons, attaches the lazily built adapter, and asks the
 * Stripe API for plans matching the secondary payment method's descriptors, turning the reply into
 * rows. Picking a row calls onPlanSelected, which enables the subscribe button; pressing it
 * requests a checkout session and opens CheckoutActivity, or on HTTP 409 opens the management URL
 * instead. All requests share one CompositeDisposable, and views come from a cache emptied with
 * the view.
 */
package app.payment.stripe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridebex.whatson.App;
import com.pridebex.whatson.network.StripeManageRequest;
import com.pridebex.whatson.network.StripePlan;
import com.pridebex.whatson.network.StripeSessionRequest;
import com.pridebex.whatson.network.StripeSessionResponse;
import com.pridebex.whatson.network.StripeSubscriptionsRequest;
import com.pridebex.whatson.network.StripeSubscriptionsResponse;
import com.pridebex.whatson.payment.core.stripe.CheckoutActivity;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;
import app.payment.PaymentMethod;
import payment.option.PaymentOption;
import payment.option.PaymentOptionDescriptor;
import payment.option.PlainPaymentOption;
import app.payment.picker.PaymentOptionsAdapter;

import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;

import retrofit2.HttpException;

public final class StripePaymentFragment extends Fragment implements PaymentOptionsAdapter.PlanSelectionListener {
    /**
     * Maps view ids to views found under getView(); filled by findCachedView and emptied in
     * onDestroyView so a recreated view is looked up afresh.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Owns the subscriptions of every request this fragment starts, including the nested
     * management request.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Built on the first getPresenter() call rather than in the constructor, so the fragment
     * arguments are read only then.
     */
    public final Lazy presenter;

    public StripePaymentFragment() {
        // The adapter gets an int argument read under a fixed key, -1 when there are no arguments
        // or the key is absent, and this fragment as its PlanSelectionListener so selecting a row
        // calls onPlanSelected.
        presenter = LazyKt.lazy((kotlin.jvm.functions.Function0) () -> {
            Bundle arguments = getArguments();
            return new PaymentOptionsAdapter(arguments != null
                    ? arguments.getInt(k.a.a.a.a(-190828553111900L), -1) : -1, this);
        });
    }

    /**
     * Click handler for the subscribe button; shows the spinner first, which a failed session
     * request hides again.
     */
    public static final void pbLoadingPaymentOptions(StripePaymentFragment fragment, View view) {
        ((ProgressBar) fragment.findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.VISIBLE);

        // With nothing selected the button is disabled, and the null check below sends no request.
        if (fragment.getPresenter().getSelectedPlan() == null) {
            ((Button) fragment.findCachedView(ViewIds.btn_subscribe_to_the_plan)).setEnabled(false);
        }

        // The session request carries the user id, a fixed string, the app's package name and the
        // chosen plan's contract type id.
        PaymentOption paymentOption = fragment.getPresenter().getSelectedPlan();
        if (paymentOption != null) {
            // The network call runs on the io scheduler and both callbacks run on the main thread,
            // where views may be touched; subscribeBy takes the error handler first and the
            // success handler second.
            fragment.disposables.add(
                    io.reactivex.rxkotlin.SubscribersKt.subscribeBy(
                            App.Companion
                                    .getStripeApi()
                                    .stripeSession(new StripeSessionRequest(
                                            App.Companion.getUserId(),
                                            k.a.a.a.a(-189690386778460L),
                                            App.Companion.getAppContext().getPackageName(),
                                            paymentOption.getContractTypeId()
                                    ))
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                            throwable -> {
                                // A 409 conflict opens the subscription management page instead of a checkout
                                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 409) {
                                    // The management request joins the same composite, so clearing
                                    // it with the view cancels this one too; its failure only
                                    // hides the spinner, its success opens the returned URL.
                                    fragment.disposables.add(
                                            io.reactivex.rxkotlin.SubscribersKt.subscribeBy(
                                                    App.Companion
                                                            .getStripeApi()
                                                            .stripeManage(new StripeManageRequest(
                                                                    App.Companion.getUserId(),
                                                                    k.a.a.a.a(-190158538213724L),
                                                                    App.Companion.getAppContext().getPackageName()))
                                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                                                    new ProgressHideOnError(fragment), new OpenManageUrlHandler(fragment))
                                    );
                                } else {
                                    // Every other failure, HTTP or not, hides the spinner and
                                    // shows the generic loading error.
                                    new ProgressHideOnError(fragment).invoke(throwable);
                                    ToastHelper.showMessage(fragment.requireActivity(), false, com.pridebex.whatson.R.string.error_loading, null, 8);
                                }

                                return Unit.INSTANCE;
                            },
                            checkoutSessionResponse -> {
                                StripeSessionResponse response = (StripeSessionResponse) checkoutSessionResponse;
                                Intent intent = new Intent(fragment.requireContext(), CheckoutActivity.class);
                                // The checkout URL reaches CheckoutActivity as an intent extra
                                // under a fixed key.
                                intent.putExtra(k.a.a.a.a(-190923042392412L), response.getUrl());
                                // onActivityResult looks at the result code alone, so request code
                                // 9999 plays no part in handling the result. Disabling the button
                                // afterwards keeps a second tap from opening another checkout
                                // until onPlanSelected enables it again.
                                fragment.startActivityForResult(intent, 9999);

                                ((Button) fragment.findCachedView(ViewIds.btn_subscribe_to_the_plan)).setEnabled(false);
                                ((ProgressBar) fragment.findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.INVISIBLE);
                                return Unit.INSTANCE;
                            }
                    )
            );
        }
    }

    /**
     * Creates the adapter on the first call; every later call returns that same instance.
     */
    public final PaymentOptionsAdapter getPresenter() {
        return (PaymentOptionsAdapter) presenter.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.pridebex.whatson.R.layout.bx, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still running would answer into views that are gone; a new view asks again.
        disposables.clear();
        // Cached views belong to the destroyed hierarchy; dropping them makes findCachedView
        // search the new view after onCreateView runs again.
        clearViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // dispose(), unlike clear(), also disposes any subscription added afterwards as soon as it
        // is added.
        disposables.dispose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatTextView) findCachedView(ViewIds.tv_close)).setOnClickListener(v -> requireActivity().onBackPressed());
        ((Button) findCachedView(ViewIds.btn_subscribe_to_the_plan)).setOnClickListener(v -> pbLoadingPaymentOptions(this, v));

        ((RecyclerView) findCachedView(ViewIds.rv_payment_options)).setAdapter(getPresenter());
        ((RecyclerView) findCachedView(ViewIds.rv_payment_options)).setLayoutManager(new LinearLayoutManager(getContext()));

        // Plans are only requested when a secondary payment method exists; otherwise the list
        // stays empty and the subscribe button keeps its layout visibility.
        PaymentMethod paymentMethod = App.Companion.getPaymentMethodLoader().secondaryMethod;
        if (paymentMethod != null) {
            // collectionSizeOrDefault sizes the list to the descriptor count (10 when the source
            // isn't a Collection); only each descriptor's identifier is sent.
            ArrayList<String> identifiers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(paymentMethod.descriptors, 10));
            for (PaymentOptionDescriptor descriptor : paymentMethod.descriptors) {
                identifiers.add(descriptor.identifier);
            }
            // A failure hides the spinner and says so; the subscribe button stays hidden.
            disposables.add(
                    io.reactivex.rxkotlin.SubscribersKt.subscribeBy(
                            App.Companion
                                    .getStripeApi()
                                    .stripeSubscriptions(new StripeSubscriptionsRequest(
                                            identifiers,
                                            App.Companion.getUserId(),
                                            k.a.a.a.a(-189192170572124L),
                                            App.Companion.getAppContext().getPackageName()
                                    ))
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                            error -> {
                                new ProgressHideOnError(this).invoke(error);
                                ToastHelper.showMessage(requireActivity(), false, com.pridebex.whatson.R.string.error_loading, null, 8);
                                return Unit.INSTANCE;
                            },
                            stripeSubscriptionsResponse -> {
                                // The spinner goes GONE here, freeing its space for the list,
                                // whereas the failure paths make it INVISIBLE.
                                StripeSubscriptionsResponse response = (StripeSubscriptionsResponse) stripeSubscriptionsResponse;
                                ((ProgressBar) findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.GONE);

                                // Each plan's sku serves as both identifier and planId; the price
                                // in micros is passed as a string and 300 is the Stripe payment method id.
                                ArrayList<PaymentOption> plans = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(response.getPlans(), 10));
                                // The response's plan order is kept, so rows appear as the server
                                // lists them; for example a plan with priceMicros 4990000 is
                                // stored with the price string "4990000".
                                for (StripePlan plan : response.getPlans()) {
                                    plans.add(new PlainPaymentOption(
                                            plan.getSku(),
                                            plan.getSku(),
                                            plan.getSubscriptionsAmount(),
                                            plan.getInterval(),
                                            String.valueOf(plan.getPriceMicros()),
                                            plan.getCurrencyIso(),
                                            plan.getContractTypeId(),
                                            300,
                                            plan.getCurrencySymbol()
                                    ));
                                }
                                // The plans are handed to the adapter before the button is shown,
                                // so the button appears only once there is something to pick.
                                getPresenter().setPlans(plans);

                                ((Button) findCachedView(ViewIds.btn_subscribe_to_the_plan)).setVisibility(View.VISIBLE);

                                ((TextView) findCachedView(ViewIds.unsubscribe_description)).setText(getString(com.pridebex.whatson.R.string.n1));
                                ((TextView) findCachedView(ViewIds.unsubscribe_description)).setVisibility(View.VISIBLE);
                                return Unit.INSTANCE;
                            }
                    )
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code whose result is 1 (Activity.RESULT_FIRST_USER) shows the success
        // result; RESULT_OK (-1), RESULT_CANCELED (0) and other codes show nothing.
        if (resultCode == 1) {
            ToastHelper.showResult(requireActivity(), true, null, null);
        }
    }

    /**
     * The adapter calls this when a row is picked; it re-enables the button that an empty
     * selection or a started checkout disabled.
     */
    @Override
    public void onPlanSelected() {
        ((Button) findCachedView(ViewIds.btn_subscribe_to_the_plan)).setEnabled(true);
    }

    /**
     * Called from onDestroyView; after it every findCachedView call searches the current view
     * again.
     */
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id, or finds it under getView() and caches it: the first call
     * for pb_loading_payment_options searches the hierarchy, later calls return the same instance.
     * With no view or no such id it returns null and caches nothing, and the casting callers here
     * would then throw NullPointerException, so call it only while the view exists.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            // Reached when the lookup failed, so a missing id is retried on the next call rather
            // than remembered.
            view = null;
        }
        return view;
    }
}
