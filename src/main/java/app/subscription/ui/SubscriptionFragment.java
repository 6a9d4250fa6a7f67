/*
 * Shows the plans that can be bought and runs a Google Play billing purchase for the one the user
 * picks. onViewCreated connects the shared billing client if it is not ready. loadPaymentOptions
 * then queries SKU details for the identifiers of the primary payment method's descriptors, keeps
 * only SKUs that match a descriptor as JsonPaymentOption items, and fills the adapter. Picking a
 * plan enables the subscribe button, and a click launches the billing flow and listens for
 * purchase updates; a successful purchase is consumed and finishPurchase shows a toast and logs
 * it. All four Rx chains are observed on the main thread and added to one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package app.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.RxBillingClient;
import app.payment.PaymentMethod;
import app.payment.picker.PaymentOptionsAdapter;
import app.subscription.ToastHelper;
import app.subscription.ViewIds;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.pridebex.whatson.App;
import com.pridebex.whatson.R;

import payment.option.JsonPaymentOption;
import payment.option.PaymentOption;
import payment.option.PaymentOptionDescriptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class SubscriptionFragment extends Fragment implements PaymentOptionsAdapter.PlanSelectionListener {
    /**
     * Views found by id in the current view hierarchy, keyed by id; cleared in onDestroyView so
     * that lookups after the view is recreated never return views of the old hierarchy.
     */
    public Map<Integer, View> viewCache;
    /**
     * Holds every subscription this fragment starts; after it is disposed in onDestroy, RxJava
     * disposes any later addition at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built on the first getPresenter call, so arguments are read then; the adapter also gets this
     * fragment as its plan-selection listener.
     */
    public final Lazy<PaymentOptionsAdapter> presenter;

    static {
        StringDecoder.decode(-194316066556252L);
    }

    public SubscriptionFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.presenter = LazyKt.lazy(() -> {
            // With no arguments bundle, or no value under the key, the adapter gets -1.
            Bundle arguments = getArguments();
            return new PaymentOptionsAdapter(arguments != null
                    ? arguments.getInt(StringDecoder.decode(-191253754874204L), -1) : -1, this);
        });
    }

    // Click handler of the subscribe button: starts the billing flow for the selected plan.
    public static final void onSubscribeClicked(SubscriptionFragment fragment, View view) {
        StringDecoder.decode(-193547267410268L);
        // With no selection the button is disabled, and onPlanSelected enables it again; a
        // selection that is not a JsonPaymentOption does nothing.
        if (fragment.getPresenter().getSelectedPlan() == null) {
            ((Button) fragment.findCachedViewById(ViewIds.btn_subscribe_to_the_plan)).setEnabled(false);
        } else if (fragment.getPresenter().getSelectedPlan() instanceof JsonPaymentOption) {
            PaymentOption selected = fragment.getPresenter().getSelectedPlan();
            JsonPaymentOption option = (JsonPaymentOption) selected;
            // The app's login token goes into the flow params as the account id.
            String accountId = App.Companion.getLoginToken();
            SkuDetails skuDetails = option.source;
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(accountId)
                    .build();
            StringDecoder.decode(-192280252057948L);
            RxBillingClient billingClient = App.Companion.getBillingClient();
            FragmentActivity activity = fragment.requireActivity();
            StringDecoder.decode(-192499295390044L);
            // Code 0 is BillingResponseCode.OK; any other code means the purchase screen did not
            // open, so only an error toast is shown and no update listener is added.
            if (billingClient.launchBillingFlow(activity, params).getResponseCode() != 0) {
                FragmentActivity errorActivity = fragment.requireActivity();
                StringDecoder.decode(-192576604801372L);
                ToastHelper.show$default(errorActivity, false, Integer.valueOf(R.string.cm), null, 8);
            } else {
                // Each update is a pair of result and purchase list, sent to onPurchasesUpdated on
                // the main thread; a stream error goes to the shared exit toast.
                Disposable disposable = App.Companion.getBillingClient().purchaseUpdates
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> handlePurchaseUpdate(fragment, option, pair), error -> fragment.showErrorAndExit(error));
                fragment.disposables.add(disposable);
            }
        }
    }

    /**
     * Forces the lazy adapter, creating it on the first call.
     */
    public final PaymentOptionsAdapter getPresenter() {
        return (PaymentOptionsAdapter) this.presenter.getValue();
    }

    public final void loadPaymentOptions() {
        // Checked before anything is queried; a non-zero code skips the query and goes to
        // handleBillingError.
        BillingResult isFeatureSupported = App.Companion.getBillingClient().isFeatureSupported(StringDecoder.decode(-191408373696860L));
        PaymentMethod paymentMethod = App.Companion.getPaymentMethodLoader().primaryMethod;
        // With no primary payment method nothing is queried, and the screen stays as inflated.
        if (paymentMethod != null) {
            if (isFeatureSupported.getResponseCode() == 0) {
                Set<PaymentOptionDescriptor> set = paymentMethod.descriptors;
                SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
                newBuilder.setType(StringDecoder.decode(-191962424478044L));
                // The set is a Collection, so its own size presizes the list; the 10 applies only
                // to iterables that are not collections.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
                Iterator<PaymentOptionDescriptor> it = set.iterator();
                while (it.hasNext()) {
                    // Each descriptor's identifier is sent as a SKU id, so the query asks for
                    // exactly the plans that the payment method describes.
                    arrayList.add(it.next().identifier);
                }
                newBuilder.setSkusList(CollectionsKt.toList(arrayList));
                SkuDetailsParams build = newBuilder.build();
                StringDecoder.decode(-191983899314524L);
                // Captures this fragment and the descriptor set so that each returned SkuDetails
                // can be matched back to its descriptor.
                Function1 matcher = new SkuMatcher(this, set);
                // A query slower than 10 seconds fails with a timeout and ends in
                // showErrorAndExit. If Play knows only SKU b of the requested a and b, one
                // SkuDetails comes back, the matcher turns it into the option for b, and wrapItems
                // passes a one-item list to showPaymentOptions.
                Disposable disposable = App.Companion.getBillingClient().querySkuDetailsObservable(build)
                        .timeout(10L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(list -> mapNotNull(matcher, list))
                        .map(list -> wrapItems(this, list))
                        .subscribe(this::showPaymentOptions, this::showErrorAndExit);
                this.disposables.add(disposable);
            } else {
                handleBillingError(isFeatureSupported);
            }
        }
    }

    /**
     * Maps a billing response code to a message, and each toast's callback presses back. -3
     * (SERVICE_TIMEOUT), -1 (SERVICE_DISCONNECTED) and 2 (SERVICE_UNAVAILABLE) share one message,
     * -2 (FEATURE_NOT_SUPPORTED) and 3 (BILLING_UNAVAILABLE) each get their own, and any other
     * code gets a fallback.
     */
    public final void handleBillingError(BillingResult billingResult) {
        FragmentActivity activity;
        switch (billingResult.getResponseCode()) {
            case -3:
            case -1:
            case 2:
                activity = requireActivity();
                StringDecoder.decode(-191623122061660L);
                ToastHelper.show(activity, false, Integer.valueOf(R.string.cs), () -> {
                    requireActivity().onBackPressed();
                    return Unit.INSTANCE;
                });
                return;
            case -2:
                activity = requireActivity();
                StringDecoder.decode(-191545812650332L);
                ToastHelper.show(activity, false, Integer.valueOf(R.string.cq), () -> {
                    requireActivity().onBackPressed();
                    return Unit.INSTANCE;
                });
                return;
            case 3:
                activity = requireActivity();
                StringDecoder.decode(-191468503239004L);
                // Code 3 uses the same message that showErrorAndExit shows for stream failures.
                ToastHelper.show(activity, false, Integer.valueOf(R.string.co), () -> {
                    requireActivity().onBackPressed();
                    return Unit.INSTANCE;
                });
                return;
            default:
                activity = requireActivity();
                StringDecoder.decode(-191700431472988L);
                ToastHelper.show(activity, false, Integer.valueOf(R.string.cn), () -> {
                    requireActivity().onBackPressed();
                    return Unit.INSTANCE;
                });
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views because they belong to the hierarchy being torn down.
        clearViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed only here, so billing chains still running when the view is
        // destroyed continue until the fragment itself is destroyed.
        this.disposables.dispose();
    }

    /**
     * A result of 0 (OK) with at least one purchase consumes the token of the first purchase only.
     */
    public final void onPurchasesUpdated(JsonPaymentOption jsonPaymentOption, BillingResult billingResult, List<? extends Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && !purchases.isEmpty()) {
            String purchaseToken = CollectionsKt.first(purchases).getPurchaseToken();
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            StringDecoder.decode(-192653914212700L);
            // Consumption times out after 10 seconds; both its result and its error end in
            // finishPurchase, and the error path passes a null result.
            Disposable disposable = App.Companion.getBillingClient().consumePurchaseObservable(consumeParams)
                    .timeout(10L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onConsumeResult(this, jsonPaymentOption, result),
                            error -> onConsumeError(this, jsonPaymentOption, error));
            this.disposables.add(disposable);
        } else {
            int responseCode = billingResult.getResponseCode();
            // 7 (ITEM_ALREADY_OWNED) only shows a toast. 1 (USER_CANCELED) leaves the screen with
            // no message. Any other code, including 0 with an empty purchase list, is logged with
            // the plan's period, profiles, price and currency and then shows a failure toast.
            if (responseCode == 7) {
                FragmentActivity activity = requireActivity();
                StringDecoder.decode(-192872957544796L);
                ToastHelper.show$default(activity, false, Integer.valueOf(R.string.cr), null, 8);
            } else if (responseCode != 1) {
                App.Companion.getInstance().getTracker().logPurchaseFailure(StringDecoder.decode(-192950266956124L),
                        jsonPaymentOption.period, jsonPaymentOption.profiles, jsonPaymentOption.price, jsonPaymentOption.currencyCode);
                FragmentActivity activity = requireActivity();
                StringDecoder.decode(-192997511596380L);
                ToastHelper.show$default(activity, false, Integer.valueOf(R.string.cp), null, 8);
            } else {
                requireActivity().onBackPressed();
            }
        }
    }

    /**
     * Continues after startConnection: 0 goes on to load the options, and any other code goes to
     * the mapped error toast.
     */
    public static final void onConnectionResult(SubscriptionFragment subscriptionFragment, BillingResult billingResult) {
        StringDecoder.decode(-193427008325980L);
        if (billingResult.getResponseCode() == 0) {
            subscriptionFragment.loadPaymentOptions();
        } else {
            StringDecoder.decode(-193457073097052L);
            subscriptionFragment.handleBillingError(billingResult);
        }
    }

    /**
     * The pair carries the BillingResult first and the purchase list second, and is unpacked by
     * casts here.
     */
    public static final void handlePurchaseUpdate(SubscriptionFragment subscriptionFragment, JsonPaymentOption jsonPaymentOption, Pair pair) {
        StringDecoder.decode(-194148562831708L);
        StringDecoder.decode(-194178627602780L);
        subscriptionFragment.onPurchasesUpdated(jsonPaymentOption, (BillingResult) pair.getFirst(), (List) pair.getSecond());
    }

    /**
     * Static bridge that lets SkuMatcher reach findMatchingOption.
     */
    public static final PaymentOption matchOption(SubscriptionFragment subscriptionFragment, Set set, SkuDetails skuDetails) {
        return subscriptionFragment.findMatchingOption(set, skuDetails);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        StringDecoder.decode(-191348244154716L);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        return layoutInflater.inflate(R.layout.bx, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        StringDecoder.decode(-191386898860380L);
        // If the shared client is already connected the query runs at once. Otherwise the
        // connection is started first with a 10 second timeout, and its result is routed through
        // onConnectionResult.
        if (!App.Companion.getBillingClient().delegate.isReady()) {
            this.disposables.add(App.Companion.getBillingClient().startConnectionObservable()
                    .timeout(10L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onConnectionResult(this, result), this::showErrorAndExit));
        } else {
            loadPaymentOptions();
        }
        ((AppCompatTextView) findCachedViewById(ViewIds.tv_close)).setOnClickListener(v -> onCloseClicked(this, v));
        ((Button) findCachedViewById(ViewIds.btn_subscribe_to_the_plan)).setOnClickListener(v -> onSubscribeClicked(this, v));
    }

    public static final void onCloseClicked(SubscriptionFragment subscriptionFragment, View view) {
        StringDecoder.decode(-193517202639196L);
        subscriptionFragment.requireActivity().onBackPressed();
    }

    /**
     * Shared error handler for the connection, SKU-query and purchase-update streams; it shows an
     * error toast whose callback presses back, and the Throwable is not read.
     */
    public final void showErrorAndExit(Throwable th) {
        FragmentActivity activity = requireActivity();
        StringDecoder.decode(-191777740884316L);
        ToastHelper.show(activity, false, Integer.valueOf(R.string.co), () -> {
            requireActivity().onBackPressed();
            return Unit.INSTANCE;
        });
        StringDecoder.decode(-191855050295644L);
        StringDecoder.decode(-191932359706972L);
    }

    public static final ItemList wrapItems(SubscriptionFragment subscriptionFragment, List list) {
        StringDecoder.decode(-194105613158748L);
        StringDecoder.decode(-194135677929820L);
        return subscriptionFragment.toItemList(list);
    }

    /**
     * Mask 2 marks the int argument as defaulted, so only the list matters.
     */
    public final ItemList<PaymentOption> toItemList(List<? extends PaymentOption> list) {
        return new ItemList<>(list, 0, 2);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showPaymentOptions(ItemList<PaymentOption> itemList) {
        // An empty list, for example when no returned SKU matched a descriptor, ends the screen
        // with a toast instead of showing an empty picker.
        if (!itemList.items.isEmpty()) {
            // The adapter gets its plans before it is attached, and notifyDataSetChanged redraws
            // it because the whole list may be new.
            getPresenter().setPlans(itemList.items);
            ((RecyclerView) findCachedViewById(ViewIds.rv_payment_options)).setAdapter(getPresenter());
            ((RecyclerView) findCachedViewById(ViewIds.rv_payment_options)).setLayoutManager(new LinearLayoutManager(getContext()));
            // After that, the spinner is set to GONE (8) and the description and subscribe button
            // to VISIBLE (0).
            getPresenter().notifyDataSetChanged();
            ((ProgressBar) findCachedViewById(ViewIds.pb_loading_payment_options)).setVisibility(8);
            ((TextView) findCachedViewById(ViewIds.unsubscribe_description)).setVisibility(0);
            ((Button) findCachedViewById(ViewIds.btn_subscribe_to_the_plan)).setVisibility(0);
        } else {
            FragmentActivity activity = requireActivity();
            StringDecoder.decode(-192202942646620L);
            ToastHelper.show(activity, false, Integer.valueOf(R.string.cq), () -> {
                requireActivity().onBackPressed();
                return Unit.INSTANCE;
            });
        }
    }

    public static final void onConsumeResult(SubscriptionFragment subscriptionFragment, JsonPaymentOption jsonPaymentOption, BillingResult billingResult) {
        StringDecoder.decode(-194204397406556L);
        StringDecoder.decode(-194234462177628L);
        subscriptionFragment.finishPurchase(jsonPaymentOption, billingResult);
    }

    public static final void onConsumeError(SubscriptionFragment subscriptionFragment, JsonPaymentOption jsonPaymentOption, Throwable th) {
        StringDecoder.decode(-194260231981404L);
        StringDecoder.decode(-194290296752476L);
        subscriptionFragment.finishPurchase(jsonPaymentOption, null);
    }

    /**
     * Runs after consumption in every case: success, a failing code, or an error with a null
     * result. It shows a toast with the true flag and logs the purchase with the plan's period,
     * profiles, price and currency.
     */
    public final void finishPurchase(JsonPaymentOption jsonPaymentOption, BillingResult billingResult) {
        FragmentActivity activity = requireActivity();
        StringDecoder.decode(-193074821007708L);
        String noMessage = null;
        ToastHelper.show$default(activity, true, null, null, 8);
        App.Companion.getInstance().getTracker().logPurchase(StringDecoder.decode(-193152130419036L),
                jsonPaymentOption.period, jsonPaymentOption.profiles, jsonPaymentOption.price, jsonPaymentOption.currencyCode);
        // For a null or non-OK result, joins the response code and debug message into text, using
        // null for each when there is no result.
        if (!(billingResult != null && billingResult.getResponseCode() == 0)) {
            StringDecoder.decode(-193199375059292L);
            StringDecoder.decode(-193233734797660L);
            StringDecoder.decode(-193379763685724L);
            new StringBuilder().append(billingResult != null ? Integer.valueOf(billingResult.getResponseCode()) : null)
                    .append(StringDecoder.decode(-193414123424092L))
                    .append(billingResult != null ? billingResult.getDebugMessage() : noMessage).toString();
        }
    }

    /**
     * Called by the adapter when a plan is picked; re-enables the button that onSubscribeClicked
     * disables when nothing is selected.
     */
    @Override
    public void onPlanSelected() {
        ((Button) findCachedViewById(ViewIds.btn_subscribe_to_the_plan)).setEnabled(true);
    }

    /**
     * Linear search for the first descriptor whose identifier equals the SKU id, using a
     * null-tolerant comparison. With no match it returns null, which mapNotNull drops; otherwise
     * it pairs the descriptor with its SkuDetails.
     */
    public final PaymentOption findMatchingOption(Set<PaymentOptionDescriptor> set, SkuDetails skuDetails) {
        Object obj = null;
        Iterator<PaymentOptionDescriptor> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Intrinsics.areEqual(((PaymentOptionDescriptor) next).identifier, skuDetails.getSku())) {
                obj = next;
                break;
            }
        }
        PaymentOptionDescriptor paymentOptionDescriptor = (PaymentOptionDescriptor) obj;
        if (paymentOptionDescriptor == null) {
            return null;
        }
        return new JsonPaymentOption(paymentOptionDescriptor, skuDetails);
    }

    /**
     * Applies the function to each element in order and keeps only non-null results in a new list;
     * an empty input gives an empty list.
     */
    public static final List mapNotNull(Function1 function1, List list) {
        StringDecoder.decode(-194011123878236L);
        StringDecoder.decode(-194058368518492L);
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object invoke = function1.invoke(it.next());
            if (invoke != null) {
                arrayList.add(invoke);
            }
        }
        return arrayList;
    }

    public void clearViews() {
        this.viewCache.clear();
    }

    // Looks a view up in the fragment's view once and caches it by id.
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view_ = map.get(i);
        // Returns null when the fragment has no view or the id is not found; misses are not
        // cached, so a later call looks again.
        if (view_ == null) {
            View findViewById;
            View view = getView();
            if (view == null) {
                findViewById = null;
            } else {
                findViewById = view.findViewById(i);
                if (findViewById != null) {
                    map.put(i, findViewById);
                }
            }
            view_ = findViewById;
        }
        return view_;
    }

    /**
     * Carries the matched plan list from the query chain to showPaymentOptions.
     */
    public static final class ItemList<T> {
        public final List<T> items;

        // Kotlin default-arguments constructor; mask marks the defaulted parameters.
        public ItemList(List items, int extra, int mask) {
            StringDecoder.decode(-191219395135836L);
            int defaultMask = mask & 2;
            this.items = items;
        }
    }
}
