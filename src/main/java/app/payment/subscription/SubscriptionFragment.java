/*
 * Shows in-app subscription plans from the HMS IAP service and buys the one the user picks. When
 * the IAP environment is ready it queries the products named by the tertiary payment method's
 * descriptors, keeps those matching a descriptor, wraps them in an ItemList and shows them, or
 * reports the error. Picking a row enables the subscribe button; pressing it launches the
 * purchase, whose outcome arrives in onActivityResult under request code 1299. Requests share one
 * CompositeDisposable disposed in onDetach, and views come from a cache emptied in onDestroyView.
 */
package app.payment.subscription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.pridebex.whatson.App;

import app.subscription.ToastHelper;
import app.subscription.ViewIds;
import app.payment.PaymentMethod;
import payment.option.PaymentOption;
import payment.option.PaymentOptionDescriptor;
import payment.option.ProductInfoPaymentOption;
import app.payment.picker.PaymentOptionsAdapter;

import kotlin.LazyKt;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionFragment extends Fragment implements PaymentOptionsAdapter.PlanSelectionListener {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Disposed in onDetach, after which any subscription added to it is disposed at once.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public final Lazy presenter;

    public SubscriptionFragment() {
        // The adapter is built on the first getPresenter() call with an int argument under a fixed
        // key (-1 when absent) and this fragment as its selection listener.
        presenter = LazyKt.lazy((kotlin.jvm.functions.Function0) () -> {
            Bundle arguments = getArguments();
            return new PaymentOptionsAdapter(arguments != null
                    ? arguments.getInt(k.a.a.a.a(-199199444371804L), -1) : -1, this);
        });
    }

    public final PaymentOptionsAdapter getPresenter() {
        return (PaymentOptionsAdapter) presenter.getValue();
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView() runs before the cached views are dropped, so nothing here is left holding views of a
        // destroyed layout.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        disposables.dispose();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.pridebex.whatson.R.layout.bx, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) findCachedView(ViewIds.unsubscribe_description)).setText(getString(com.pridebex.whatson.R.string.my));

        // Without a ready IAP environment no products are queried and a failure result shows at
        // once; the buttons are still wired below.
        if (App.Companion.getIapManager().envReady) {
            PaymentMethod availablePayment = App.Companion.getPaymentMethodLoader().getTertiaryMethod();
            if (availablePayment != null) {
                Set<PaymentOptionDescriptor> plans = availablePayment.descriptors;
                // Nothing is queried while the fragment has no activity.
                if (getActivity() != null) {
                    // The matcher keeps the descriptor set so each returned product can be paired
                    // with its descriptor.
                    Function1 productMatcher = new ProductMatchMapper(this, plans);
                    ArrayList<String> identifiers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(plans, 10));
                    for (PaymentOptionDescriptor plan : plans) {
                        identifiers.add(plan.identifier);
                    }
                    // The query gets 10 seconds; a slower reply ends in a TimeoutException that
                    // reaches showError. Matching and wrapping run on the main thread after
                    // observeOn, and subscribe sends the ItemList to showPlans or the error to
                    // showError.
                    disposables.add(App.Companion.getIapManager()
                            .queryProducts(kotlin.collections.CollectionsKt.toList(identifiers))
                            .timeout(10L, TimeUnit.SECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .map(products -> mapNotNull(productMatcher, products))
                            .map(matched -> toItemList(this, matched))
                            .subscribe(this::showPlans, this::showError));
                }
            }
        } else {
            ToastHelper.showResult(requireActivity(), false, Integer.valueOf(com.pridebex.whatson.R.string.cq), null);
        }

        ((AppCompatTextView) findCachedView(ViewIds.tv_close)).setOnClickListener(v -> requireActivity().onBackPressed());

        ((Button) findCachedView(ViewIds.btn_subscribe_to_the_plan)).setOnClickListener(v -> subscribeToSelectedPlan(this, v));
    }

    /**
     * Handles subscribe clicks: with no selection it disables the button; with a
     * ProductInfoPaymentOption and an attached activity it launches the purchase for that product
     * and user; any other selected type does nothing.
     */
    public static final void subscribeToSelectedPlan(SubscriptionFragment fragment, View view) {
        if (fragment.getPresenter().getSelectedPlan() == null) {
            ((Button) fragment.findCachedView(ViewIds.btn_subscribe_to_the_plan)).setEnabled(false);
        } else if (fragment.getPresenter().getSelectedPlan() instanceof ProductInfoPaymentOption) {
            ProductInfoPaymentOption productInfoPaymentOption = (ProductInfoPaymentOption) fragment.getPresenter().getSelectedPlan();
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // The purchase result comes back through the request-code-1299 branch of onActivityResult(int,
                // int, Intent).
                App.Companion.getIapManager().launchPurchase(
                        activity,
                        productInfoPaymentOption.productInfo.getProductId(),
                        App.Companion.getUserId()
                );
            }
        }
    }

    // Applies the matcher to every product and keeps only the matched ones.
    public static final List mapNotNull(Function1 matcher, List products) {
        // Example: products [A, B, C] where B matches no descriptor give [optionA, optionC]; input
        // order is kept and an empty input gives an empty list.
        ArrayList matched = new ArrayList<>();
        for (Object product : products) {
            Object option = matcher.invoke(product);
            if (option != null) {
                matched.add(option);
            }
        }
        return matched;
    }

    /**
     * Static bridge used by ProductMatchMapper; returns null for an unmatched product.
     */
    public static final PaymentOption matchProduct(SubscriptionFragment fragment, Set set, ProductInfo product) {
        return fragment.findMatchingProduct(set, product);
    }

    public static final ItemList toItemList(SubscriptionFragment fragment, List items) {
        return fragment.createItemList(items);
    }

    public final ItemList<PaymentOption> createItemList(List<? extends PaymentOption> items) {
        // Wraps the list as is, without a copy; ItemList keeps only the first argument.
        return new ItemList<>(items, 0, 2);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showPlans(ItemList<PaymentOption> items) {
        // An empty list, meaning no product matched a descriptor, shows a failure message whose
        // callback presses back and leaves the screen.
        if (!items.items.isEmpty()) {
            // The adapter and layout manager are attached here, once products exist, rather than
            // in onViewCreated.
            getPresenter().setPlans(items.items);

            ((RecyclerView) findCachedView(ViewIds.rv_payment_options)).setAdapter(getPresenter());
            ((RecyclerView) findCachedView(ViewIds.rv_payment_options)).setLayoutManager(new LinearLayoutManager(getContext()));

            getPresenter().notifyDataSetChanged();
            ((ProgressBar) findCachedView(ViewIds.pb_loading_payment_options)).setVisibility(View.GONE);

            ((TextView) findCachedView(ViewIds.unsubscribe_description)).setVisibility(View.VISIBLE);
            ((Button) findCachedView(ViewIds.btn_subscribe_to_the_plan)).setVisibility(View.VISIBLE);
        } else {
            ToastHelper.showResult(requireActivity(), false, Integer.valueOf(com.pridebex.whatson.R.string.cq), () -> {
                requireActivity().onBackPressed();
                return Unit.INSTANCE;
            });
        }
    }

    public final void showError(Throwable throwable) {
        // co is the message for every error except status 60050.
        Integer errorMessage = com.pridebex.whatson.R.string.co;
        if (throwable instanceof IapApiException) {
            // 60050: the user is not signed in with a HUAWEI ID
            if (((IapApiException) throwable).getStatusCode() == 60050) {
                // That status shows a message built from two fixed strings; its callback presses
                // back to leave the screen.
                ToastHelper.showMessage(requireActivity(), k.a.a.a.a(-199843689466204L), k.a.a.a.a(-199903819008348L), () -> {
                    requireActivity().onBackPressed();
                    return Unit.INSTANCE;
                });
            } else {
                ToastHelper.showResult(requireActivity(), false, errorMessage, null);
            }
        } else {
            // Errors that are not IapApiException, such as the 10 second timeout, take this path.
            ToastHelper.showResult(requireActivity(), false, errorMessage, null);
        }
    }

    @Override
    public void onPlanSelected() {
        ((Button) findCachedView(ViewIds.btn_subscribe_to_the_plan)).setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        if (requestCode == 1299) {
            // A null intent shows a short toast with a fixed text and stops before any parsing.
            if (data == null) {
                Toast.makeText(getContext(), k.a.a.a.a(-201054870243676L), Toast.LENGTH_SHORT).show();
                return;
            }
            PurchaseResultInfo purchaseResultInfo = App.Companion.getIapManager().parsePurchaseResult(data);
            // A null parse result shows nothing.
            if (purchaseResultInfo != null) {
                switch (purchaseResultInfo.getReturnCode()) {
                    // purchase succeeded
                    case 0:
                        ToastHelper.showResult(requireActivity(), true, null, null);
                        break;
                    // purchase cancelled
                    case 60000:
                        ToastHelper.showResult(requireActivity(), false, Integer.valueOf(com.pridebex.whatson.R.string.cp), null);
                        break;
                    // product already owned
                    case 60051:
                        ToastHelper.showResult(requireActivity(), false, Integer.valueOf(com.pridebex.whatson.R.string.ct), null);
                        // Only this outcome also presses back, leaving the screen.
                        requireActivity().onBackPressed();
                        break;
                    default:
                        // Any other return code gets the same message as a cancel.
                        ToastHelper.showResult(requireActivity(), false, Integer.valueOf(com.pridebex.whatson.R.string.cp), null);
                        break;
                }
            }
        }
    }

    /**
     * Linear scan over the descriptors; the first whose identifier equals the product id wins,
     * compared null-safely by Intrinsics.areEqual. For example product id "p1" with descriptors
     * "p1" and "p2" pairs "p1" with the product, while id "p3" gives null, which mapNotNull drops.
     */
    public final PaymentOption findMatchingProduct(Set<PaymentOptionDescriptor> set, ProductInfo product) {
        PaymentOptionDescriptor match = null;
        for (PaymentOptionDescriptor descriptor : set) {
            if (Intrinsics.areEqual(descriptor.identifier, product.getProductId())) {
                match = descriptor;
                break;
            }
        }
        if (match == null) {
            return null;
        }
        return new ProductInfoPaymentOption(match, product);
    }

    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Same lookup as in StripePaymentFragment: the cached view, else one found under getView() and
     * cached; null when there is no view or no such id, which the casting callers here would turn
     * into a NullPointerException.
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
            view = null;
        }
        return view;
    }

    /**
     * Holds the list it was given, not a copy.
     */
    public static final class ItemList<T> {
        public final List<T> items;

        // The int arguments are left over from Kotlin default arguments; only the list is kept.
        public ItemList(List items, int ignored, int defaultsMask) {
            this.items = items;
        }
    }
}
