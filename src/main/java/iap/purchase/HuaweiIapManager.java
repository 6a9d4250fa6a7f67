/*
 * Wraps the HMS IAP client for one Android context: it checks at construction whether in-app
 * purchases are available, fetches product details as an RxJava Single, starts a purchase flow
 * from an activity, and parses the purchase outcome. The availability check runs asynchronously
 * and records its verdict in envReady, which stays false until that check completes. Product
 * queries and purchase intents both use price type 2. A purchase is a two-step exchange:
 * launchPurchase opens the payment screen with request code 1299, and the activity must hand the
 * returned Intent to parsePurchaseResult.
 */
package iap.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.widget.Toast;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import app.util.text.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import k.a.a.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HuaweiIapManager {
    public final IapClient iapClient;

    /**
     * Only the environment check callbacks write this, and reads before the check completes see
     * the default false. On failure it ends false, except for code 60050 with a resolution, which
     * sets it back to true.
     */
    public boolean envReady;

    static {
        a.a(-182685295118684L);
    }

    public HuaweiIapManager(Context context) {
        a.a(-178536356710748L);

        // One client per manager; every later request in this class goes through this instance.
        this.iapClient = Iap.getIapClient(context);

        final class OnReadyLambda extends Lambda implements Function0 {
            OnReadyLambda() {
                super(0);
            }

            @Override
            public Object invoke() {
                // This runs after onEnvReady has already set the flag, so this second write leaves
                // it true.
                HuaweiIapManager.this.setEnvReady(true);
                return Unit.INSTANCE;
            }
        }

        Function0 onReady = new OnReadyLambda();

        final class OnFailedLambda extends Lambda implements Function1 {
            OnFailedLambda() {
                super(1);
            }

            @Override
            public Object invoke(Object error) {
                Exception exception = (Exception) error;

                a.a(-178523471808860L);

                // This runs before onEnvCheckFailed inspects the error, so any later branch there
                // that sets true overrides this false.
                HuaweiIapManager.this.setEnvReady(false);
                return Unit.INSTANCE;
            }
        }

        Function1 onFailed = new OnFailedLambda();

        Task<IsEnvReadyResult> isEnvReadyTask = this.iapClient.isEnvReady();

        a.a(-178570716449116L);
        a.a(-178609371154780L);

        // The success path sets envReady and then calls onReady. The failure path goes through
        // onEnvCheckFailed, which decides the final flag from the error type.
        isEnvReadyTask.addOnSuccessListener(result -> HuaweiIapManager.onEnvReady(HuaweiIapManager.this, onReady, result));
        isEnvReadyTask.addOnFailureListener(exception -> HuaweiIapManager.onEnvCheckFailed(onFailed, HuaweiIapManager.this, exception));
    }

    public final void setEnvReady(boolean envReady) {
        this.envReady = envReady;
    }

    public static final void onEnvReady(HuaweiIapManager manager, Function0 onReady, IsEnvReadyResult result) {
        a.a(-179236436379996L);
        a.a(-179266501151068L);
        a.a(-179309450824028L);
        a.a(-179403940104540L);

        manager.envReady = true;

        onReady.invoke();
    }

    public static final void onEnvCheckFailed(Function1 onFailed, HuaweiIapManager manager, Exception exception) {
        a.a(-179438299842908L);
        a.a(-179464069646684L);
        a.a(-179494134417756L);

        // Invoking onFailed first resets envReady to false, and the checks below then refine it.
        // For example, code 60050 with a resolution ends with envReady true even though the check
        // failed.
        onFailed.invoke(exception);

        if (exception instanceof IapApiException) {
            IapApiException e = (IapApiException) exception;
            Status status = e.getStatus();

            a.a(-179537084090716L);

            // 60050: account not signed in
            if (status.getStatusCode() == 60050) {
                // A resolvable sign-in error counts as ready. Without a resolution, the false set
                // by onFailed stays.
                if (status.hasResolution()) {
                    manager.envReady = true;

                    a.a(-179610098534748L);
                    a.a(-179704587815260L);
                }
            // 60054: region not supported
            } else if (status.getStatusCode() == 60054) {
                manager.envReady = false;

                a.a(-179816256964956L);
                a.a(-179910746245468L);
            }
        } else {
            // Any error that is not an IapApiException leaves the flag false.
            manager.envReady = false;

            a.a(-180146969446748L);
            a.a(-180241458727260L);
        }
    }

    /**
     * Single.create is lazy, so no request is sent until subscription. Each subscriber triggers
     * its own obtainProductInfo call.
     */
    public final Single<List<ProductInfo>> queryProducts(List<String> productIds) {
        a.a(-178630845991260L);

        Single<List<ProductInfo>> productInfoSingle = Single.create(emitter ->
                fetchProductInfo(productIds, this, emitter));

        a.a(-178665205729628L);

        return productInfoSingle;
    }

    public static final void fetchProductInfo(List productIds, HuaweiIapManager manager, SingleEmitter emitter) {
        a.a(-181190646499676L);
        a.a(-181229301205340L);
        a.a(-181259365976412L);
        a.a(-181293725714780L);

        String message = a.a(-181388214995292L) + productIds;

        IapClient iapClient = manager.iapClient;
        ProductInfoReq req = new ProductInfoReq();

        // Uses the same price type 2 as launchPurchase.
        req.setPriceType(2);

        // The ids are copied into a fresh ArrayList before they are set on the request, so later
        // changes to the caller's list do not reach it.
        List<String> productIdList = new ArrayList<>();
        productIdList.addAll(productIds);

        req.setProductIds(productIdList);

        Task<ProductInfoResult> task = iapClient.obtainProductInfo(req);
        task.addOnSuccessListener(result -> onProductInfoResult(emitter, result));
        task.addOnFailureListener(exception -> onProductInfoError(emitter, exception));
    }

    public static final void onProductInfoResult(SingleEmitter emitter, ProductInfoResult result) {
        StringUtils.logThreeLongs(-180310178203996L, -180348832909660L, -180443322190172L);

        // Success is emitted only for a non-null result with a non-empty list. Otherwise the
        // emitter gets no signal, so the Single neither succeeds nor fails.
        if (result != null) {
            Collection productInfoList = result.getProductInfoList();

            a.a(-180567876241756L);

            if (!productInfoList.isEmpty()) {
                List<ProductInfo> productInfos = result.getProductInfoList();

                emitter.onSuccess(productInfos);

                a.a(-180666660489564L);
                a.a(-180761149770076L);
            }
        }
    }

    public static final void onProductInfoError(SingleEmitter emitter, Exception exception) {
        a.a(-180937243429212L);

        // Any failure of obtainProductInfo, including IapApiException, reaches subscribers
        // unchanged as onError.
        emitter.onError(exception);

        a.a(-180975898134876L);
        a.a(-181070387415388L);
    }

    /**
     * Expects the Intent delivered to onActivityResult after the resolution that
     * onPurchaseIntentResult started with request code 1299.
     */
    public final PurchaseResultInfo parsePurchaseResult(Intent data) {
        a.a(-178884249061724L);

        return this.iapClient.parsePurchaseResultInfoFromIntent(data);
    }

    /**
     * Starts the purchase asynchronously and returns at once. The payment screen opens only if the
     * intent request succeeds and its status carries a resolution. developerPayload is attached to
     * the request unchanged.
     */
    public final void launchPurchase(Activity activity, String productId, String developerPayload) {
        a.a(-178914313832796L);
        a.a(-178952968538460L);
        a.a(-178995918211420L);
        a.a(-179030277949788L);
        a.a(-179124767230300L);

        IapClient iapClient = this.iapClient;
        PurchaseIntentReq req = new PurchaseIntentReq();

        req.setProductId(productId);
        req.setPriceType(2);
        req.setDeveloperPayload(developerPayload);

        Task<PurchaseIntentResult> task = iapClient.createPurchaseIntent(req);
        task.addOnSuccessListener(result -> onPurchaseIntentResult(activity, result));
        task.addOnFailureListener(exception -> onPurchaseIntentError(activity, exception));
    }

    public static final void onPurchaseIntentResult(Activity activity, PurchaseIntentResult result) {
        StringUtils.logThreeLongs(-181456934472028L, -181499884144988L, -181594373425500L);

        // A null result, a null status, or a status without a resolution each ends with no screen
        // opened and nothing reported back to the caller.
        if (result == null) {
            a.a(-181731812378972L);
            a.a(-181826301659484L);
        } else {
            Status status = result.getStatus();

            if (status == null) {
                a.a(-181890726168924L);
                a.a(-181985215449436L);
            } else if (status.hasResolution()) {
                try {
                    // 1299 is the request code delivered back to the activity
                    status.startResolutionForResult(activity, 1299);
                } catch (IntentSender.SendIntentException e) {
                    // A failure to start the resolution is caught here, and the activity then
                    // receives no result for request 1299.
                    a.a(-182049639958876L);

                    String message = String.valueOf(e.getMessage());
                }
            } else {
                a.a(-182144129239388L);
                a.a(-182238618519900L);
            }
        }
    }

    public static final void onPurchaseIntentError(Activity activity, Exception exception) {
        a.a(-182303043029340L);
        a.a(-182345992702300L);

        String message = String.valueOf(exception.getMessage());

        // The raw exception message is shown to the user as a short toast before any type check.
        Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();

        // Only IapApiException carries an HMS status code, which is read here and appended to a
        // built string.
        if (exception instanceof IapApiException) {
            IapApiException apiException = (IapApiException) exception;
            int status = apiException.getStatusCode();

            StringUtils.newBuilderLogLong(-182440481982812L)
                    .append(a.a(-182534971263324L))
                    .append(status)
                    .toString();
        }
    }
}
