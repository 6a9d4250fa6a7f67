package com.pridebex.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.AccountSync;
import app.subscription.ArticleFragment;
import app.subscription.PrefsHolder;
import app.subscription.ProfileErrorDialog;
import backend.BackendServer;
import com.pridebex.whatson.network.AndroidOptions;
import com.pridebex.whatson.network.PromotionAd;
import com.pridebex.whatson.network.UserInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start-up screens, each launched for real under Robolectric against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Application app;
    private BackendServer backend;
    private ActivityController<? extends Activity> controller;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh backend per test, at the URL the app's own clients use from backend_url.
        backend = BackendServer.start(app.getString(R.string.backend_url));
    }

    @After
    public void stop() {
        // controller is null when a test launched nothing. The activity is torn down before its
        // server stops.
        if (controller != null) {
            controller.destroy();
        }
        stopBackend();
    }

    /**
     * Tests that stop the backend early leave it null, so teardown does not stop it twice.
     */
    private void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() drives create, start and resume, so the screen is fully up on return.
        ActivityController<T> built = Robolectric.buildActivity(type, intent).setup();
        // Kept for teardown. Only the last launched activity gets destroyed.
        controller = built;
        return built.get();
    }

    /**
     * Polls every 20 ms for up to 10 s. Each turn idles the main looper, so results posted from
     * background threads get delivered. Fails with "timed out" when the time runs out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Consumes the started intent, so a later call sees the next activity the flow starts.
     */
    private static String nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Dialog shownDialog() {
        // The latest dialog may already be dismissed. Only one still showing counts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Searched among the attached fragments. Returns null when no error dialog is attached.
     */
    private static ProfileErrorDialog errorDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileErrorDialog) {
                return (ProfileErrorDialog) fragment;
            }
        }
        return null;
    }

    private String issuedToken() {
        // Registers a new user with the backend and returns the login token it issued, so tests
        // log in with a token the server knows.
        return App.watrackerApi.createOrUpdateMultiPlatformUser(new UserInfo(null, app.getPackageName(), null, 0,
                new AndroidOptions("", Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.BOARD, Build.FINGERPRINT,
                        Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, "", "gsf", null))).blockingGet().getLoginToken();
    }

    private LoginActivity submitToken(String token) {
        LoginActivity activity = launch(LoginActivity.class, null);
        // Taken in order: the registered-user path, then the token, then approve.
        activity.findViewById(R.id.registeredUserBtn).performClick();
        ((EditText) activity.findViewById(R.id.enterAuthtokenField)).setText(token);
        activity.findViewById(R.id.approveTokenBtn).performClick();
        return activity;
    }

    @Test
    public void issuedTokenLogsIn() throws Exception {
        String token = issuedToken();
        LoginActivity activity = submitToken(token);

        waitFor(activity::isFinishing);
        // Success finishes with RESULT_OK and keeps the token in App.loginToken.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(token, App.loginToken);
    }

    @Test
    public void tokenTheServerNeverIssuedOpensErrorDialog() throws Exception {
        // 30 characters passes the length check, so the request goes out. The server never issued
        // this token and refuses it.
        LoginActivity activity = submitToken("abcdefghijklmnopqrstuvwxyz0123");

        waitFor(() -> errorDialog(activity) != null);
        assertFalse(activity.isFinishing());
        // The approve button is enabled again, so another token can be tried.
        assertTrue(activity.findViewById(R.id.approveTokenBtn).isEnabled());
    }

    @Test
    public void wrongLengthTokenOpensErrorDialogWithoutCall() throws Exception {
        // With no server, any request would fail and show the retry dialog. Its absence shows none
        // was sent.
        stopBackend();
        LoginActivity activity = submitToken("abcdefghij");
        // There is no event to wait for, so a fixed pause gives any background call time to fail.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(errorDialog(activity));
        assertFalse("no request, so no retry dialog", shownDialog() instanceof AlertDialog);
    }

    @Test
    public void networkErrorInLoginOpensRetryDialog() throws Exception {
        stopBackend();
        // The token has a valid length, so a request is made. With no server it fails and
        // request_failed shows.
        submitToken("abcdefghijklmnopqrstuvwxyz0123");

        waitFor(() -> shownDialog() != null);
        assertEquals(app.getString(R.string.request_failed),
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void serverClockSixteenHoursOffOpensIncorrectDeviceTime() throws Exception {
        // The server clock is 16 hours behind the device, a gap the app reports as wrong device
        // time.
        backend.setSetting("serverTimestampMillis", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(16));
        MainActivity activity = launch(MainActivity.class, null);

        assertEquals(IncorrectDeviceTimeActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void oldVersionOpensUpdateApp() throws Exception {
        long versionCode = PackageInfoCompat.getLongVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0));
        // One above the installed version code, so the installed app counts as outdated.
        backend.setSetting("requiredVersionCode", versionCode + 1);
        MainActivity activity = launch(MainActivity.class, null);

        assertEquals(UpdateAppActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void failedSettingsRequestOpensRetryDialogAndRetries() throws Exception {
        stopBackend();
        launch(MainActivity.class, null);
        waitFor(() -> shownDialog() != null);
        AlertDialog dialog = (AlertDialog) shownDialog();
        assertEquals(app.getString(R.string.request_failed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Cleared so the wait below can only pass once the retried request has run.
        App.launchTime = null;
        // Restarted before the retry is pressed, so the retry reaches a live server.
        backend = BackendServer.start(app.getString(R.string.backend_url));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> App.launchTime != null);
    }

    @Test
    public void storedTokenGoesThroughPushAndLicenceToMainScreen() throws Exception {
        String token = issuedToken();
        SharedPreferences preferences = PrefsHolder.getPreferences(app);
        // commit() writes synchronously, so the token is stored before MainActivity starts.
        preferences.edit().putString(k.a.a.a.a(-73958198020444L), token).commit();
        // Granted up front, so no permission prompt stands between launch and the licence screen.
        shadowOf(app).grantPermissions(k.a.a.a.a(-79618964916572L));
        MainActivity activity = launch(MainActivity.class, null);

        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(activity));
        assertNotNull("the HMS branch gave a push token", activity.getPushToken());
        // The licence screen is not run. Its OK result is handed to MainActivity directly.
        shadowOf(activity).receiveResult(new Intent(activity, PrivacyPolicyActivity.class), Activity.RESULT_OK, null);
        assertEquals(SubscriptionsActivity.class.getName(), nextStarted(activity));
        // After the licence is accepted, a non-zero value is stored under this key.
        assertNotEquals(0, preferences.getInt(k.a.a.a.a(-64315996440924L), 0));
    }

    @Test
    public void newUserFromTheLauncherReachesTheMainScreenAndThePaymentPrompt() throws Exception {
        // Started with the launcher's own intent, as a first start from the home screen.
        MainActivity activity = launch(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        waitFor(() -> shownDialog() != null);
        AlertDialog rationale = (AlertDialog) shownDialog();
        assertEquals(app.getString(R.string.permission_rationale),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The permission request shows up as a started activity. Consuming it lets nextStarted
        // below see the licence screen.
        shadowOf(activity).getNextStartedActivity(); // the system's permission request
        shadowOf(app).grantPermissions(requested);
        // The grant result is passed to the activity by hand, under the request code it asked
        // with.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, requested,
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});

        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(activity));
        shadowOf(activity).receiveResult(new Intent(activity, PrivacyPolicyActivity.class), Activity.RESULT_OK, null);
        assertEquals(SubscriptionsActivity.class.getName(), nextStarted(activity));

        // The fresh install's token is the one the server now knows: the main list loads with it
        backend.addProfile(App.loginToken, "+100", "Ann", (byte) 1);
        // The items list is static and shared, so rows from earlier tests are cleared before
        // counting one.
        SubscriptionsActivity.Companion.getItems().clear();
        SubscriptionsActivity main = launch(SubscriptionsActivity.class, null);
        String required = app.getString(R.string.subs_payment_required);
        // Waits for both the loaded row and the payment-required prompt, since this user has no
        // subscription.
        waitFor(() -> SubscriptionsActivity.Companion.getItems().size() == 1 && shownDialog() != null
                && required.equals(((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString()));
        AlertDialog prompt = (AlertDialog) shownDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(com.pridebex.whatson.payment.ui.PaymentActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void licenceIsRenderedAndAcceptReturnsOk() {
        // Markdown is rendered: the words stay and the ** markers are dropped.
        Intent intent = new Intent(app, PrivacyPolicyActivity.class).putExtra(k.a.a.a.a(-62207167498588L), "**Licence** text");
        PrivacyPolicyActivity activity = launch(PrivacyPolicyActivity.class, intent);

        assertEquals("Licence text", ((TextView) activity.findViewById(R.id.agreementText)).getText().toString());
        activity.findViewById(R.id.acceptLicense).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateShowsArticleInMoreInfoAndBackRemovesIt() {
        String url = app.getString(R.string.backend_url) + "article";
        // A true boolean flag and the article URL go in as extras.
        Intent intent = new Intent(app, UpdateAppActivity.class)
                .putExtra(k.a.a.a.a(-169469680748892L), true)
                .putExtra(k.a.a.a.a(-170345854077276L), url);
        UpdateAppActivity activity = launch(UpdateAppActivity.class, intent);

        activity.findViewById(R.id.tv_more_info_2).performClick();
        // The fragment transaction is posted, and idling commits it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment article = activity.getSupportFragmentManager().findFragmentById(R.id.fl_more_info_root);
        assertTrue(article instanceof ArticleFragment);
        assertEquals(url, shadowOf((WebView) article.getView()).getLastLoadedUrl());

        // Back pops the article fragment first and leaves the activity open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_more_info_root));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void promotionsOfAppsNotInstalledAreDownloaded() throws Exception {
        // The backend's promotions are filtered to apps not installed here, and one remains.
        List<PromotionAd> promotions = core.app.util.UtilKt.filterPromotions(app,
                App.watrackerApi.getPromotionAds(app.getPackageName()).blockingFirst());

        assertEquals(1, promotions.size());
        PromotionAd kept = core.app.util.UtilKt.downloadPromotion(app.getFilesDir(), promotions.get(0)).blockingFirst();
        // The saved file holds the promotion's content, so the bytes came from the backend.
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), kept.getFileName()).toPath()), "UTF-8")
                .contains("Promotion 1.html"));
    }

    @Test
    public void newPushTokenIsSentOnceToTheServer() {
        CompositeDisposable disposables = new CompositeDisposable();
        // nanoTime gives a token no earlier run has sent, so the first call really registers it.
        String pushToken = "push" + System.nanoTime();
        AccountSync.companion.registerToken(app, pushToken, PrefsHolder.getPreferences(app), disposables);
        AccountSync.companion.registerToken(app, pushToken, PrefsHolder.getPreferences(app), disposables);

        // The repeated token starts no second request, leaving one disposable.
        assertEquals(1, disposables.size());
        disposables.dispose();
    }
}
