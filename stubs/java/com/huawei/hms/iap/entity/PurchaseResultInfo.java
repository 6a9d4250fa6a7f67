package com.huawei.hms.iap.entity;

/** Stand-in for Huawei HMS's purchase outcome (HMS is not served by any registry). */
public class PurchaseResultInfo {
    private final int returnCode;

    public PurchaseResultInfo(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
