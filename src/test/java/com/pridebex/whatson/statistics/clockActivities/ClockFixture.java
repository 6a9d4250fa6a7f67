package com.pridebex.whatson.statistics.clockActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridebex.whatson.App;
import com.pridebex.whatson.R;
import com.pridebex.whatson.SubscriptionsActivity;
import com.pridebex.whatson.network.AndroidOptions;
import com.pridebex.whatson.network.UserInfo;
import com.pridebex.whatson.payment.ui.PaymentActivity;
import com.pridebex.whatson.room.AppDatabase;

import backend.BackendServer;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A user registered with the backend stand-in, and the clock screens opened from the main list. */
public abstract class ClockFixture {
    protected BackendServer backend;
    protected String token;

    @Before
    public void registerUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started at the app's own backend URL, so the app's API client reaches this server.
        backend = BackendServer.start(app.getString(R.string.backend_url));
        // Registers a fresh user; its token adds profiles and sessions below and is the app's
        // login token.
        token = App.companion.getWatrackerApi().createOrUpdateMultiPlatformUser(new UserInfo(null, app.getPackageName(), null, 0,
                new AndroidOptions("operator", Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.BOARD, Build.FINGERPRINT,
                        Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "[]", "gsf", null))).blockingGet().getLoginToken();
        App.loginToken = token;
        // The item list is static and outlives a test; clearing it makes mainScreen's count this
        // test's profiles only.
        SubscriptionsActivity.Companion.getItems().clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Closes and clears the database singleton so the next test starts with an empty database.
        App.Companion.getDatabase().close();
        AppDatabase.instance = null;
    }

    /** The main screen with its n profiles loaded. */
    protected static SubscriptionsActivity mainScreen(int n) throws InterruptedException {
        SubscriptionsActivity main = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        await(() -> SubscriptionsActivity.Companion.getItems().size() == n);
        return main;
    }

    /** The screen the main screen started, running. */
    protected static <T extends ClockActivity> T started(SubscriptionsActivity main, Class<T> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks which screen was started before building it, so a wrong target fails here with
        // its name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A row tap on the main list's profile at position, and the screen it opens. */
    protected static <T extends ClockActivity> T rowTap(int profiles, int position, Class<T> screen) throws InterruptedException {
        SubscriptionsActivity main = mainScreen(profiles);
        SubscriptionsActivity.onItemClick(main, null, position);
        return started(main, screen);
    }

    /** A row tap on the first profile, and its screen once the expiry check has run (each run moves lockUntil on). */
    protected static <T extends ClockActivity> T checked(SubscriptionsActivity main, Class<T> screen) throws InterruptedException {
        // lockUntil only moves forward, so the value before the tap tells this check's run apart
        // from earlier ones.
        int before = SubscriptionsActivity.lockUntil;
        SubscriptionsActivity.onItemClick(main, null, 0);
        T clock = started(main, screen);
        await(() -> SubscriptionsActivity.lockUntil > before);
        // Lets any dialog the check posts be shown before the caller counts dialogs.
        ShadowLooper.idleMainLooper();
        return clock;
    }

    /** The payment prompt's button opens the payment screen with the entry's flag under its hidden key. */
    protected static void assertPaymentOpens(ClockActivity clock, AlertDialog prompt, String key) {
        assertEquals(clock.getString(R.string.subs_payment_required), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the payment screen has been started.
        ShadowLooper.idleMainLooper();
        Intent payment = shadowOf(clock).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getBooleanExtra(key, false));
    }

    /** Epoch milliseconds of the time on the day so many days back. */
    protected static long at(int daysBack, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so bounds fall on exact minutes; add() carries
        // across month ends.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    protected void session(String topic, int daysBack, int hour, int minute, int minutes) {
        // The end is minutes × 60,000 ms after the start: 10:00 for 30 minutes ends at 10:30.
        backend.recordSession(token, topic, (byte) 1, at(daysBack, hour, minute), at(daysBack, hour, minute) + minutes * 60_000L);
    }

    /** Runs the main looper until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for at most 10 s, running the main looper so posted results arrive.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked again after the loop so a timeout fails as an assertion.
        assertTrue(condition.getAsBoolean());
    }
}
