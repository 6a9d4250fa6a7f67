/*
 * Shows the user's current paid plan and fills its card from one of three sources, picked by an
 * integer provider argument: the app's billing client for 100, StripeApi subscriptions for 300 and
 * HuaweiIapManager products for 400; any other value loads nothing. On success each path finds the
 * plan whose contract type id matches the fragment's arguments and writes title, stars, price,
 * period and end date into the same views, hiding the loading overlay, either in display or in
 * PlanResponseHandler. Views are read through an id cache emptied in onDestroyView. The shown
 * plan's id is passed to PaymentMethodsFragment when the user changes plan.
 */
package app.payment.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;
import app.payment.PaymentMethod;
import app.subscription.ui.SubscriptionFragment.ItemList;
import app.util.text.StringUtils;
import iap.purchase.HuaweiIapManager;
import payment.option.PaymentOption;
import payment.option.PaymentOptionDescriptor;
import payment.option.ProductInfoPaymentOption;
import payment.option.JsonPaymentOption;

import com.huawei.hms.iap.entity.ProductInfo;
import com.pridebex.whatson.App;
import com.pridebex.whatson.network.StripeApi;
import com.pridebex.whatson.network.StripeSubscriptionsRequest;
import com.pridebex.whatson.payment.core.stripe.CheckoutActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import kotlin.collections.CollectionsKt;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k.a.a.a;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class PlansFragment extends Fragment {
    /**
     * Holds -1 until display or PlanResponseHandler shows a plan; openPaymentFragment reads it at
     * click time, so an early click forwards -1.
     */
    public int currentContractTypeId = -1;
    /**
     * Every async subscription is added here, so onDetach can cancel them all at once when the fragment
     * is destroyed.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Keyed by view id; only found views are stored, so a miss is looked up again on the next
     * call.
     */
    public Map<Integer, View> _$_findViewCache;

    static {
        a.a(-188311702276444L);
    }

    public PlansFragment() {
        super();
        _$_findViewCache = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a.a(-182779784399196L);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies layout parameters.
        return inflater.inflate(com.pridebex.whatson.R.layout.bu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a.a(-182818439104860L);
        a.a(-182839913941340L);
        a.a(-182912928385372L);
        // Each argument is read separately with its own null check; without arguments the URL is
        // null, the ids and provider are 0 and the end date takes its fallback.
        Bundle urlArguments = getArguments();
        String manageUrl;
        if (urlArguments != null) {
            manageUrl = urlArguments.getString(a.a(-182973057927516L));
        } else {
            manageUrl = null;
        }
        Bundle contractArguments = getArguments();
        int contractType = 0;
        int contractTypeId2;
        if (contractArguments != null) {
            contractTypeId2 = contractArguments.getInt(a.a(-183037482436956L));
        } else {
            contractTypeId2 = 0;
        }

        // Only a non-empty URL reveals tv_manage_plans here; provider 300 below shows it
        // regardless, and a click with a null URL sends openCheckout's fallback instead.
        boolean empty = manageUrl == null || manageUrl.length() == 0;
        if (!empty) {
            ((AppCompatTextView) _$_findCachedViewById(ViewIds.tv_manage_plans)).setVisibility(View.VISIBLE);
        }

        // The change-plan listener captures contractTypeId2 now, but openPaymentFragment reads
        // currentContractTypeId from the fragment when clicked, after a plan may have loaded.
        String checkoutUrl = manageUrl;
        ((AppCompatTextView) _$_findCachedViewById(ViewIds.tv_manage_plans)).setOnClickListener(clicked -> openCheckout(this, checkoutUrl, clicked));
        ((LinearLayout) _$_findCachedViewById(ViewIds.ll_btn_back)).setOnClickListener(clicked -> goBack(this, clicked));
        ((AppCompatTextView) _$_findCachedViewById(ViewIds.tv_change_my_plan)).setOnClickListener(clicked -> openPaymentFragment(this, contractTypeId2, clicked));
        a.a(-183106201913692L);
        String contractTypeMessage = a.a(-183179216357724L) + contractTypeId2;
        Bundle providerArguments = getArguments();
        int paymentProvider;
        if (providerArguments != null) {
            paymentProvider = providerArguments.getInt(a.a(-183265115703644L));
        } else {
            paymentProvider = 0;
        }
        Bundle endDateArguments = getArguments();
        String contractEndDate;
        if (endDateArguments == null || (contractEndDate = endDateArguments.getString(a.a(-183333835180380L))) == null) {
            contractEndDate = a.a(-183368194918748L);
        }
        StringUtils.newBuilderLogLong(-183389669755228L).append(a.a(-183462684199260L)).append(paymentProvider).toString();
        // Provider 0, the value without arguments, or any other unlisted value starts no request,
        // so the loading overlay stays visible.
        switch (paymentProvider) {
            case 100:
                refreshSubscriptions();
                break;
            case 300:
                ((AppCompatTextView) _$_findCachedViewById(ViewIds.tv_manage_plans)).setVisibility(View.VISIBLE);
                // With no secondary method no request is sent, and the check below finishes the
                // activity.
                PaymentMethod secondaryMethod = App.Companion.getPaymentMethodLoader().secondaryMethod;
                if (secondaryMethod != null) {
                    Bundle planArguments = getArguments();
                    if (planArguments != null) {
                        // Defaults to 0 without arguments; PlanResponseHandler then needs a plan
                        // with contract type 0 or shows nothing.
                        contractType = planArguments.getInt(a.a(-183969490340188L));
                    }
                    io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
                    StripeApi api = App.Companion.getStripeApi();
                    Iterable descriptors = secondaryMethod.descriptors;
                    // collectionSizeOrDefault(descriptors, 10) only sizes the list. It uses 10 when the iterable's
                    // size is not known.
                    ArrayList<String> requestedSkus = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(descriptors, 10));
                    // The request lists every descriptor identifier of the secondary method, in
                    // the set's iteration order.
                    for (PaymentOptionDescriptor descriptor : (Iterable<PaymentOptionDescriptor>) descriptors) {
                        requestedSkus.add(descriptor.identifier);
                    }
                    // The request also carries the user id, a fixed request type and this app's
                    // package name.
                    String userId = App.Companion.getUserId();
                    String requestType = a.a(-184025324915036L);
                    String packageName = App.Companion.getAppContext().getPackageName();
                    a.a(-184059684653404L);
                    // The response is observed on the main thread, because PlanResponseHandler
                    // writes to views. The request runs on Schedulers.io().
                    io.reactivex.Single subscriptions = api.stripeSubscriptions(new StripeSubscriptionsRequest(requestedSkus, userId, requestType, packageName))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                    a.a(-184167058835804L);
                    // Errors go to ThrowableIgnorer, so a failed request leaves the overlay
                    // visible and shows no toast, unlike the billing path, which uses
                    // showPurchaseError.
                    disposables.add(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(subscriptions, ThrowableIgnorer.INSTANCE, new PlanResponseHandler(this, contractType, contractEndDate)));
                }

                // The field is read again rather than using secondaryMethod; with no secondary
                // method the host activity is closed, since nothing could fill the card.
                if (App.Companion.getPaymentMethodLoader().secondaryMethod == null) {
                    a.a(-184510656219484L);
                    a.a(-184583670663516L);
                    requireActivity().finish();
                }
                break;
            case 400:
                loadProductDetails();
                break;
        }
    }

    /**
     * Opens PaymentMethodsFragment with two ints: the id of the plan currently shown, or -1, and
     * the contract type id from this fragment's arguments.
     */
    public static final void openPaymentFragment(PlansFragment fragment, int contractTypeId2, View clicked) {
        a.a(-187603032672604L);
        Fragment paymentFragment = new PaymentMethodsFragment();
        Bundle data = new Bundle();
        data.putInt(a.a(-187633097443676L), fragment.currentContractTypeId);
        data.putInt(a.a(-187727586724188L), contractTypeId2);
        paymentFragment.setArguments(data);
        FragmentTransaction transaction = fragment.requireActivity().getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps this fragment's view under the new one in
        // fl_payment_activity, and addToBackStack lets Back remove the new fragment and return
        // here.
        transaction.add(com.pridebex.whatson.R.id.fl_payment_activity, paymentFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Starts CheckoutActivity with the manage URL as an extra; a null URL is replaced by a fixed
     * fallback string, so the extra is always set.
     */
    public static final void openCheckout(PlansFragment fragment, String manageUrl, View clicked) {
        a.a(-187499953457500L);
        Intent intent = new Intent(fragment.requireContext(), CheckoutActivity.class);
        intent.putExtra(a.a(-187530018228572L), manageUrl == null ? a.a(-187568672934236L) : manageUrl);
        fragment.startActivity(intent);
    }

    public static final void goBack(PlansFragment fragment, View clicked) {
        a.a(-187572967901532L);
        // Delegates to the host activity's back handling, the same as a Back press.
        fragment.requireActivity().onBackPressed();
    }

    /**
     * Queries SKU details for the primary method's descriptors, but only once the feature check
     * returns 0, BillingResponseCode.OK; other codes go to showBillingError, and with no primary
     * method nothing happens.
     */
    public final void loadPlans() {
        com.android.billingclient.api.BillingResult billingResult = App.Companion.getBillingClient().isFeatureSupported(a.a(-184729699551580L));
        PaymentMethod primaryMethod = App.Companion.getPaymentMethodLoader().primaryMethod;
        if (primaryMethod != null) {
            if (billingResult.getResponseCode() == 0) {
                Set<PaymentOptionDescriptor> descriptors = primaryMethod.descriptors;
                SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
                paramsBuilder.setType(a.a(-185279455365468L));
                Collection skus = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(descriptors, 10));
                Iterator<PaymentOptionDescriptor> iterator = descriptors.iterator();
                while (iterator.hasNext()) {
                    skus.add(iterator.next().identifier);
                }
                // The identifiers are copied with toList before being handed to the params
                // builder.
                paramsBuilder.setSkusList(CollectionsKt.toList(skus));
                SkuDetailsParams params = paramsBuilder.build();
                a.a(-185300930201948L);
                // Each SkuDetails goes through this mapper and mapNotNull keeps only non-null
                // results, so a SKU the mapper returns null for never reaches selectCurrentPlan.
                kotlin.jvm.functions.Function1 mapper = new PaymentMethodsCallback(this, descriptors);
                // timeout turns a silent query into a TimeoutException after 10 seconds, which
                // reaches showPurchaseError like any other failure; results are observed on the
                // main thread because the handlers write views.
                disposables.add(App.Companion.getBillingClient().querySkuDetailsObservable(params).timeout(10L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .map(skuDetails -> mapNotNull(mapper, skuDetails))
                        .map(plans -> wrapPlans(this, plans))
                        .subscribe(this::selectCurrentPlan, this::showPurchaseError));
            } else {
                showBillingError(billingResult);
            }
        }
    }

    public final void refreshSubscriptions() {
        // A ready client goes straight to loadPlans; otherwise the connection is started first and
        // handleConnectionResult continues.
        if (App.Companion.getBillingClient().delegate.isReady()) {
            a.a(-183600123152732L);
            a.a(-183673137596764L);
            loadPlans();
        } else {
            a.a(-183776216811868L);
            a.a(-183849231255900L);
            // When the client is not ready and there is no primary method, nothing is started and
            // the overlay stays visible.
            if (App.Companion.getPaymentMethodLoader().primaryMethod != null) {
                disposables.add(App.Companion.getBillingClient().startConnectionObservable().timeout(10L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(result -> handleConnectionResult(this, result), this::showPurchaseError));
            }
        }
    }

    /**
     * Queries the tertiary method's product identifiers with a 10-second timeout and shows the
     * product matching the argument contract type, or falls back to the descriptors when the query
     * fails.
     */
    public final void loadProductDetails() {
        // When getActivity() returns null, nothing is queried and the loader stays visible.
        if (getActivity() != null) {
            PaymentMethod.Tertiary tertiaryMethod = App.Companion.getPaymentMethodLoader().tertiaryMethod;
            if (tertiaryMethod != null) {
                Bundle contractArguments = getArguments();
                int paymentMethodId = 0;
                // Defaults to 0 without arguments, which then matches only descriptors with
                // contract type 0.
                int contractTypeId2 = contractArguments != null ? contractArguments.getInt(a.a(-184386102167900L)) : 0;
                Bundle methodArguments = getArguments();
                if (methodArguments != null) {
                    paymentMethodId = methodArguments.getInt(a.a(-184441936742748L));
                }
                io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
                HuaweiIapManager iapManager = App.Companion.getIapManager();
                Iterable descriptors = tertiaryMethod.descriptors;
                ArrayList identifiers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(descriptors, 10));
                for (PaymentOptionDescriptor descriptor : (Iterable<PaymentOptionDescriptor>) descriptors) {
                    identifiers.add(descriptor.identifier);
                }
                // paymentMethodId is assigned twice, so the lambdas below cannot capture it; these
                // copies can.
                int selectedContractTypeId = contractTypeId2;
                int selectedPaymentMethodId = paymentMethodId;
                // Product lists go to handleProductsLoaded and errors, the timeout included, to
                // handleProductQueryError, both on the main thread.
                disposables.add(iapManager.queryProducts(identifiers).timeout(10L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(products -> handleProductsLoaded(tertiaryMethod, selectedContractTypeId, this, (List) products),
                                error -> handleProductQueryError(tertiaryMethod, selectedContractTypeId, this, selectedPaymentMethodId, (Throwable) error)));
            }
        }
    }

    /**
     * Maps a BillingResult to one toast: -2 shows cq, 3 shows co, -3, -1 and 2 share cs, and every
     * other code, 0 included, shows cn. For example -1 passes the first test, fails the -2 test,
     * and makes the combined test false, so control falls out of both ifs to the cs toast.
     */
    public final void showBillingError(com.android.billingclient.api.BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode != -3) {
            if (responseCode == -2) {
                FragmentActivity activity = requireActivity();
                a.a(-184867138505052L);
                ToastHelper.showMessage(activity, false, Integer.valueOf(com.pridebex.whatson.R.string.cq), null, 8);
                return;
            }
            if (responseCode != -1 && responseCode != 2) {
                if (responseCode != 3) {
                    FragmentActivity activity = requireActivity();
                    a.a(-185021757327708L);
                    ToastHelper.showMessage(activity, false, Integer.valueOf(com.pridebex.whatson.R.string.cn), null, 8);
                    return;
                }
                FragmentActivity activity = requireActivity();
                a.a(-184789829093724L);
                ToastHelper.showMessage(activity, false, Integer.valueOf(com.pridebex.whatson.R.string.co), null, 8);
                return;
            }
        }
        FragmentActivity activity = requireActivity();
        a.a(-184944447916380L);
        ToastHelper.showMessage(activity, false, Integer.valueOf(com.pridebex.whatson.R.string.cs), null, 8);
    }

    /**
     * Runs after startConnectionObservable emits: a result of 0 loads the plans now that the
     * client is connected, any other code goes to showBillingError.
     */
    public static final void handleConnectionResult(PlansFragment fragment, com.android.billingclient.api.BillingResult billingResult) {
        a.a(-187860730710364L);
        if (billingResult.getResponseCode() == 0) {
            fragment.loadPlans();
        } else {
            a.a(-187890795481436L);
            fragment.showBillingError(billingResult);
        }
    }

    // Falls back to the locally known plan descriptors when the product query fails.
    public static final void handleProductQueryError(PaymentMethod.Tertiary tertiaryMethod, int selectedContractTypeId, PlansFragment fragment,
                                                     int selectedPaymentMethodId, Throwable error) {
        a.a(-188127018682716L);
        a.a(-188178558290268L);
        // Only descriptors with payment method id 400 and the selected contract type are shown;
        // each match calls display, so with several matches the last one stays on screen, and with
        // none the overlay stays visible.
        for (PaymentOptionDescriptor descriptor : tertiaryMethod.descriptors) {
            if (descriptor.paymentMethodId == 400 && descriptor.contractTypeId == selectedContractTypeId) {
                int profileCount = descriptor.profiles;
                // The fallback option copies profiles, period and the two ids from the loop and
                // uses fixed strings for product id, price and description, since no product info
                // arrived.
                fragment.display(new PaymentOption() {
                    public final String productId;
                    public final int profiles;
                    public final String period;
                    public final String price;
                    public final int contractTypeId;
                    public final int paymentMethodId;
                    public final String description;

                    {
                        a.a(-188943062468956L);
                        productId = a.a(-188964537305436L);
                        profiles = profileCount;
                        period = descriptor.period;
                        price = a.a(-188968832272732L);
                        a.a(-188986012141916L);
                        contractTypeId = selectedContractTypeId;
                        paymentMethodId = selectedPaymentMethodId;
                        description = a.a(-188990307109212L);
                    }

                    @Override
                    public int getContractTypeId() {
                        return contractTypeId;
                    }

                    @Override
                    public String getDescription() {
                        return description;
                    }

                    @Override
                    public String getProductId() {
                        return productId;
                    }

                    @Override
                    public int getPaymentMethodId() {
                        return paymentMethodId;
                    }

                    @Override
                    public String getPeriod() {
                        return period;
                    }

                    @Override
                    public String getPrice() {
                        return price;
                    }

                    @Override
                    public int getProfiles() {
                        return profiles;
                    }
                });
            }
        }
    }

    /**
     * Static form of findPaymentOption taking the fragment as its first argument.
     */
    public static final PaymentOption createPaymentOption(PlansFragment fragment, Set set, SkuDetails skuDetails) {
        return fragment.findPaymentOption(set, skuDetails);
    }

    /**
     * Checks every product against every tertiary descriptor; a pair matches when the descriptor
     * has the selected contract type and its identifier equals the product id, compared
     * null-safely by Intrinsics.areEqual.
     */
    public static final void handleProductsLoaded(PaymentMethod.Tertiary tertiaryMethod, int selectedContractTypeId, PlansFragment fragment, List products) {
        a.a(-187903680383324L);
        a.a(-187955219990876L);
        a.a(-187985284761948L);
        for (ProductInfo info : (List<ProductInfo>) products) {
            for (PaymentOptionDescriptor descriptor : tertiaryMethod.descriptors) {
                if (selectedContractTypeId == descriptor.contractTypeId && Intrinsics.areEqual(info.getProductId(), descriptor.identifier)) {
                    a.a(-187998169663836L);
                    a.a(-188071184107868L);
                    ((FrameLayout) fragment._$_findCachedViewById(ViewIds.fl_loading_paid_plan_info_background)).setVisibility(4);
                    ((ProgressBar) fragment._$_findCachedViewById(ViewIds.pb_loading_paid_plan_info)).setVisibility(4);
                    // Each match hides the overlay and displays; several matches leave the last
                    // one shown, and no match leaves the overlay visible.
                    fragment.display(new ProductInfoPaymentOption(descriptor, info));
                }
            }
        }
    }

    /**
     * Used for every billing-path stream error, timeouts included; the Throwable itself is not
     * read, and the toast is the same co message as for code 3.
     */
    public final void showPurchaseError(Throwable error) {
        FragmentActivity activity = requireActivity();
        a.a(-185099066739036L);
        ToastHelper.showMessage(activity, false, Integer.valueOf(com.pridebex.whatson.R.string.co), null, 8);
        a.a(-185176376150364L);
        a.a(-185249390594396L);
    }

    public static final ItemList wrapPlans(PlansFragment fragment, List plans) {
        a.a(-188268752603484L);
        a.a(-188298817374556L);
        return fragment.createPlanList(plans);
    }

    /**
     * Shows the first plan whose contract type id equals the argument id, 0 without arguments; if
     * none matches, nothing is shown and the overlay stays visible.
     */
    public final void selectCurrentPlan(ItemList<PaymentOption> planList) {
        Bundle arguments = getArguments();
        int contractTypeId = arguments != null ? arguments.getInt(a.a(-185519973534044L)) : 0;
        for (PaymentOption plan : planList.items) {
            if (plan.getContractTypeId() == contractTypeId) {
                display(plan);
                break;
            }
        }
    }

    /**
     * Fills the plan card from any PaymentOption, records its contract type id and hides the
     * overlay; the end date comes from the arguments, with a fallback when missing.
     */
    public final void display(PaymentOption plan) {
        Bundle arguments = getArguments();
        String contractEndDate;
        if (arguments == null || (contractEndDate = arguments.getString(a.a(-185575808108892L))) == null) {
            contractEndDate = a.a(-185610167847260L);
        }
        ((FrameLayout) _$_findCachedViewById(ViewIds.fl_loading_paid_plan_info_background)).setVisibility(4);
        ((ProgressBar) _$_findCachedViewById(ViewIds.pb_loading_paid_plan_info)).setVisibility(4);
        TextView titleView = (TextView) _$_findCachedViewById(ViewIds.tv_actual_plan_title);
        // This title is replaced inside the switch below, which writes tv_actual_plan_title again
        // for every contract type.
        String title = a.a(-185631642683740L) + plan.getProfiles() + a.a(-185661707454812L);
        a.a(-185704657127772L);
        titleView.setText(title);
        currentContractTypeId = plan.getContractTypeId();
        int starsResource;
        // 20 picks drawable h1, 30 picks h3 and any other id h2; for example a plan with id 25
        // gets h2.
        switch (plan.getContractTypeId()) {
            case 20: {
                starsResource = com.pridebex.whatson.R.drawable.h1;
                TextView planTitleView = (TextView) _$_findCachedViewById(ViewIds.tv_actual_plan_title);
                String planTitle = a.a(-185910815557980L) + plan.getProfiles() + a.a(-185945175296348L);
                a.a(-185988124969308L);
                planTitleView.setText(planTitle);
                break;
            }
            case 30: {
                starsResource = com.pridebex.whatson.R.drawable.h3;
                TextView planTitleView = (TextView) _$_findCachedViewById(ViewIds.tv_actual_plan_title);
                String planTitle = a.a(-186194283399516L) + plan.getProfiles() + a.a(-186241528039772L);
                a.a(-186284477712732L);
                planTitleView.setText(planTitle);
                break;
            }
            default: {
                starsResource = com.pridebex.whatson.R.drawable.h2;
                TextView planTitleView = (TextView) _$_findCachedViewById(ViewIds.tv_actual_plan_title);
                String planTitle = a.a(-186490636142940L) + plan.getProfiles() + a.a(-186533585815900L);
                a.a(-186576535488860L);
                planTitleView.setText(planTitle);
                break;
            }
        }

        ((ImageView) _$_findCachedViewById(ViewIds.iv_stars)).setImageResource(starsResource);
        ((ImageView) _$_findCachedViewById(ViewIds.iv_stars))
                .setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(App.Companion.getAppContext().getResources(), com.pridebex.whatson.R.color.a3, null));
        TextView priceView = (TextView) _$_findCachedViewById(ViewIds.tv_price_per_month);
        // The price string is shown as the option gives it; string concatenation turns a null
        // price into the text null.
        String price = "" + plan.getPrice();
        a.a(-186782693919068L);
        priceView.setText(price);
        TextView periodView = (TextView) _$_findCachedViewById(ViewIds.option_period);
        String period = a.a(-186988852349276L) + plan.getPeriod();
        a.a(-187001737251164L);
        periodView.setText(period);
        TextView endDateView = (TextView) _$_findCachedViewById(ViewIds.tv_actual_plan_end_date);
        String endDate = a.a(-187207895681372L) + contractEndDate;
        a.a(-187293795027292L);
        endDateView.setText(endDate);
        ((FrameLayout) _$_findCachedViewById(ViewIds.fl_loading_paid_plan_info_background)).setVisibility(4);
        ((ProgressBar) _$_findCachedViewById(ViewIds.pb_loading_paid_plan_info)).setVisibility(4);
    }

    /**
     * Returns a JsonPaymentOption for the first descriptor whose identifier equals the SKU, or
     * null when none does or the set is empty.
     */
    public final PaymentOption findPaymentOption(Set<PaymentOptionDescriptor> set, SkuDetails skuDetails) {
        Iterator<PaymentOptionDescriptor> iterator = set.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Intrinsics.areEqual(((PaymentOptionDescriptor) match).identifier, skuDetails.getSku()));
        PaymentOptionDescriptor descriptor = (PaymentOptionDescriptor) match;
        if (descriptor == null) {
            return null;
        }
        return new JsonPaymentOption(descriptor, skuDetails);
    }

    /**
     * Applies mapper to each element in order and keeps only non-null results; an empty list gives
     * an empty list.
     */
    public static final List mapNotNull(kotlin.jvm.functions.Function1 mapper, List list) {
        a.a(-188208623061340L);
        a.a(-188255867701596L);
        ArrayList mapped = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object result = mapper.invoke(iterator.next());
            if (result != null) {
                mapped.add(result);
            }
        }
        return mapped;
    }

    public final ItemList<PaymentOption> createPlanList(List<? extends PaymentOption> plans) {
        // selectCurrentPlan reads the plans back from this ItemList's items.
        return new ItemList<>(plans, 0, 2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache because the old views die with the hierarchy; without this, a
        // recreated view would be served stale views from the cache.
        clearViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once disposed, the CompositeDisposable also disposes anything added to it later.
        disposables.dispose();
    }

    public void clearViews() {
        _$_findViewCache.clear();
    }

    /**
     * Returns the cached view, else looks it up under getView() and caches it; returns null when
     * there is no view yet or the id is absent.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
