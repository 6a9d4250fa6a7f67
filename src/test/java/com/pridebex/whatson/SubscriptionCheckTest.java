package com.pridebex.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridebex.whatson.network.AndroidOptions;
import com.pridebex.whatson.network.UserInfo;
import com.pridebex.whatson.payment.ui.PaymentActivity;

import backend.BackendServer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen's subscription check (B2) and trial offer (B3), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionCheckTest {
    private BackendServer backend;
    private String token;

    @Before
    public void registerUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(app.getString(R.string.backend_url));
        token = App.companion.getWatrackerApi().createOrUpdateMultiPlatformUser(new UserInfo(null, app.getPackageName(), null, 0,
                new AndroidOptions("operator", Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.BOARD, Build.FINGERPRINT,
                        Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "[]", "gsf", null))).blockingGet().getLoginToken();
        App.pendingUrl = token;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void withoutSubscriptionTheListHidesAndThePromptOpensPayment() throws Exception {
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        await(() -> dialogs.size() == 2);

        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
        AlertDialog prompt = (AlertDialog) dialogs.get(1);
        assertEquals(activity.getString(R.string.subs_payment_required), message(prompt));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        // The entry point's boolean extra, under the stand-in's text of its hidden key
        assertTrue(started.getBooleanExtra("-43567009433948", false));
    }

    @Test
    public void aPaidUserKeepsTheListAndTheRefusedTrialShowsTheError() throws Exception {
        backend.markPaid(token);
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        await(() -> activity.getSupportActionBar().getSubtitle() != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.recycler_view).getVisibility());
        // No store purchase: only the trial offer; the stand-in refuses the trial contract
        assertEquals(1, dialogs.size());
        AlertDialog offer = (AlertDialog) dialogs.get(0);
        assertEquals(activity.getString(R.string.subs_trial_offer), message(offer));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("-165393756784988", ShadowToast.getTextOfLatestToast());
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
