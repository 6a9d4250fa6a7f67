package com.pridebex.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.analytics.CompositeTracker;

import com.selsaza.utils.Rakshasa;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void onCreateSetsUpTheServices() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Runs work that onCreate posted to the main thread, so the services below exist before
        // they are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(App.Companion.getWatrackerApi());
        assertNotNull(App.Companion.getStripeApi());
        assertNotNull(App.Companion.getLinkedinApi());
        assertNotNull(App.Companion.getMessagesApi());
        assertTrue(app.getTracker() instanceof CompositeTracker);

        SupportSQLiteDatabase db = App.Companion.getDatabase().getOpenHelper().getReadableDatabase();
        // Schema version 4. A new migration has to raise this expectation.
        assertEquals(4, db.getVersion());
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table. containsAll lets Room's own tables and any others stay.
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.containsAll(List.of("session", "subscriptionphone", "ad")));

        // Without a store or HMS Core, neither billing nor the IAP client can sell anything here.
        assertFalse(App.Companion.getBillingClient().delegate.isReady());
        assertFalse(App.Companion.getIapManager().envReady);
    }

    @Test
    public void aConnectorWithoutItsNativeLibraryReportsTheFailure() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The Android ID's key is a hidden string: the stand-in's text of its id
        Settings.Secure.putString(resolver, "-3129892342108", "0123456789abcdef");
        // The callback is static. Clearing it drops one left by an earlier test, so only this
        // listener hears the result.
        Rakshasa.onResult = null;
        boolean[] failed = {false};
        // The native library cannot load here, so the constructor reports onFail before it
        // returns.
        new Rakshasa(resolver, new Rakshasa.OnResult() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
    }
}
