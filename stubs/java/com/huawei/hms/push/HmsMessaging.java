package com.huawei.hms.push;

import android.content.Context;

/**
 * Stand-in for Huawei HMS's push switchboard (HMS is not served by any registry). Push is offline
 * here: turning auto-init on is remembered, but no push connection is made.
 */
public final class HmsMessaging {
    private static HmsMessaging instance;

    private boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        this.autoInitEnabled = enabled;
    }
}
