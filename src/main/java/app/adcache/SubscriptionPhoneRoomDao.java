package app.adcache;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.List;

//================================================================================================================================
//                                            SUBSCRIPTION PHONE DAO DATA ACCESS OBJECT
//================================================================================================================================

public final class SubscriptionPhoneRoomDao implements SubscriptionPhoneDao {
    /**
     * The database this object and its session object both query.
     */
    public final RoomDatabase database;
    public final SessionDaoImpl sessionDao;

    // ─── SETUP ──────────────────────────────────────────────────────

    public SubscriptionPhoneRoomDao(RoomDatabase database) {
        this.database = database;
        // Built on the same database, so session reads see the rows this object writes.
        this.sessionDao = new SessionDaoImpl(database);
    }

    // ─── GET ID ─────────────────────────────────────────────────────

    public int getId(String trackingIdentifier, byte subscriptionTypeId) {
        // The pair is the table's unique index, so at most one row matches; no row yields 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id from subscriptionphone where trackingIdentifier = ? and subscription_type_id = ?", 2);
        query.bindString(1, trackingIdentifier);
        query.bindLong(2, (long)subscriptionTypeId);
        // Room throws here when the thread is inside a suspending transaction, where this blocking
        // query could deadlock.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            // No matching row gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, on success or on a
            // throw.
            cursor.close();
            query.release();
        }
    }

    // ─── SAVE PROFILE ───────────────────────────────────────────────

    /**
     * The profile's row, added when it is not there yet (by topic and type; an existing row stays):
     * its sessions are kept under the id this gives. The number is the topic's digits.
     */
    public int saveProfile(AdSettings profile) {
        // Every non-digit is stripped, so "+44 20-7" becomes "44207"; a topic without digits
        // stores 0.
        String digits = profile.topic.replaceAll("\\D", "");
        // INSERT OR IGNORE leaves an existing row as it was. needsQrAuthorization is always
        // written as 0. More digits than a long holds make parseLong throw, and then nothing is
        // inserted.
        this.database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR IGNORE INTO subscriptionphone (trackingIdentifier, name, phone_status, notifications_on, subscription_type_id, onlineVisibilityStatusId, needsQrAuthorization, phone_num) VALUES (?,?,?,?,?,?,?,?)",
                new Object[] {profile.topic, profile.fileName, profile.mode, profile.enabled ? 1 : 0, profile.priority, profile.visible ? 1 : 0, 0,
                        digits.isEmpty() ? 0L : Long.parseLong(digits)});
        // The id is read back by the unique pair, since an ignored insert gives no row id.
        return getId(profile.topic, profile.priority);
    }

    // ─── GET SESSIONS ───────────────────────────────────────────────

    public List<SessionRecord> getSessions(int since, int phoneId) {
        return this.sessionDao.getSessionsSince(since, phoneId);
    }
}
