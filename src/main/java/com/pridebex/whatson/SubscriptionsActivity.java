package com.pridebex.whatson;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.navigation.NavigationView;
import com.pridebex.whatson.network.CustomerSubscriptionInfo;
import com.pridebex.whatson.network.LatestActivities;
import com.pridebex.whatson.network.WatrackerAPI;
import com.pridebex.whatson.subscription.linkedin.AddLinkedInSubscriptionActivity;
import com.pridebex.whatson.statistics.clockActivities.ClockActivity;
import com.pridebex.whatson.statistics.clockActivities.CompareClockActivity;
import com.pridebex.whatson.statistics.clockActivities.HiddenClockActivity;

import app.adcache.AdSettings;
import app.payment.PaymentMethod;
import app.date.RelativeDateFormatter;
import app.subscription.AdViewHider;
import app.subscription.NavigationItemListener;
import app.subscription.PaymentNavigator;
import app.subscription.PhoneState;
import app.subscription.ProfileActions;
import app.subscription.SubscriptionFlowAction;
import app.subscription.ProfileCompareDialog;
import app.subscription.ProfileCompareListener;
import app.subscription.SubscriptionLoadHandler;
import app.subscription.SubscriptionResponseHandler;
import app.subscription.SubscriptionSwipeCallback;
import app.subscription.UpgradePromptDialog;
import app.subscription.ViewIds;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder;
import billing.RxBillingClient;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import retrofit2.Response;

/**
 * The main screen: the profiles the user tracks, loaded from the server with each one's last
 * online session, refreshed on a pull; the drawer, and the banner when ads are on.
 *
 * The list shows only when the subscription check (SubscriptionLoadHandler) has run and let it.
 */
public final class SubscriptionsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        ProfileCompareListener {
    public static final Companion Companion = new Companion();
    /** When the subscription check next moves on, in epoch seconds (clock.now() reads it). */
    public static int lockUntil;
    public static final Clock clock = new Clock();
    /** The profiles shown; refreshed in place, so the adapter keeps this same list. */
    private static final List<AdSettings> items = new ArrayList<>();

    public final CompositeDisposable disposables = new CompositeDisposable();
    private final Map<Integer, View> viewCache = new HashMap<>();
    private SubscriptionsAdapter adapter;
    private Date expirationDate;

    public static final class Companion {
        public final List<AdSettings> getItems() {
            return items;
        }

        public final int getNextCheckTime() {
            return lockUntil;
        }
    }

    public static final class Clock {
        public final int now() {
            return lockUntil;
        }
    }

    /** What the subscription check weighs: the store's purchases and products, and the expiry. */
    public static final class SubscriptionInfo {
        public final List<Purchase> purchases;
        public final List<SkuDetails> productDetails;
        public final Long expiresAt;

        public SubscriptionInfo(List<Purchase> purchases, List<SkuDetails> productDetails, Long expiresAt) {
            this.purchases = purchases;
            this.productDetails = productDetails;
            this.expiresAt = expiresAt;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscriptions);
        adapter = new SubscriptionsAdapter(items, new ItemClickReference(this));
        RecyclerView list = (RecyclerView) findCachedView(ViewIds.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new SubscriptionSwipeCallback(this, list);
        ((SwipeRefreshLayout) findViewById(R.id.swipe_layout)).setOnRefreshListener(this);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(new NavigationItemListener(this));
        findCachedView(ViewIds.btn_add_subscription).setOnClickListener(view ->
                startActivity(new Intent(this, AddLinkedInSubscriptionActivity.class)));
        new AdViewHider(this).invoke();
        // The app was removed from the store but this version still works: the prompt to the other one
        if (bundle == null && !TextUtils.isEmpty(PhoneState.Companion.storeUrl)) {
            new UpgradePromptDialog().show(getSupportFragmentManager(), null);
        }
        loadSubscriptions();
        // The tariff plans give the payment methods and the products that the check asks the store for
        disposables.add(App.Companion.getPaymentMethodLoader().loadPaymentMethods());
        checkSubscription();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onRefresh() {
        loadSubscriptions();
    }

    /** The user's profiles, each with its last session; SubscriptionsRefresher shows them. */
    public final void loadSubscriptions() {
        WatrackerAPI api = App.companion.getWatrackerApi();
        String token = App.companion.getLoginToken();
        Ref.ObjectRef<List<AdSettings>> loaded = new Ref.ObjectRef<>();
        loaded.element = new ArrayList<>();
        Observable<AdSettings> profiles = api.getSubscriptions(token)
                .flattenAsObservable(rows -> rows)
                .concatMapSingle(item -> (Single<AdSettings>) (Single) api.getLatestActivities(token, item.topic, item.priority)
                        .map(new SubscriptionResponseHandler(item, this)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        disposables.add(SubscribersKt.subscribeBy(profiles, SubscriptionErrorHandler.INSTANCE,
                new SubscriptionsRefresher(loaded, this), item -> {
                    loaded.element.add(item);
                    return Unit.INSTANCE;
                }));
    }

    /**
     * The subscription check: the store's subscriptions and the app's products (none without a
     * store) and the expiry the server knows, the latest next charge of an active subscription (with
     * none it is already past), go to SubscriptionLoadHandler.
     */
    public final void checkSubscription() {
        RxBillingClient billing = App.Companion.getBillingClient();
        Single<Pair<List<Purchase>, List<SkuDetails>>> store = billing.startConnectionObservable().flatMap(result ->
                result.getResponseCode() != BillingClient.BillingResponseCode.OK
                        ? Single.just(new Pair<>(Collections.<Purchase>emptyList(), Collections.<SkuDetails>emptyList()))
                        : Single.<List<Purchase>>create(emitter -> billing.delegate.queryPurchasesAsync(BillingClient.SkuType.SUBS,
                                (queried, purchases) -> emitter.onSuccess(purchases)))
                        .zipWith(billing.querySkuDetailsObservable(SkuDetailsParams.newBuilder()
                                .setType(BillingClient.SkuType.SUBS).setSkusList(primarySkus()).build()), Pair::new));
        Single<Long> expiry = serverExpiry().subscribeOn(Schedulers.io());
        SubscriptionLoadHandler onLoaded = new SubscriptionLoadHandler(this);
        disposables.add(SubscribersKt.subscribeBy(store.zipWith(expiry, (bought, expiresAt) ->
                        new SubscriptionInfo(bought.getFirst(), bought.getSecond(), expiresAt)).observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(info -> setExpirationDate(new Date(info.expiresAt))),
                SubscriptionErrorHandler.INSTANCE, onLoaded));
    }

    /**
     * The expiry the server knows, in epoch milliseconds: the latest next charge of an active
     * subscription; with none it is 0, already past.
     */
    public static Single<Long> serverExpiry() {
        return App.restorePurchaseApi.getCustomer(App.companion.getLoginToken()).map(customer -> {
            long latest = 0L;
            for (CustomerSubscriptionInfo subscription : customer.getActiveSubscriptions()) {
                latest = Math.max(latest, subscription.getNextCharge());
            }
            return latest;
        });
    }

    private static List<String> primarySkus() {
        PaymentMethod primary = App.Companion.getPaymentMethodLoader().primaryMethod;
        List<String> skus = new ArrayList<>();
        if (primary != null) {
            for (payment.option.PaymentOptionDescriptor descriptor : primary.descriptors) {
                skus.add(descriptor.identifier);
            }
        }
        return skus;
    }

    /** Online now when the last session has not finished; otherwise the time it finished. */
    public static final void applySubscriptionResponse(AdSettings item, SubscriptionsActivity activity, Response response) {
        LatestActivities latest = (LatestActivities) response.body();
        if (response.isSuccessful() && latest != null) {
            Long start = latest.getLastSessionStart();
            Long finish = latest.getLastSessionFinish();
            item.active = start != null && (finish == null || start > finish);
            item.lastUpdated = finish != null ? finish : -1L;
        }
    }

    /**
     * A row tap (ItemClickReference): the profile's own screen. OpenProfileAction is this call
     * deferred.
     */
    public static final void onItemClick(SubscriptionsActivity activity, View view, int position) {
        openProfile(activity, items.get(position));
    }

    /** Opens the profile's clock screen; one whose online status is hidden (not visible) gets the hidden clock. */
    public static final void openProfile(SubscriptionsActivity activity, AdSettings item) {
        activity.startActivity(new Intent(activity, item.visible ? ClockActivity.class : HiddenClockActivity.class)
                .putExtra(ClockActivity.EXTRA_PROFILE, item));
    }

    /** A long press on a row: the menu of the profile's actions, as its swipe buttons; a choice closes its swipe panel. */
    public final boolean showRowMenu(View row, int position) {
        MaterialPopupMenuBuilder menu = new MaterialPopupMenuBuilder();
        menu.section(new SubscriptionFlowAction(items.get(position), new ProfileActions(this, position), adapter::notifyItemChanged));
        menu.build().show(this, row);
        return true;
    }

    /** The two profiles ProfileCompareDialog chose: their common clock. */
    @Override
    public void onCompare(AdSettings first, AdSettings second) {
        startActivity(new Intent(this, CompareClockActivity.class).putExtra(ClockActivity.EXTRA_PROFILE, first)
                .putExtra(CompareClockActivity.EXTRA_SECOND, second));
    }

    public static final void handleNavigationItem(SubscriptionsActivity activity, MenuItem menuItem) {
        ((DrawerLayout) activity.findViewById(R.id.my_drawer_layout)).closeDrawers();
        if (menuItem.getItemId() == R.id.nav_application_token) {
            // The login token, to sign in with it on another device
            String token = App.companion.getLoginToken();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.subs_token_title)
                    .setMessage(token)
                    .setPositiveButton(R.string.subs_copy, (dialog, which) -> {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(token, token));
                    })
                    .show();
        } else if (menuItem.getItemId() == R.id.nav_tutorial) {
            activity.startActivity(new Intent(activity, TabsManualActivity.class));
        } else if (menuItem.getItemId() == R.id.nav_subscription) {
            new PaymentNavigator(activity).openPayment();
        } else if (menuItem.getItemId() == R.id.nav_compare) {
            ProfileCompareDialog.Companion.newInstance(menuItem.getTitle().toString(), new ArrayList<>(items))
                    .show(activity.getSupportFragmentManager(), null);
        }
    }

    public final RecyclerView.Adapter<?> getSubscriptionsRecycler() {
        return adapter;
    }

    public final List<AdSettings> getListItems() {
        return items;
    }

    public final void updateList(List<AdSettings> list) {
        if (list != items) {
            items.clear();
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        updateViews();
    }

    public final void setExpirationDate(Date date) {
        expirationDate = date;
    }

    /** Whether the server knows a subscription that has not ended yet (one paid outside the store). */
    public final boolean hasServerSubscription() {
        return expirationDate != null && expirationDate.getTime() > System.currentTimeMillis();
    }

    /** The screen's other views after the list changed: the end of the subscription, if any, in the title bar. */
    public final void updateViews() {
        if (expirationDate != null && expirationDate.getTime() > 0 && getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(DateFormat.getDateInstance().format(expirationDate));
        }
    }

    public final View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /** A row: the profile's name and identifier, and online now or when last seen. */
    public static final class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.Holder> {
        public final List<AdSettings> items;
        /** Gets the tapped row and its position. */
        public final Function2<View, Integer, Unit> onClick;

        public SubscriptionsAdapter(List<AdSettings> items, Function2<View, Integer, Unit> onClick) {
            this.items = items;
            this.onClick = onClick;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AdSettings item = items.get(position);
            View row = holder.itemView;
            row.setOnClickListener(view -> onClick.invoke(view, holder.getAdapterPosition()));
            row.setOnLongClickListener(view -> ((SubscriptionsActivity) view.getContext()).showRowMenu(view, holder.getAdapterPosition()));
            ((TextView) row.findViewById(R.id.subs_name)).setText(item.fileName);
            ((TextView) row.findViewById(R.id.subs_topic)).setText(item.topic);
            TextView status = row.findViewById(R.id.subs_status);
            if (Boolean.TRUE.equals(item.active)) {
                status.setText(R.string.subs_online);
            } else {
                status.setText(item.lastUpdated > 0 ? new RelativeDateFormatter(row.getContext()).format(new Date(item.lastUpdated)) : "");
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
