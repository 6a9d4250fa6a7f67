package com.pridebex.whatson.notifications.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.DateFormat;

import backend.BackendServer;

import com.pridebex.whatson.R;

import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** The push service, started with the messaging event as HMS starts it. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushKitServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deliver(Bundle extras) {
        // The action and explicit class match how HMS starts the service. startCommand delivers
        // the extras as the messaging event.
        Intent intent = new Intent("com.huawei.push.action.MESSAGING_EVENT").setClass(app, HuaweiPushKitService.class).putExtras(extras);
        Robolectric.buildService(HuaweiPushKitService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void sessionDataMessageIsShownOnceUnderTheWakeLock() throws Exception {
        // A fixed start time lets the expected text be built with the same time format.
        long start = 1_700_000_000_000L;
        Bundle data = new Bundle();
        data.putString("topic", "+100");
        data.putString("name", "Ann");
        data.putString("start", String.valueOf(start));
        deliver(data);
        await(() -> notifications().size() == 1);
        // The same data is delivered a second time. It must not add a notification, so the message
        // is shown only once.
        deliver(data);
        // There is no condition to wait on for a notification that must not appear, so a fixed
        // pause gives the second delivery time.
        Thread.sleep(300);

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("Ann", shown.extras.getString(Notification.EXTRA_TITLE));
        // The text is the start time in the device's time format followed by " – ".
        assertEquals(DateFormat.getTimeFormat(app).format(new Date(start)) + " – ", shown.extras.getString(Notification.EXTRA_TEXT));
        // The wake lock taken for the message must be released once the message is handled.
        await(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void notificationMessageIsPostedWithItsTitleAndBody() {
        Bundle notification = new Bundle();
        notification.putString("title", "News");
        notification.putString("body", "Body");
        Bundle message = new Bundle();
        message.putBundle("notification", notification);
        // A notification message carries its title and body in a nested "notification" bundle
        // rather than as data fields.
        deliver(message);

        // This is checked with no wait, so this path posts during startCommand.
        assertEquals("News", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void newTokenReachesTheServer() throws Exception {
        BackendServer backend = BackendServer.start(app.getString(R.string.backend_url));
        try {
            Bundle token = new Bundle();
            token.putString("token", "hms-token-1");
            deliver(token);
            // The token reaches the server in the background, so this polls until the server has
            // recorded it.
            await(() -> backend.knowsPushToken("hms-token-1"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper each round. The final check fails the
     * test if time ran out.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
