/*
 * Receives HMS push messages and push-token updates. A message with a non-empty data map goes to
 * PushDataHandler once the preferences are loaded, together with this service's shared
 * disposables, lock and current wake lock. A callback stores the wake lock the handler hands back,
 * so the next message passes it in again. Every other message shows its notification title and
 * body through PushNotifier. New tokens are registered through AccountSync using the same
 * preferences and disposables. The preferences are loaded in onCreate and stay null until then.
 */
package com.pridebex.whatson.notifications.huawei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import app.subscription.PrefsHolder;
import app.account.AccountSync;
import app.main.base.push.PushDataHandler;
import app.main.base.push.PushNotifier;

import java.util.concurrent.locks.ReentrantLock;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HuaweiPushKitService extends HmsMessageService {

    public SharedPreferences prefs;
    public final CompositeDisposable disposables;
    /**
     * Null until the first data message has been handled. After that it holds whatever wake lock
     * the handler last returned through the callback.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * One lock instance is created per service and passed to every PushDataHandler.handle call
     * made by this service.
     */
    public final ReentrantLock lock;

    public HuaweiPushKitService() {
        super();
        this.disposables = new CompositeDisposable();
        this.lock = new ReentrantLock();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.prefs = PrefsHolder.Companion.getPrefs(this.getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A null message is ignored after the superclass has seen it.
        if(remoteMessage == null) {
            return;
        }
        SharedPreferences preferences = this.prefs;
        boolean dataEmpty = remoteMessage.getDataOfMap().isEmpty();
        // A data message that arrives while prefs is still null does not reach the data handler;
        // it takes the notification branch instead.
        if(!dataEmpty && preferences != null) {
            // Stores the wake lock handed back by the data handler
            final class WakeLockCallback extends Lambda implements Function1 {
                public WakeLockCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    PowerManager.WakeLock newWakeLock = (PowerManager.WakeLock)p1;
                    // The lock is written back to the field so the next onMessageReceived hands
                    // this same lock to the handler.
                    HuaweiPushKitService.this.wakeLock = newWakeLock;
                    return Unit.INSTANCE;
                }
            }
            PushDataHandler.INSTANCE.handle(this.getApplicationContext(), this.disposables, remoteMessage.getDataOfMap(), this.lock, preferences, this.wakeLock, new WakeLockCallback());
        }
        else {
            PushNotifier.Companion.show(this.getApplicationContext(), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        String logMessage = "onNewToken(" + token + ")";
        // Both onNewToken overloads register the token the same way, and this overload ignores the
        // Bundle. The registration passes this.prefs, which is null if onCreate has not yet run.
        AccountSync.companion.registerToken(this.getApplicationContext(), token, this.prefs, this.disposables);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String logMessage = "onNewToken(" + token + ")";
        AccountSync.companion.registerToken(this.getApplicationContext(), token, this.prefs, this.disposables);
    }

    @Override
    public void onTokenError(Exception exception, Bundle bundle) {
        super.onTokenError(exception, bundle);
    }

    @Override
    public void onTokenError(Exception exception) {
        super.onTokenError(exception);
    }
}
