/*
 * Maps rows of the SQLite table `ad` to AdRecord objects through Room's runtime helpers. The
 * constructor builds statement adapters that bind an AdRecord's five fields to positional
 * parameters. The read methods acquire a pooled query, run it through DBUtil, copy cursor rows
 * into new AdRecord objects, and close the cursor and release the query in a finally block.
 * getRandom calls count2 first, so it runs two separate queries against the same table. Each read
 * first asserts that the database is not inside a suspending transaction.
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
import java.util.List;

public final class AdDaoImpl implements AdDao{
    /**
     * One Room database instance shared by every adapter and query built in the constructor.
     */
    public final RoomDatabase database;
    /**
     * Compiled once and reused for each insert; because its SQL is INSERT OR REPLACE, a record
     * that conflicts with an existing row replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<AdRecord> insertAdapter;
    /**
     * Deletes a row by matching on id alone; the other fields of the passed record play no part.
     */
    public final EntityDeletionOrUpdateAdapter<AdRecord> deleteAdapter;


    // ─── SETUP ──────────────────────────────────────────────────────

    public AdDaoImpl(RoomDatabase database){
        this.database = database;

        // ─── CREATE INSERT ADAPTER ─────────────────────────────

        this.insertAdapter = new EntityInsertionAdapter<AdRecord>(database){

            // Parameter positions 1 to 5 follow the column list in createQuery, so changing one
            // without the other writes values into the wrong columns. The null check on id is
            // needed because casting a null Integer to long would throw NullPointerException.
            public void bind(SupportSQLiteStatement statement, AdRecord record){
                if(record.id == null){
                    statement.bindNull(1);
                } else{
                    statement.bindLong(1, (long)record.id);
                }

                // Nullable strings are bound with bindNull, so a missing value is stored as SQL
                // NULL.
                if(record.getTopic() == null){
                    statement.bindNull(2);
                } else{
                    statement.bindString(2, record.getTopic());
                }

                if(record.fileName == null){
                    statement.bindNull(3);
                } else{
                    statement.bindString(3, record.fileName);
                }

                if(record.webUrl == null){
                    statement.bindNull(4);
                } else{
                    statement.bindString(4, record.webUrl);
                }

                if(record.gpAppName == null){
                    statement.bindNull(5);
                } else{
                    statement.bindString(5, record.gpAppName);
                }

            }

            public String createQuery(){
                return "INSERT OR REPLACE INTO `ad` (`id`,`topic`,`file_name`,`web_url`,`gp_appname`) VALUES (?,?,?,?,?)";
            }
        };

        // ─── CREATE DELETE ADAPTER ─────────────────────────────

        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AdRecord>(database){
            // Only parameter 1 is bound, matching the single placeholder in the WHERE clause.
            public void bind(SupportSQLiteStatement statement, AdRecord record){
                if(record.id == null){
                    statement.bindNull(1);
                } else{
                    statement.bindLong(1, (long)record.id);
                }

            }

            public String createQuery(){
                return "DELETE FROM `ad` WHERE `id` = ?";
            }
        };

        new SharedSQLiteStatement(database){
            public String createQuery(){
                return "delete from ad";
            }
        };

    }

    // ─── GET ALL ────────────────────────────────────────────────────

    public List<AdRecord> getAll(){
        // The 0 is the number of bind arguments; this query has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from ad", 0);
        database.assertNotSuspendingTransaction();
        // Passing false uses the cursor as returned instead of copying it, and null means no
        // cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);

        try{
            // Columns are found by name, so the column order of select * doesn't matter; a missing
            // column throws instead of yielding an index of -1.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int topicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int webUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
            int gpAppNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gp_appname");
            // The list is presized to the row count, and an empty table yields an empty list, not
            // null.
            ArrayList records = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()){
                // Each column is checked with isNull, so SQL NULL becomes Java null instead of a
                // default such as 0.
                AdRecord record = new AdRecord(cursor.isNull(idIndex) ? null: cursor.getInt(idIndex), cursor.isNull(topicIndex) ? null: cursor.getString(topicIndex), cursor.isNull(fileNameIndex) ? null: cursor.getString(fileNameIndex), cursor.isNull(webUrlIndex) ? null: cursor.getString(webUrlIndex), cursor.isNull(gpAppNameIndex) ? null: cursor.getString(gpAppNameIndex));
                records.add(record);
            }

            return records;
        } finally{
            // Runs even when mapping throws; after release the query object goes back to Room's
            // pool and must not be touched again.
            cursor.close();
            query.release();
        }
    }

    // ─── COUNT 2 ────────────────────────────────────────────────────

    public int count2(){
        // count(*) yields a single row, so the fallback of 0 below is reached only if the cursor
        // comes back empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from ad", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);

        try{
            int count;
            if(cursor.moveToFirst()){
                count = cursor.getInt(0);
                return count;
            }

            count = 0;
            return count;
        } finally{
            cursor.close();
            query.release();
        }
    }

    // ─── GET RANDOM ─────────────────────────────────────────────────

    public AdRecord getRandom(){
        // Picks one row at a random offset. On an empty table the modulo by a count of 0 yields a
        // NULL offset, which SQLite refuses, so an empty table returns null before the query.
        if (count2() == 0) {
            return null;
        }
        // The offset is taken modulo the row count and made non-negative. For example, with 5
        // rows, random() % 5 lies in -4..4 and abs gives 0..4, which is always a valid offset
        // picking one of the five rows.
        RoomSQLiteQuery record = RoomSQLiteQuery.acquire("SELECT * FROM ad LIMIT 1 OFFSET abs(random() % (select count(*) from ad))", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, record, false, null);

        try{
            int col1 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int col2 = CursorUtil.getColumnIndexOrThrow(cursor, "topic");
            int col3 = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int col4 = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
            int col5 = CursorUtil.getColumnIndexOrThrow(cursor, "gp_appname");
            AdRecord result;
            // If no row comes back, result is null, the same as for an empty table.
            if(cursor.moveToFirst()){
                result = new AdRecord(cursor.isNull(col1) ? null: cursor.getInt(col1), cursor.isNull(col2) ? null: cursor.getString(col2), cursor.isNull(col3) ? null: cursor.getString(col3), cursor.isNull(col4) ? null: cursor.getString(col4), cursor.isNull(col5) ? null: cursor.getString(col5));
            } else{
                result = null;
            }

            return result;
        } finally{
            cursor.close();
            record.release();
        }
    }

}
