package app.adcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridebex.whatson.room.AppDatabase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoomDaoTest {
    /**
     * One worker thread runs the calls one at a time, in the order they were submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private AppDatabase database;

    @Before
    public void open() {
        database = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // Stop the worker before closing the database, so no queued call runs against a closed
        // one.
        io.shutdown();
        database.close();
        // Clears the cached instance, so the next test's getInstance opens a fresh database
        // instead of returning this closed one.
        AppDatabase.instance = null;
    }

    /** Room refuses queries on the main thread, so each call runs on a worker as in the app. */
    private <T> T off(Callable<T> call) throws Exception {
        // get() rethrows a failure on the worker wrapped in ExecutionException, which fails the
        // test.
        return io.submit(call).get();
    }

    @Test
    public void sessionsOfOnePhoneTouchingARange() throws Exception {
        SessionDaoImpl sessions = (SessionDaoImpl) database.sessionDao();
        off(() -> {
            sessions.insertAll(List.of(
                    new SessionRecord(null, 1, 100, 200),
                    new SessionRecord(null, 1, 300, 400),
                    new SessionRecord(null, 1, 100, 500),   // same start: ignored
                    new SessionRecord(null, 2, 250, 260),   // other phone
                    new SessionRecord(null, 1, 50, 1000))); // spans the whole range
            return null;
        });

        // Only sessions with a start or finish inside 150..350 come back: 100-200 and 300-400, but
        // not 50-1000, which covers the whole range.
        List<SessionRecord> found = off(() -> sessions.getSessionsBetween(150, 350, 1));
        assertEquals(2, found.size());
        assertEquals(200, found.get(0).finish);
        assertEquals(300, found.get(1).start);
        // 1000 is the finish of the 50-1000 session; a phone with no sessions gives 0, not null.
        assertEquals(1000, (int) off(() -> sessions.getLastRetrieveDate(1)));
        assertEquals(0, (int) off(() -> sessions.getLastRetrieveDate(9)));
    }

    @Test
    public void chartFindsThePhoneIdThenItsSessionsSince() throws Exception {
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO subscriptionphone (trackingIdentifier, name, phone_status, notifications_on, subscription_type_id, onlineVisibilityStatusId, needsQrAuthorization, phone_num) VALUES (?,?,?,?,?,?,?,?)",
                new Object[] {"15550001", "Ann", 1, 1, 2, 0, 0, 15550001L});
        SubscriptionPhoneRoomDao phones = (SubscriptionPhoneRoomDao) database.subscriptionPhoneDao();
        // getId matches both the identifier and the subscription type: type 2 finds the row, type
        // 1 gives 0.
        int id = off(() -> phones.getId("15550001", (byte) 2));
        assertEquals(0, (int) off(() -> phones.getId("15550001", (byte) 1)));

        off(() -> {
            ((SessionDaoImpl) database.sessionDao()).insertAll(List.of(
                    new SessionRecord(null, id, 10, 20), new SessionRecord(null, id, 30, 40)));
            return null;
        });
        // Only the 30-40 session counts as since 25; the expected id 2 relies on a fresh table
        // numbering its rows from 1.
        List<SessionRecord> since = off(() -> phones.getSessions(25, id));
        assertEquals(List.of(new SessionRecord(2, id, 30, 40)), since);
    }

    @Test
    public void adsReplaceOnTheSameId() throws Exception {
        AdDaoImpl ads = (AdDaoImpl) database.adDao();
        // An empty table gives null rather than throwing.
        assertNull(off(ads::getRandom));

        AdRecord second = new AdRecord(7, null, "b.png", "http://127.0.0.1/b", null);
        off(() -> {
            // Both records have id 7, so the second replaces the first whole, and its nulls
            // overwrite the old values.
            ads.insertAdapter.insert(new AdRecord(7, "t", "a.png", null, "app"));
            ads.insertAdapter.insert(second);
            return null;
        });
        assertEquals(1, (int) off(ads::count2));
        assertEquals(List.of(second), off(ads::getAll));
        assertEquals(second, off(ads::getRandom));
    }
}
