package f.j.a.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;

import f.b.a.a.b0;
import f.b.a.a.d0;
import f.b.a.a.e;
import f.b.a.a.f_2;
import f.b.a.a.h_2;
import f.b.a.a.i_2;
import f.b.a.a.j_2;
import f.b.a.a.k_2;
import f.b.a.a.l_2;
import f.b.a.a.q_2;
import f.b.a.a.r_2;
import f.b.a.a.s;
import f.b.a.a.t;
import f.b.a.a.w;
import f.b.a.a.x;
import f.b.a.a.z;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import k.c.u;
import k.c.v;

import m.g_2;
import m.m_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClientImpl implements j_2, i_2 {


    public final f.b.a.a.c delegate;
    public final k.c.i0.b<g_2<f.b.a.a.g_2, List<h_2>>> purchasesSubject;
    public final ReentrantLock lock;
    public final Map<String, k_2> skuDetailsCache;

    static {
        k.a.a.a.a(-177681658218844L);
    }

    public BillingClientImpl(Context context, k.c.a0.a scheduler) {
        k.a.a.a.a(-174872749607260L);
        k.a.a.a.a(-174907109345628L);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        f.b.a.a.d client = new f.b.a.a.d(null, true, context, this);
        k.a.a.a.a(-174954353985884L);
        delegate = client;
        lock = new ReentrantLock();
        skuDetailsCache = new LinkedHashMap<>();
        k.c.i0.b<g_2<f.b.a.a.g_2, List<h_2>>> subject = new k.c.i0.b<>();
        k.a.a.a.a(-175173397317980L);
        purchasesSubject = subject;
    }

    @Override
    public void a(f.b.a.a.g_2 result, List<h_2> purchases) {

        k.a.a.a.a(-176504837179740L);
        // A null list is replaced with the shared empty list, so the subject never emits null for
        // purchases.
        if (purchases == null) {
            purchases = m.n.i_2.a_4;
        }
        // Only a zero result code forwards the purchases, so subscribers never see a purchase list
        // paired with a non-zero code.
        if (result.a == 0) {
            purchasesSubject.onNext(new g_2<>(result, purchases));
        } else {
            k.c.i0.b<g_2<f.b.a.a.g_2, List<h_2>>> subject = purchasesSubject;
            m.n.i_2 emptyList = m.n.i_2.a_4;
            subject.onNext(new g_2<>(result, emptyList));
        }
    }

    public final u<f.b.a.a.g_2> startConnection() {
        u single = u.a(emitter -> {
            subscribeStartConnection(this, emitter);
        });
        k.a.a.a.a(-175212052023644L);
        return single;
    }

    public static final void subscribeStartConnection(BillingClientImpl client, v emitter) {
        k.a.a.a.a(-177372420573532L);
        k.a.a.a.a(-177402485344604L);
        f.b.a.a.c base = client.delegate;
        BillingSetupListener setupListener = new BillingSetupListener(emitter);

        f.b.a.a.d billing = (f.b.a.a.d) base;
        // The three early returns still call the listener, so the Single always completes even
        // when no bind is attempted.
        if (billing.a()) {

            f.e.b.d.h.g.a.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupListener.a(r_2.k);
            return;
        }
        if (billing.a_4 == 1) {

            f.e.b.d.h.g.a.b("BillingClient", "Client is already in the process of connecting to billing service.");
            setupListener.a(r_2.d);
            return;
        }
        if (billing.a_4 == 3) {

            f.e.b.d.h.g.a.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            setupListener.a(r_2.l);
            return;
        }
        // The state is set to 1 before binding, so a second call made while this bind is pending
        // takes the early return above instead of starting another bind.
        billing.a_4 = 1;
        f.b.a.a.u broadcastManager = billing.d;
        t receiverHolder = broadcastManager.b;
        Context context = broadcastManager.a;
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // The flag keeps the receiver from being registered twice when connection is started again
        // after an earlier attempt.
        if (!receiverHolder.b) {
            context.registerReceiver(receiverHolder.c.b, intentFilter);
            receiverHolder.b = true;
        }

        f.e.b.d.h.g.a.a("BillingClient", "Starting in-app billing setup.");

        // The connection object is stored on the client before binding because the setup listener
        // it carries is what reports the result once the service connects.
        billing.g = new q_2(billing, setupListener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> queryIntentServices = billing.e.getPackageManager().queryIntentServices(intent, 0);
        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
            // Only the first resolved service is considered, and it is used only if it belongs to
            // the com.android.vending package.
            ResolveInfo resolveInfo = queryIntentServices.get(0);
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String className = resolveInfo.serviceInfo.name;
                if ("com.android.vending".equals(packageName) && className != null) {
                    ComponentName componentName = new ComponentName(packageName, className);
                    Intent intent2 = new Intent(intent);
                    intent2.setComponent(componentName);
                    intent2.putExtra("playBillingLibraryVersion", billing.b);
                    // A successful bind returns without notifying the listener; the stored
                    // connection object does that later.
                    if (billing.e.bindService(intent2, billing.g, 1)) {
                        f.e.b.d.h.g.a.a("BillingClient", "Service was bonded successfully.");
                        return;
                    } else {
                        f.e.b.d.h.g.a.b("BillingClient", "Connection to Billing service is blocked.");
                    }
                } else {
                    f.e.b.d.h.g.a.b("BillingClient", "The device doesn't have valid Play Store.");
                }
            }
        }
        // Every failed path falls through to here, resetting the state to 0 so a later
        // startConnection call can try again.
        billing.a_4 = 0;
        f.e.b.d.h.g.a.a("BillingClient", "Billing service unavailable on device.");
        setupListener.a(r_2.c);
    }

    public final u<List<k_2>> querySkuDetails(l_2 params) {
        k.a.a.a.a(-175431095355740L);
        u single = u.a(emitter -> {
            subscribeQuerySkuDetails(this, params, emitter);
        });
        k.a.a.a.a(-175461160126812L);
        return single;
    }

    public static final void subscribeQuerySkuDetails(BillingClientImpl client, l_2 params, v emitter) {
        k.a.a.a.a(-177436845082972L);
        k.a.a.a.a(-177466909854044L);
        k.a.a.a.a(-177501269592412L);
        List<String> skuList = params.b;
        k.a.a.a.a(-177535629330780L);
        Lock lock = client.lock;
        Collection cachedSkuDetails = null;
        lock.lock();
        try {
            // The cache is only used when every requested SKU is already in it
            boolean allCached = true;
            for (String sku : skuList) {
                if (!client.skuDetailsCache.containsKey(sku)) {
                    allCached = false;
                    break;
                }
            }
            if (allCached) {
                Collection arrayList = new ArrayList<>();
                for (String sku : skuList) {
                    k_2 skuDetails = client.skuDetailsCache.get(sku);
                    // A cached entry can be null only if null was stored, and such entries are
                    // skipped, so the returned list can be shorter than the requested one.
                    if (skuDetails != null) {
                        arrayList.add(skuDetails);
                    }
                }
                cachedSkuDetails = arrayList;
            }
        } finally {
            lock.unlock();
        }

        // The emit happens outside the lock so subscriber code never runs while the cache is
        // locked.
        if (cachedSkuDetails != null) {
            ((k.c.d0.e.f.a.a_2) emitter).a(cachedSkuDetails);
            return;
        }
        f.b.a.a.c base = client.delegate;
        // This callback writes each returned item into the cache under the same lock that guards
        // the reads above; a later item with the same id overwrites an earlier one.
        final class CacheSkuDetailsFunction extends m.s.c.i_2 implements m.s.b.l_2 {


            @Override
            public Object invoke(Object obj) {
                Iterable iterable = (List) obj;
                k.a.a.a.a(-178265773771100L);

                BillingClientImpl owner = (BillingClientImpl) this.receiver;
                Lock ownerLock = owner.lock;
                ownerLock.lock();
                try {
                    for (k_2 skuDetails : (Iterable<k_2>) iterable) {
                        Map<String, k_2> cache = owner.skuDetailsCache;
                        String skuId = skuDetails.a();
                        k.a.a.a.a(-176474772408668L);
                        cache.put(skuId, skuDetails);
                    }
                    return m_2.a;
                } finally {
                    ownerLock.unlock();
                }


            }

            CacheSkuDetailsFunction(Object obj) {
                super(1, obj, BillingClientImpl.class, k.a.a.a.a(-178132629784924L), k.a.a.a.a(-178158399588700L), 0);
            }
        }

        SkuDetailsResponseListener responseListener = new SkuDetailsResponseListener(emitter, new CacheSkuDetailsFunction(client));
        f.b.a.a.d billing = (f.b.a.a.d) base;
        if (!billing.a()) {
            // When the client is not connected the listener is still called, so the Single fails
            // instead of staying pending.
            responseListener.a(r_2.l, null);
            return;
        }
        String skuType = params.a;
        List<String> skus = params.b;
        // An empty type and a null list are both reported through the listener; an empty SKU
        // inside the list instead throws straight out of the subscribe call.
        if (TextUtils.isEmpty(skuType)) {

            f.e.b.d.h.g.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            responseListener.a(r_2.f, null);
            return;
        }
        if (skus == null) {
            f.e.b.d.h.g.a.b("BillingClient", "Please fix the input params. The list of SKUs can't be empty - set SKU list or SkuWithOffer list.");
            responseListener.a(r_2.e, null);
            return;
        }
        List skuItems = new ArrayList<>();
        for (String sku : skus) {
            if (TextUtils.isEmpty(sku)) {
                throw new IllegalArgumentException("SKU must be set.");
            }
            skuItems.add(new s(sku));
        }
        // The request gets a 30000 ms timeout; a null return means it could not be scheduled, and
        // the listener is then called directly so the Single still ends.
        if (billing.a(new z(billing, skuType, skuItems, responseListener), 30000L, new b0(responseListener), billing.b()) == null) {
            responseListener.a(billing.c(), null);
        }
    }

    /**
     * Turns the service callback for a details query into one Single emission, and hands non-empty
     * results to the cache callback before emitting them.
     */
    public static final class SkuDetailsResponseListener implements f.b.a.a.m_2 {


        @Override
        public void a(f.b.a.a.g_2 result, List<k_2> list) {


            k.a.a.a.a(-178338788215132L);
            // Every response waits 500 ms before being emitted, on whatever thread delivered the
            // callback.
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                throw sneakyThrow(ex);
            }
            // Errors and values are only emitted while the subscriber is still attached.
            if (result.a != 0 && !((k.c.d0.e.f.a.a_2) emitter).isDisposed()) {
                ((k.c.d0.e.f.a.a_2) emitter).a(new IllegalStateException((result.b + k.a.a.a.a(-178368852986204L)) + result.a + ']'));
            } else if (list == null) {
                if (!((k.c.d0.e.f.a.a_2) emitter).isDisposed()) {
                    ((k.c.d0.e.f.a.a_2) emitter).a(new IllegalStateException(k.a.a.a.a(-178381737888092L)));
                }
            } else {
                Collection skuDetails = m.n.e.c(list);
                // An empty result skips the cache callback but is still emitted as an empty list.
                if (!skuDetails.isEmpty()) {
                    ((m.s.b.l_2) onResult).invoke(skuDetails);
                }
                if (!((k.c.d0.e.f.a.a_2) emitter).isDisposed()) {
                    ((k.c.d0.e.f.a.a_2) emitter).a(skuDetails);
                }
            }
        }


        public final m.s.b.l_2<List<? extends k_2>, m_2> onResult;
        public final v<List<k_2>> emitter;

        public SkuDetailsResponseListener(v<List<k_2>> emitter, m.s.b.l_2<? super List<? extends k_2>, m_2> onResult) {
            k.a.a.a.a(-178278658672988L);
            k.a.a.a.a(-178313018411356L);
            this.emitter = emitter;
            this.onResult = (m.s.b.l_2<List<? extends k_2>, m_2>) (m.s.b.l_2) onResult;
        }
    }

    public final f.b.a.a.g_2 launchBillingFlow(Activity activity, f_2 params) {
        k.a.a.a.a(-175680203458908L);
        k.a.a.a.a(-175718858164572L);
        f.b.a.a.d billing = (f.b.a.a.d) this.delegate;
        f.b.a.a.g_2 result;
        launch:
        {
            if (!billing.a()) {
                result = r_2.l;
                // Each failing result is also passed to the client before returning, the same way
                // on every exit path below.
                billing.a(result);
                break launch;
            }
            ArrayList<k_2> skuDetailsList = params.f();
            // The first entry decides the item type, the package name and the request sent to the
            // service, so the list must hold at least one entry.
            k_2 firstSkuDetails = skuDetailsList.get(0);
            String skuType = firstSkuDetails.b();
            if (skuType.equals("subs") && !billing.h) {
                f.e.b.d.h.g.a.b("BillingClient", "Current client doesn't support subscriptions.");
                result = r_2.n;
                billing.a(result);
                break launch;
            }
            // Any of these fields being set counts as extra params, which only clients with that
            // capability flag can send.
            boolean hasExtraParams = params.g || params.b != null || params.d != null || params.e != 0 || params.a;
            if (hasExtraParams && !billing.k) {
                f.e.b.d.h.g.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = r_2.g;
                billing.a(result);
                break launch;
            }
            // More than one item needs the multi-item capability; the extra items are sent as
            // parallel lists further down.
            if (skuDetailsList.size() > 1 && !billing.r) {
                f.e.b.d.h.g.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
                result = r_2.o;
                billing.a(result);
                break launch;
            }
            String skuListText = "";
            // Builds a comma-separated list of the items for log messages only; for two items A
            // and B the text is "A, B".
            for (int i = 0; i < skuDetailsList.size(); i++) {
                String prefix = String.valueOf(skuListText);
                String item = String.valueOf(skuDetailsList.get(i));
                skuListText = f.b.b.a.a.a(new StringBuilder(prefix.length() + item.length()), prefix, item);
                if (i < skuDetailsList.size() - 1) {
                    skuListText = String.valueOf(skuListText).concat(", ");
                }
            }
            f.e.b.d.h.g.a.a("BillingClient",
                    new StringBuilder(String.valueOf(skuListText).length() + 41 + skuType.length())
                            .append("Constructing buy intent for ").append(skuListText)
                            .append(", item type: ").append(skuType).toString());
            Future future;
            if (billing.k) {
                boolean supportsPendingPurchases = billing.m;
                boolean pendingPurchasesEnabled = billing.s;
                String libraryVersion = billing.b;
                Bundle extras = new Bundle();
                extras.putString("playBillingLibraryVersion", libraryVersion);
                if (params.b() != 0) {
                    extras.putInt("prorationMode", params.b());
                }
                if (!TextUtils.isEmpty(params.c())) {
                    extras.putString("accountId", params.c());
                }
                if (!TextUtils.isEmpty(params.d())) {
                    extras.putString("obfuscatedProfileId", params.d());
                }
                if (params.a()) {
                    extras.putBoolean("vr", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putStringArrayList("skusToReplace",
                            new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(params.e())) {
                    extras.putString("oldSkuPurchaseToken", params.e());
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("paymentsPurchaseParams", null);
                }
                if (supportsPendingPurchases && pendingPurchasesEnabled) {
                    extras.putBoolean("enablePendingPurchases", true);
                }
                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                ArrayList<String> offerIdTokens = new ArrayList<>();
                ArrayList<String> offerIds = new ArrayList<>();
                ArrayList<Integer> offerTypes = new ArrayList<>();
                ArrayList<String> serializedDocids = new ArrayList<>();
                int size = skuDetailsList.size();
                boolean hasOfferIdToken = false;
                boolean hasOfferId = false;
                boolean hasOfferType = false;
                boolean hasSerializedDocid = false;
                // The four offer lists get one entry for every item, even an empty one, so their
                // positions stay lined up with the item order; each list is only attached when at
                // least one entry is non-empty.
                for (int i = 0; i < size; i++) {
                    k_2 skuDetails = skuDetailsList.get(i);
                    if (!skuDetails.d().isEmpty()) {
                        skuDetailsTokens.add(skuDetails.d());
                    }
                    String originalJson = skuDetails.a;
                    String offerIdToken = "";
                    // A malformed JSON string leaves the token empty rather than failing the
                    // launch.
                    try {
                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                    } catch (JSONException ignored) {
                    }
                    String offerId = skuDetails.b.optString("offer_id");
                    int offerType = skuDetails.b.optInt("offer_type");
                    String serializedDocid = skuDetails.b.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    hasOfferId |= !TextUtils.isEmpty(offerId);
                    offerTypes.add(Integer.valueOf(offerType));
                    hasOfferType |= offerType != 0;
                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                    serializedDocids.add(serializedDocid);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                // Offer id tokens are refused outright on clients without the matching capability,
                // instead of being dropped.
                if (hasOfferIdToken) {
                    if (!billing.p) {
                        result = r_2.h;
                        billing.a(result);
                        break launch;
                    }
                    extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (hasOfferId) {
                    extras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (hasOfferType) {
                    extras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (hasSerializedDocid) {
                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                }
                boolean hasSkuPackageName;
                if (!TextUtils.isEmpty(firstSkuDetails.c())) {
                    extras.putString("skuPackageName", firstSkuDetails.c());
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    extras.putString("accountName", null);
                }
                // The first item travels in the main request, so the extra lists start at index 1;
                // for three items each list holds two entries.
                if (skuDetailsList.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                    for (int i = 1; i < skuDetailsList.size(); i++) {
                        additionalSkus.add(skuDetailsList.get(i).a());
                        additionalSkuTypes.add(skuDetailsList.get(i).b());
                    }
                    extras.putStringArrayList("additionalSkus", additionalSkus);
                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
                // A proxy package named in the calling activity's intent is forwarded along with
                // its version, or a fixed text when it is not installed.
                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                    String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                    extras.putString("proxyPackage", proxyPackage);
                    try {
                        extras.putString("proxyPackageVersion",
                                billing.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                    } catch (PackageManager.NameNotFoundException ex) {
                        extras.putString("proxyPackageVersion", "package not found");
                    }
                }
                // Billing API version used for the buy intent request
                int apiVersion = billing.q && hasSkuPackageName ? 15 : billing.m ? 9 : params.a() ? 7 : 6;
                future = billing.a(new d0(billing, apiVersion, firstSkuDetails, skuType, params, extras), 5000L, null, billing.c);
            } else {
                future = billing.a(new x(billing, firstSkuDetails, skuType), 5000L, null, billing.c);
            }
            try {
                // The wait is capped at 5000 ms; a timeout or cancellation gives a different
                // result than other failures.
                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = f.e.b.d.h.g.a.a(response, "BillingClient");
                String debugMessage = f.e.b.d.h.g.a.b(response, "BillingClient");
                if (responseCode != 0) {
                    f.e.b.d.h.g.a.b("BillingClient",
                            new StringBuilder(52)
                                    .append("Unable to buy item, Error response code: ").append(responseCode)
                                    .toString());
                    result = new f.b.a.a.g_2();
                    result.a = responseCode;
                    result.b = debugMessage;
                    billing.a(result);
                    break launch;
                }
                // The returned PendingIntent is launched through the proxy activity rather than
                // directly from the caller's activity.
                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                activity.startActivity(intent);
            } catch (TimeoutException | CancellationException ex) {
                f.e.b.d.h.g.a.b("BillingClient",
                        new StringBuilder(String.valueOf(skuListText).length() + 68)
                                .append("Time out while launching billing flow: ; for sku: ")
                                .append(skuListText).append("; try to reconnect").toString());
                result = r_2.m;
                billing.a(result);
                break launch;
            } catch (Exception ex) {
                f.e.b.d.h.g.a.b("BillingClient",
                        new StringBuilder(String.valueOf(skuListText).length() + 69)
                                .append("Exception while launching billing flow: ; for sku: ").append(skuListText)
                                .append("; try to reconnect").toString());
                result = r_2.l;
                billing.a(result);
                break launch;
            }
            // Reached only after the buy screen has been started; every failure leaves the block
            // earlier through break with its own result.
            result = r_2.k;
        }
        k.a.a.a.a(-175796167575900L);
        return result;
    }

    public final f.b.a.a.g_2 isFeatureSupported(String feature) {
        k.a.a.a.a(-176015210907996L);
        f.b.a.a.d billing = (f.b.a.a.d) this.delegate;
        f.b.a.a.g_2 result;
        if (!billing.a()) {
            result = r_2.l;
        } else {
            // Most features map straight to one capability flag; the two vr cases instead ask the
            // client for the item type.
            switch (feature) {
                case "subscriptions":
                    result = billing.h ? r_2.k : r_2.h;
                    break;
                case "subscriptionsUpdate":
                    result = billing.i ? r_2.k : r_2.h;
                    break;
                case "inAppItemsOnVr":
                    result = billing.a("inapp");
                    break;
                case "subscriptionsOnVr":
                    result = billing.a("subs");
                    break;
                case "priceChangeConfirmation":
                    result = billing.l ? r_2.k : r_2.h;
                    break;
                case "bbb":
                    result = billing.o ? r_2.k : r_2.h;
                    break;
                case "aaa":
                    result = billing.q ? r_2.k : r_2.h;
                    break;
                case "ddd":
                    result = billing.p ? r_2.k : r_2.h;
                    break;
                // Both names share one capability flag and so always give the same answer.
                case "ccc":
                case "eee":
                    result = billing.r ? r_2.k : r_2.h;
                    break;
                // Unknown names are logged and get a separate result rather than throwing.
                default:
                    f.e.b.d.h.g.a.b("BillingClient",
                            feature.length() != 0 ? "Unsupported feature: ".concat(feature) : new String("Unsupported feature: "));
                    result = r_2.p;
                    break;
            }
        }
        k.a.a.a.a(-176066750515548L);
        return result;
    }


    public final u<f.b.a.a.g_2> consumePurchaseObservable(f.b.a.a.a params) {
        k.a.a.a.a(-176225664305500L);
        u single = u.a(emitter -> {
            subscribeConsumePurchase(this, params, emitter);
        });
        k.a.a.a.a(-176255729076572L);
        return single;
    }

    public static final void subscribeConsumePurchase(BillingClientImpl client, f.b.a.a.a params, v emitter) {
        f.b.b.a.a.a(-177604348807516L, -177634413578588L, -177668773316956L);
        f.b.a.a.c base = client.delegate;
        ConsumeResponseListener responseListener = new ConsumeResponseListener(emitter);

        f.b.a.a.d billing = (f.b.a.a.d) base;
        if (!billing.a()) {

            responseListener.a(r_2.l);
            return;
        }
        // The token is checked before the capability flag, so an empty token gives its own result
        // even on clients without that flag.
        if (TextUtils.isEmpty(params.a())) {

            f.e.b.d.h.g.a.b("BillingClient", "Please provide a valid purchase token.");

            responseListener.a(r_2.i);
            return;
        }
        if (!billing.m) {

            responseListener.a(r_2.b);
            return;
        }
        // Same pattern as the details query: a 30000 ms timeout, and a direct listener call when
        // the task could not be scheduled.
        if (billing.a(new w(billing, params, responseListener), 30000L, new f.b.a.a.v(responseListener), billing.b()) == null) {
            responseListener.a(billing.c());
        }
    }

    /**
     * Emits every consume result as success of the Single; a non-zero code is not turned into an
     * error here.
     */
    public static final class ConsumeResponseListener implements f.b.a.a.b {

        @Override
        public void a(f.b.a.a.g_2 result) {

            k.a.a.a.a(-177887816649052L);
            ((k.c.d0.e.f.a.a_2) emitter).a(result);
        }
        public final v<f.b.a.a.g_2> emitter;

        public ConsumeResponseListener(v<f.b.a.a.g_2> emitter) {

            k.a.a.a.a(-177853456910684L);
            this.emitter = emitter;
        }
    }

    /**
     * Emits the setup result after a 500 ms pause, and only while the subscriber is still
     * attached.
     */
    public static final class BillingSetupListener implements e {


        public void a(f.b.a.a.g_2 result) {
            k.a.a.a.a(-177840572008796L);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                // The interrupt is rethrown unchecked, so the listener interface needs no throws
                // clause; the thread's interrupt flag is not set again.
                throw sneakyThrow(ex);
            }
            if (!((k.c.d0.e.f.a.a_2) emitter).isDisposed()) {
                ((k.c.d0.e.f.a.a_2) emitter).a(result);
            }
        }

        public final v<f.b.a.a.g_2> emitter;

        public BillingSetupListener(v<f.b.a.a.g_2> emitter) {

            k.a.a.a.a(-177750377695580L);
            this.emitter = emitter;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
