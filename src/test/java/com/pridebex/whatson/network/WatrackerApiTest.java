package com.pridebex.whatson.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.pridebex.whatson.R;

import backend.BackendServer;

import java.io.IOException;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's server calls, through RetrofitClient as App joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatrackerApiTest {
    private Context context;
    private BackendServer backend;
    private WatrackerAPI api;

    /**
     * Each test gets a fresh server at the app's backend URL, so server state does not carry
     * between tests.
     */
    @Before
    public void startBackend() throws IOException {
        context = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(context.getString(R.string.backend_url));
        // Requests go through the shared RetrofitClient, the same client setup the app uses.
        api = RetrofitClient.INSTANCE.getWatrackerApi().create(WatrackerAPI.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void createdUserTokenIsValid() {
        // As MainActivity.createOrUpdateUser sends a user without login token
        UserInfo userInfo = new UserInfo(null, context.getPackageName(), null, 0,
                new AndroidOptions("operator", Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.BOARD,
                        Build.FINGERPRINT, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT,
                        Arrays.toString(Build.SUPPORTED_ABIS), "gsf", null));
        // blockingGet waits on the calling thread. That is fine in a test but would block the UI
        // if run on the main thread.
        CreatedUser user = api.createOrUpdateMultiPlatformUser(userInfo).blockingGet();

        // A created token is 30 characters long.
        assertEquals(30, user.getLoginToken().length());
        assertTrue(api.checkTokenValidity(user.getLoginToken()).blockingGet().isValid());
    }

    @Test
    public void unknownTokenIsInvalid() {
        // This string is also 30 characters (26 letters plus 4 digits), so only its value makes it
        // invalid, not its length.
        assertFalse(api.checkTokenValidity("abcdefghijklmnopqrstuvwxyz0123").blockingGet().isValid());
    }

    @Test
    public void settingsArriveAsMainActivityReadsThem() {
        // Taken before the request so the server timestamp can be checked to be no earlier.
        long before = System.currentTimeMillis();
        AppSettings settings = api.getAppSettings(context.getPackageName()).blockingGet();

        assertNotNull(settings.getContactEmail());
        assertFalse(settings.getShouldDownloadAds());
        assertEquals(0, settings.getRequiredVersionCode());
        // 180000 ms is three minutes.
        assertEquals(180000, settings.getAdSettingDetails().getDesktopFirstViewDelay());
        assertNotNull(settings.getYoutubeManualLink());
        assertNotNull(settings.getMessengerTrackabilities());
        assertEquals(30, settings.getApplicationStatusId());
        assertTrue(settings.getServerTimestampMillis() >= before);
    }
}
