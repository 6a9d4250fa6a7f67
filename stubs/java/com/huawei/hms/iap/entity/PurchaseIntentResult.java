package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for Huawei HMS's purchase request result (HMS is not served by any registry). */
public class PurchaseIntentResult {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
