package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

/**
 * Stand-in for Huawei HMS's in-app purchase entry point (HMS is not served by any registry). There
 * is no HMS Core here, so its client answers unpaid: the purchase environment is not ready, no
 * product can be read or bought, and every purchase result is a failure.
 */
public final class Iap {
    /** HMS's OrderStatusCode.ORDER_STATE_FAILED. */
    private static final int ORDER_STATE_FAILED = -1;

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient() {
            @Override
            public Task<IsEnvReadyResult> isEnvReady() {
                return Tasks.fromException(notServed());
            }

            @Override
            public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
                return Tasks.fromException(notServed());
            }

            @Override
            public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
                return Tasks.fromException(notServed());
            }

            // Ignores data and always reports a failed order; HMS reads the outcome from this
            // intent.
            @Override
            public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
                return new PurchaseResultInfo(ORDER_STATE_FAILED);
            }
        };
    }

    private static IapApiException notServed() {
        return new IapApiException(new Status(ORDER_STATE_FAILED, "HMS Core is not available"));
    }
}
