package app.adcache;

import android.database.Cursor;

import i.t.b0;
import i.t.f0;
import i.t.s;
import i.t.t;
import i.t.z;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//================================================================================================================================
//                                                  SESSION DAO DATA ACCESS OBJECT
//================================================================================================================================

public final class SessionDaoImpl implements SessionDao{
    public final z database;
    public final t<SessionRecord> insertAdapter;
    public final f0 deleteOldAdapter;

    // ─── SETUP ──────────────────────────────────────────────────────

    public SessionDaoImpl(z database) {
        this.database = database;

        // ─── CREATE INSERT ADAPTER ─────────────────────────────

        this.insertAdapter = new t<SessionRecord>(database) {

            public void a(i.v.a.f_2 statement, SessionRecord session) {
                if (session.id == null) statement.b(1);
                else statement.a(1, (long)session.id);

                statement.a(2, session.getPhoneId());
                statement.a(3, session.start);
                statement.a(4, session.finish);
            }

            public String c() {
                // OR IGNORE means a session whose id already exists is skipped silently rather
                // than replacing the stored row.
                return "INSERT OR IGNORE INTO `session` (`id`,`phone_id`,`start`,`finish`) VALUES (?,?,?,?)";
            }
        };

        // ─── CREATE DELETE ADAPTER ─────────────────────────────

        new s<SessionRecord>(database) {

            public void a(i.v.a.f_2 statement, SessionRecord session) {
                if (session.id == null) statement.b(1);
                else statement.a(1, (long)session.id);
            }

            public String c() {
                return "DELETE FROM `session` WHERE `id` = ?";
            }
        };

        // ─── CREATE UPDATE ADAPTER ─────────────────────────────

        new s<SessionRecord>(database) {
            public void a(i.v.a.f_2 statement, SessionRecord session) {
                if (session.id == null) statement.b(1);
                else statement.a(1, (long)session.id);

                statement.a(2, session.getPhoneId());
                statement.a(3, session.start);
                statement.a(4, session.finish);
                // The id is bound twice: once as the new value and once in the WHERE clause.
                if (session.id == null) statement.b(5);
                else statement.a(5, (long)session.id);
            }

            public String c() {
                return "UPDATE OR ABORT `session` SET `id` = ?,`phone_id` = ?,`start` = ?,`finish` = ? WHERE `id` = ?";
            }
        };

        new f0(database) {
            public String c() {
                return "delete from session";
            }
        };

        this.deleteOldAdapter = new f0(database) {
            public String c() {
                // Removes every session that ended at or before the bound time.
                return "delete from session where finish <= ?";
            }
        };
    }

    // ─── INSERT ALL ─────────────────────────────────────────────────

    public void insertAll(List<SessionRecord> sessions) {
        // Opens a transaction so the whole list is written together or not at all.
        this.database.b();
        this.database.c();

        try {
            t adapter = this.insertAdapter;
            i.v.a.f_2 statement = adapter.a();

            try {
                SessionRecord session;
                // The statement is executed after each bind in the loop update; an empty list
                // inserts nothing but still commits.
                for (Iterator iterator = sessions.iterator(); iterator.hasNext(); statement.r()) {
                    session = (SessionRecord) iterator.next();
                    adapter.a(statement, session);
                }
            } finally {
                // Releases the prepared statement even if a bind or execute throws.
                adapter.a(statement);
            }

            // Marks the transaction successful; skipping this when an exception is thrown makes
            // the end call roll back.
            this.database.o();
        } finally {
            // Always ends the transaction, committing only if it was marked successful above.
            this.database.e();
        }

    }

    // ─── GET SESSIONS BETWEEN ───────────────────────────────────────

    public List<SessionRecord> getSessionsBetween(int from, int to, int phoneId) {
        // Returns sessions that start or finish inside [from, to], both ends inclusive, for one
        // phone, ordered by start. A session that starts before from and finishes after to is not
        // matched.
        b0 query = b0.a("select * from session where (start between ? and ? or finish between ? and ?) and phone_id = ? order by start", 5);
        query.a(1, (long)from);
        query.a(2, (long)to);
        query.a(3, (long)from);
        query.a(4, (long)to);
        query.a(5, (long)phoneId);
        this.database.b();
        Cursor cursor = g.a.a.a.a.a(this.database, query, false, null);

        try {
            int idIndex = g.a.a.a.a.a(cursor, "id");
            int phoneIdIndex = g.a.a.a.a.a(cursor, "phone_id");
            int startIndex = g.a.a.a.a.a(cursor, "start");
            int finishIndex = g.a.a.a.a.a(cursor, "finish");
            ArrayList sessions = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                SessionRecord session = new SessionRecord(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex), cursor.getInt(phoneIdIndex), cursor.getInt(startIndex), cursor.getInt(finishIndex));
                sessions.add(session);
            }

            return sessions;
        } finally {
            cursor.close();
            query.b();
        }
    }

    // ─── GET SESSIONS SINCE ─────────────────────────────────────────

    public List<SessionRecord> getSessionsSince(int since, int phoneId) {
        // A session counts if it is still running at or after since, i.e. its finish is not
        // earlier.
        b0 query = b0.a("select * from session where finish >= ? and phone_id = ? order by start", 2);
        query.a(1, (long)since);
        query.a(2, (long)phoneId);
        this.database.b();
        Cursor cursor = g.a.a.a.a.a(this.database, query, false, null);

        try {
            int idIndex = g.a.a.a.a.a(cursor, "id");
            int phoneIdIndex = g.a.a.a.a.a(cursor, "phone_id");
            int startIndex = g.a.a.a.a.a(cursor, "start");
            int finishIndex = g.a.a.a.a.a(cursor, "finish");
            ArrayList sessions = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                SessionRecord session = new SessionRecord(cursor.isNull(idIndex) ? null : cursor.getInt(idIndex), cursor.getInt(phoneIdIndex), cursor.getInt(startIndex), cursor.getInt(finishIndex));
                sessions.add(session);
            }

            return sessions;
        } finally {
            cursor.close();
            query.b();
        }
    }

    // ─── GET LAST RETRIEVE DATE ─────────────────────────────────────

    public int getLastRetrieveDate(int phoneId) {
        // MAX over no rows gives one row holding NULL, and getInt then reads it as 0, so a phone
        // with no sessions yields 0.
        b0 query = b0.a("select MAX(finish) as last_retrieve_date from session where phone_id = ?", 1);
        query.a(1, (long)phoneId);
        this.database.b();
        Cursor cursor = g.a.a.a.a.a(this.database, query, false, null);

        try {
            int lastRetrieveDate;

            if (cursor.moveToFirst()) lastRetrieveDate = cursor.getInt(0);
            else lastRetrieveDate = 0;

            return lastRetrieveDate;
        } finally {
            cursor.close();
            query.b();
        }
    }
}
