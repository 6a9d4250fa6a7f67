package com.pridebex.whatson.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import text.codec.core.StringDecoder;

/**
 * Each test expects no shared database at the start: the After hook closes the singleton and
 * clears it, so the next getInstance builds a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Tests that never opened the database leave the singleton null, so it is only closed when
        // present.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @Test
    public void opensAtVersionFourWithItsThreeTables() {
        AppDatabase database = AppDatabase.Companion.getInstance(context);
        // A second call returns the same object rather than opening a second database.
        assertSame(database, AppDatabase.Companion.getInstance(context));

        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        assertEquals(4, db.getVersion());
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name")) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // containsAll, not equals, because sqlite_master also lists bookkeeping tables that Room
        // and the framework add.
        assertTrue(tables.toString(), tables.containsAll(List.of("ad", "session", "subscriptionphone")));
    }

    @Test
    public void concurrentFirstCallsBuildOneDatabase() throws Exception {
        // Clears any instance left by an earlier test, so the eight calls really race on the first
        // build.
        closeDatabase();
        // Each build asks for the application context; a slow one keeps the others waiting
        AtomicInteger builds = new AtomicInteger();
        Context slow = new ContextWrapper(context) {
            @Override
            public Context getApplicationContext() {
                builds.incrementAndGet();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return context;
            }
        };
        // The latch holds all eight tasks until every one is submitted, so they call getInstance
        // together.
        CountDownLatch go = new CountDownLatch(1);
        List<Future<AppDatabase>> calls = new ArrayList<>();
        ExecutorService threads = Executors.newFixedThreadPool(8);
        for (int i = 0; i < 8; i++) {
            calls.add(threads.submit(() -> {
                go.await();
                return AppDatabase.Companion.getInstance(slow);
            }));
        }
        go.countDown();
        for (Future<AppDatabase> call : calls) {
            assertSame(calls.get(0).get(), call.get());
        }
        assertSame(AppDatabase.instance, calls.get(0).get());
        // One getApplicationContext call means one build; the 200 ms sleep widens the window in
        // which a second build could start.
        assertEquals(1, builds.get());
        threads.shutdown();
    }

    @Test
    public void schemaCheckPassesTheCreatedTablesAndRejectsAForeignAdTable() {
        // A file without a version whose ad table lets file_name be null: Room creates the
        // missing tables, then checks all three against the expected layout.
        String name = StringDecoder.decode(-136849404135772L);
        // The databases directory may not exist before anything has opened a database there.
        context.getDatabasePath(name).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        old.execSQL("CREATE TABLE ad (id INTEGER PRIMARY KEY, topic TEXT, file_name TEXT, web_url TEXT, gp_appname TEXT)");
        old.close();

        AppDatabase database = AppDatabase.Companion.getInstance(context);
        // Room checks the schema on the first open, not in getInstance, so the throw comes from
        // getWritableDatabase.
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> database.getOpenHelper().getWritableDatabase());
        assertTrue(error.getMessage(), error.getMessage().contains("ad(com.pridebex.whatson.room.Ad)"));
    }
}
