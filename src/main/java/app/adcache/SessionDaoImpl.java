/*
 * Room data access for the `session` table, whose rows hold a nullable id, a phone id, and integer
 * start and finish values. insertAll writes a batch inside one transaction, skipping rows whose
 * insert conflicts. Each query method binds its parameters into a pooled RoomSQLiteQuery and maps
 * cursor rows to SessionRecord objects. It then closes the cursor and releases the query in a
 * finally block. Every read filters by phone id, and list reads are ordered by start.
 */
package app.adcache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//================================================================================================================================
//                                                  SESSION DAO DATA ACCESS OBJECT
//================================================================================================================================

public final class SessionDaoImpl implements SessionDao{
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SessionRecord> insertAdapter;
    /**
     * Holds a statement with one parameter that deletes every session whose finish is at or before
     * the bound value.
     */
    public final SharedSQLiteStatement deleteOldAdapter;

    // ─── SETUP ──────────────────────────────────────────────────────

    public SessionDaoImpl(RoomDatabase database) {
        this.database = database;

        // ─── CREATE INSERT ADAPTER ─────────────────────────────

        this.insertAdapter = new EntityInsertionAdapter<SessionRecord>(database) {

            // Positions follow the column list in createQuery. A null id is bound as NULL, and
            // phone id, start and finish are primitive ints widened to long.
            public void bind(SupportSQLiteStatement statement, SessionRecord session) {
                if (session.id == null) statement.bindNull(1);
                else statement.bindLong(1, (long)session.id);

                statement.bindLong(2, session.getPhoneId());
                statement.bindLong(3, session.start);
                statement.bindLong(4, session.finish);
            }

            public String createQuery() {
                // With OR IGNORE, a row that would violate a constraint is skipped silently, and
                // the rest of the batch still goes in.
                return "INSERT OR IGNORE INTO `session` (`id`,`phone_id`,`start`,`finish`) VALUES (?,?,?,?)";
            }
        };

        // ─── CREATE DELETE ADAPTER ─────────────────────────────

        new EntityDeletionOrUpdateAdapter<SessionRecord>(database) {

            public void bind(SupportSQLiteStatement statement, SessionRecord session) {
                if (session.id == null) statement.bindNull(1);
                else statement.bindLong(1, (long)session.id);
            }

            public String createQuery() {
                return "DELETE FROM `session` WHERE `id` = ?";
            }
        };

        // ─── CREATE UPDATE ADAPTER ─────────────────────────────

        new EntityDeletionOrUpdateAdapter<SessionRecord>(database) {
            // id is bound twice: position 1 sets the column and position 5 matches the WHERE
            // clause. Both come from the same field, so the row keeps its id.
            public void bind(SupportSQLiteStatement statement, SessionRecord session) {
                if (session.id == null) statement.bindNull(1);
                else statement.bindLong(1, (long)session.id);

                statement.bindLong(2, session.getPhoneId());
                statement.bindLong(3, session.start);
                statement.bindLong(4, session.finish);
                if (session.id == null) statement.bindNull(5);
                else statement.bindLong(5, (long)session.id);
            }

            public String createQuery() {
                return "UPDATE OR ABORT `session` SET `id` = ?,`phone_id` = ?,`start` = ?,`finish` = ? WHERE `id` = ?";
            }
        };

        new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "delete from session";
            }
        };

        this.deleteOldAdapter = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "delete from session where finish <= ?";
            }
        };
    }

    // ─── INSERT ALL ─────────────────────────────────────────────────

    public void insertAll(List<SessionRecord> sessions) {
        // The assertion runs before the transaction opens. setTransactionSuccessful is reached
        // only if every insert returns, and endTransaction in finally commits when the transaction
        // was marked successful and rolls back otherwise. So if the second of three inserts
        // throws, none of the three is kept.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            EntityInsertionAdapter adapter = this.insertAdapter;
            adapter.insert(sessions);

            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    // ─── GET SESSIONS BETWEEN ───────────────────────────────────────

    public List<SessionRecord> getSessionsBetween(int from, int to, int phoneId) {
        // A session matches when its start or its finish lies in the inclusive range from..to;
        // each ? is positional, so from and to are bound twice. For example, with from=10 and
        // to=20, sessions 5-15 and 12-30 match, but 5-30 does not, because neither endpoint falls
        // inside the range.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from session where (start between ? and ? or finish between ? and ?) and phone_id = ? order by start", 5);
        query.bindLong(1, (long)from);
        query.bindLong(2, (long)to);
        query.bindLong(3, (long)from);
        query.bindLong(4, (long)to);
        query.bindLong(5, (long)phoneId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int phoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_id");
            int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
            int finishIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finish");
            ArrayList sessions = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // Only id is null-checked; phone_id, start and finish are read straight into int
                // fields.
                SessionRecord session = new SessionRecord(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex), cursor.getInt(phoneIdIndex), cursor.getInt(startIndex), cursor.getInt(finishIndex));
                sessions.add(session);
            }

            return sessions;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // ─── GET SESSIONS SINCE ─────────────────────────────────────────

    public List<SessionRecord> getSessionsSince(int since, int phoneId) {
        // Matches sessions that finished at or after since, including ones that started before it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from session where finish >= ? and phone_id = ? order by start", 2);
        query.bindLong(1, (long)since);
        query.bindLong(2, (long)phoneId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int phoneIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_id");
            int startIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start");
            int finishIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finish");
            ArrayList sessions = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                SessionRecord session = new SessionRecord(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex), cursor.getInt(phoneIdIndex), cursor.getInt(startIndex), cursor.getInt(finishIndex));
                sessions.add(session);
            }

            return sessions;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // ─── GET LAST RETRIEVE DATE ─────────────────────────────────────

    public int getLastRetrieveDate(int phoneId) {
        // An aggregate without GROUP BY yields exactly one row, so the fallback of 0 below covers
        // only an empty cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select MAX(finish) as last_retrieve_date from session where phone_id = ?", 1);
        query.bindLong(1, (long)phoneId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        try {
            int lastRetrieveDate;

            if (cursor.moveToFirst()) lastRetrieveDate = cursor.getInt(0);
            else lastRetrieveDate = 0;

            return lastRetrieveDate;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
