package com.miui.referrer.api;

/**
 * Stand-in for the listener interface of Xiaomi's GetApps install-referrer library (not served by
 * any registry), which AppsFlyer supports when an app ships it. The JVM's verifier loads this
 * interface when it checks AppsFlyer's classes; the library's client is not here, so AppsFlyer
 * skips that referrer, as on a device without it.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
