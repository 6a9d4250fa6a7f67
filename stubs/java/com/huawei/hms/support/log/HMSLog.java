package com.huawei.hms.support.log;

import android.util.Log;

/** Stand-in for Huawei HMS's log class (HMS is not served by any registry): writes to Logcat. */
public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
