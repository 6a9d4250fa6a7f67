package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.util.text.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RxBillingClient implements PurchasesUpdatedListener {


    public final BillingClient delegate;
    public final PublishSubject<Pair<BillingResult, List<Purchase>>> purchaseUpdates;
    public final ReentrantLock lock;
    public final Map<String, SkuDetails> skuDetailsCache;

    static {
        k.a.a.a.a(-177681658218844L);
    }

    public RxBillingClient(Context context, CompositeDisposable disposables) {
        k.a.a.a.a(-174872749607260L);
        k.a.a.a.a(-174907109345628L);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        BillingClient client = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        k.a.a.a.a(-174954353985884L);
        delegate = client;
        lock = new ReentrantLock();
        skuDetailsCache = new LinkedHashMap<>();
        PublishSubject<Pair<BillingResult, List<Purchase>>> subject = PublishSubject.create();
        k.a.a.a.a(-175173397317980L);
        purchaseUpdates = subject;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {

        k.a.a.a.a(-176504837179740L);
        // A null list is replaced with the shared empty list, so the subject never emits null for
        // purchases.
        if (purchases == null) {
            purchases = EmptyList.INSTANCE;
        }
        // Only a zero result code forwards the purchases, so subscribers never see a purchase list
        // paired with a non-zero code.
        if (result.getResponseCode() == 0) {
            purchaseUpdates.onNext(new Pair<>(result, purchases));
        } else {
            PublishSubject<Pair<BillingResult, List<Purchase>>> subject = purchaseUpdates;
            EmptyList emptyList = EmptyList.INSTANCE;
            subject.onNext(new Pair<>(result, emptyList));
        }
    }

    public final Single<BillingResult> startConnectionObservable() {
        Single single = Single.create(emitter -> {
            subscribeStartConnection(this, emitter);
        });
        k.a.a.a.a(-175212052023644L);
        return single;
    }

    public static final void subscribeStartConnection(RxBillingClient client, SingleEmitter emitter) {
        k.a.a.a.a(-177372420573532L);
        k.a.a.a.a(-177402485344604L);
        BillingClient base = client.delegate;
        BillingSetupListener setupListener = new BillingSetupListener(emitter);

        base.startConnection(setupListener);
    }

    public final Single<List<SkuDetails>> querySkuDetailsObservable(SkuDetailsParams params) {
        k.a.a.a.a(-175431095355740L);
        Single single = Single.create(emitter -> {
            subscribeQuerySkuDetails(this, params, emitter);
        });
        k.a.a.a.a(-175461160126812L);
        return single;
    }

    public static final void subscribeQuerySkuDetails(RxBillingClient client, SkuDetailsParams params, SingleEmitter emitter) {
        k.a.a.a.a(-177436845082972L);
        k.a.a.a.a(-177466909854044L);
        k.a.a.a.a(-177501269592412L);
        List<String> skuList = params.getSkusList();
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
                    SkuDetails skuDetails = client.skuDetailsCache.get(sku);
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
            emitter.onSuccess(cachedSkuDetails);
            return;
        }
        BillingClient base = client.delegate;
        // This callback writes each returned item into the cache under the same lock that guards
        // the reads above; a later item with the same id overwrites an earlier one.
        final class CacheSkuDetailsFunction extends FunctionReferenceImpl implements Function1 {


            @Override
            public Object invoke(Object obj) {
                Iterable iterable = (List) obj;
                k.a.a.a.a(-178265773771100L);

                RxBillingClient owner = (RxBillingClient) this.receiver;
                Lock ownerLock = owner.lock;
                ownerLock.lock();
                try {
                    for (SkuDetails skuDetails : (Iterable<SkuDetails>) iterable) {
                        Map<String, SkuDetails> cache = owner.skuDetailsCache;
                        String skuId = skuDetails.getSku();
                        k.a.a.a.a(-176474772408668L);
                        cache.put(skuId, skuDetails);
                    }
                    return Unit.INSTANCE;
                } finally {
                    ownerLock.unlock();
                }


            }

            CacheSkuDetailsFunction(Object obj) {
                super(1, obj, RxBillingClient.class, k.a.a.a.a(-178132629784924L), k.a.a.a.a(-178158399588700L), 0);
            }
        }

        SkuDetailsResponseListener responseListener = new SkuDetailsResponseListener(emitter, new CacheSkuDetailsFunction(client));
        base.querySkuDetailsAsync(params, responseListener);
    }

    /**
     * Turns the service callback for a details query into one Single emission, and hands non-empty
     * results to the cache callback before emitting them.
     */
    public static final class SkuDetailsResponseListener implements com.android.billingclient.api.SkuDetailsResponseListener {


        @Override
        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {


            k.a.a.a.a(-178338788215132L);
            // Every response waits 500 ms before being emitted, on whatever thread delivered the
            // callback.
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                throw sneakyThrow(ex);
            }
            // Errors and values are only emitted while the subscriber is still attached.
            if (result.getResponseCode() != 0 && !emitter.isDisposed()) {
                emitter.onError(new IllegalStateException((result.getDebugMessage() + k.a.a.a.a(-178368852986204L)) + result.getResponseCode() + ']'));
            } else if (list == null) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new IllegalStateException(k.a.a.a.a(-178381737888092L)));
                }
            } else {
                Collection skuDetails = CollectionsKt.toList(list);
                // An empty result skips the cache callback but is still emitted as an empty list.
                if (!skuDetails.isEmpty()) {
                    ((Function1) onResult).invoke(skuDetails);
                }
                if (!emitter.isDisposed()) {
                    emitter.onSuccess((List<SkuDetails>) skuDetails);
                }
            }
        }


        public final Function1<List<? extends SkuDetails>, Unit> onResult;
        public final SingleEmitter<List<SkuDetails>> emitter;

        public SkuDetailsResponseListener(SingleEmitter<List<SkuDetails>> emitter, Function1<? super List<? extends SkuDetails>, Unit> onResult) {
            k.a.a.a.a(-178278658672988L);
            k.a.a.a.a(-178313018411356L);
            this.emitter = emitter;
            this.onResult = (Function1<List<? extends SkuDetails>, Unit>) (Function1) onResult;
        }
    }

    public final BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        k.a.a.a.a(-175680203458908L);
        k.a.a.a.a(-175718858164572L);
        BillingResult result = this.delegate.launchBillingFlow(activity, params);
        k.a.a.a.a(-175796167575900L);
        return result;
    }

    public final BillingResult isFeatureSupported(String feature) {
        k.a.a.a.a(-176015210907996L);
        BillingResult result = this.delegate.isFeatureSupported(feature);
        k.a.a.a.a(-176066750515548L);
        return result;
    }


    public final Single<BillingResult> consumePurchaseObservable(ConsumeParams params) {
        k.a.a.a.a(-176225664305500L);
        Single single = Single.create(emitter -> {
            subscribeConsumePurchase(this, params, emitter);
        });
        k.a.a.a.a(-176255729076572L);
        return single;
    }

    public static final void subscribeConsumePurchase(RxBillingClient client, ConsumeParams params, SingleEmitter emitter) {
        StringUtils.logThreeLongs(-177604348807516L, -177634413578588L, -177668773316956L);
        BillingClient base = client.delegate;
        ConsumeResponseListener responseListener = new ConsumeResponseListener(emitter);

        base.consumeAsync(params, responseListener);
    }

    /**
     * Emits every consume result as success of the Single; a non-zero code is not turned into an
     * error here.
     */
    public static final class ConsumeResponseListener implements com.android.billingclient.api.ConsumeResponseListener {

        @Override
        public void onConsumeResponse(BillingResult result, String purchaseToken) {

            k.a.a.a.a(-177887816649052L);
            emitter.onSuccess(result);
        }
        public final SingleEmitter<BillingResult> emitter;

        public ConsumeResponseListener(SingleEmitter<BillingResult> emitter) {

            k.a.a.a.a(-177853456910684L);
            this.emitter = emitter;
        }
    }

    /**
     * Emits the setup result after a 500 ms pause, and only while the subscriber is still
     * attached.
     */
    public static final class BillingSetupListener implements BillingClientStateListener {


        public void onBillingSetupFinished(BillingResult result) {
            k.a.a.a.a(-177840572008796L);
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ex) {
                // The interrupt is rethrown unchecked, so the listener interface needs no throws
                // clause; the thread's interrupt flag is not set again.
                throw sneakyThrow(ex);
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(result);
            }
        }
        // Not reported: the Single has already ended with the setup result.
        public void onBillingServiceDisconnected() {
        }

        public final SingleEmitter<BillingResult> emitter;

        public BillingSetupListener(SingleEmitter<BillingResult> emitter) {

            k.a.a.a.a(-177750377695580L);
            this.emitter = emitter;
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
