package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for Huawei HMS's API failure (HMS is not served by any registry). */
public class ApiException extends Exception {
    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + status.getStatusMessage());
        this.mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }
}
