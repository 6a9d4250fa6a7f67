package app.adcache;

import android.database.Cursor;

import i.t.b0;
import i.t.f0;
import i.t.s;
import i.t.t;
import i.t.z;

import java.util.ArrayList;
import java.util.List;

public final class AdDaoImpl implements AdDao{
    public final z database;
    public final t<AdRecord> insertAdapter;
    public final s<AdRecord> deleteAdapter;


    // ─── SETUP ──────────────────────────────────────────────────────

    public AdDaoImpl(z database){
        this.database = database;

        // ─── CREATE INSERT ADAPTER ─────────────────────────────

        this.insertAdapter = new t<AdRecord>(database){

            public void a(i.v.a.f_2 statement, AdRecord record){
                if(record.id == null){
                    statement.b(1);
                } else{
                    statement.a(1, (long)record.id);
                }

                if(record.getTopic() == null){
                    statement.b(2);
                } else{
                    statement.a(2, record.getTopic());
                }

                if(record.fileName == null){
                    statement.b(3);
                } else{
                    statement.a(3, record.fileName);
                }

                if(record.webUrl == null){
                    statement.b(4);
                } else{
                    statement.a(4, record.webUrl);
                }

                if(record.gpAppName == null){
                    statement.b(5);
                } else{
                    statement.a(5, record.gpAppName);
                }

            }

            public String c(){
                // OR REPLACE means inserting a record whose id already exists overwrites that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `ad` (`id`,`topic`,`file_name`,`web_url`,`gp_appname`) VALUES (?,?,?,?,?)";
            }
        };

        // ─── CREATE DELETE ADAPTER ─────────────────────────────

        this.deleteAdapter = new s<AdRecord>(database){
            // Only the id is bound, so deletion matches on primary key and ignores the other
            // fields.
            public void a(i.v.a.f_2 statement, AdRecord record){
                if(record.id == null){
                    statement.b(1);
                } else{
                    statement.a(1, (long)record.id);
                }

            }

            public String c(){
                return "DELETE FROM `ad` WHERE `id` = ?";
            }
        };

        new f0(database){
            public String c(){
                return "delete from ad";
            }
        };

    }

    // ─── GET ALL ────────────────────────────────────────────────────

    public List<AdRecord> getAll(){
        // Reads every row in one pass; an empty table gives an empty list, never null.
        b0 query = b0.a("select * from ad", 0);
        database.b();
        // The cursor is closed and the query released in the finally block even if a column lookup
        // throws.
        Cursor cursor = g.a.a.a.a.a(database, query, false, null);

        try{
            int idIndex = g.a.a.a.a.a(cursor, "id");
            int topicIndex = g.a.a.a.a.a(cursor, "topic");
            int fileNameIndex = g.a.a.a.a.a(cursor, "file_name");
            int webUrlIndex = g.a.a.a.a.a(cursor, "web_url");
            int gpAppNameIndex = g.a.a.a.a.a(cursor, "gp_appname");
            // Sized from the cursor count so the list does not grow while rows are copied.
            ArrayList records = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()){
                // Each column is checked for SQL NULL first, because getInt on a NULL id would
                // give 0 instead of null.
                AdRecord record = new AdRecord(cursor.isNull(idIndex) ? null: cursor.getInt(idIndex), cursor.isNull(topicIndex) ? null: cursor.getString(topicIndex), cursor.isNull(fileNameIndex) ? null: cursor.getString(fileNameIndex), cursor.isNull(webUrlIndex) ? null: cursor.getString(webUrlIndex), cursor.isNull(gpAppNameIndex) ? null: cursor.getString(gpAppNameIndex));
                records.add(record);
            }

            return records;
        } finally{
            cursor.close();
            query.b();
        }
    }

    // ─── COUNT 2 ────────────────────────────────────────────────────

    public int count2(){
        b0 query = b0.a("select count(*) from ad", 0);
        database.b();
        Cursor cursor = g.a.a.a.a.a(database, query, false, null);

        try{
            int count;
            // count(*) always yields one row; the fallback of 0 only covers an empty cursor.
            if(cursor.moveToFirst()){
                count = cursor.getInt(0);
                return count;
            }

            count = 0;
            return count;
        } finally{
            cursor.close();
            query.b();
        }
    }

    // ─── GET RANDOM ─────────────────────────────────────────────────

    public AdRecord getRandom(){
        // Picks one row at a random offset; on an empty table count(*) is 0 and the modulo by zero
        // yields NULL, so no row comes back and the method returns null.
        b0 record = b0.a("SELECT * FROM ad LIMIT 1 OFFSET abs(random() % (select count(*) from ad))", 0);
        database.b();
        Cursor cursor = g.a.a.a.a.a(database, record, false, null);

        try{
            int col1 = g.a.a.a.a.a(cursor, "id");
            int col2 = g.a.a.a.a.a(cursor, "topic");
            int col3 = g.a.a.a.a.a(cursor, "file_name");
            int col4 = g.a.a.a.a.a(cursor, "web_url");
            int col5 = g.a.a.a.a.a(cursor, "gp_appname");
            AdRecord result;
            if(cursor.moveToFirst()){
                result = new AdRecord(cursor.isNull(col1) ? null: cursor.getInt(col1), cursor.isNull(col2) ? null: cursor.getString(col2), cursor.isNull(col3) ? null: cursor.getString(col3), cursor.isNull(col4) ? null: cursor.getString(col4), cursor.isNull(col5) ? null: cursor.getString(col5));
            } else{
                // Callers must handle null when the table is empty.
                result = null;
            }

            return result;
        } finally{
            cursor.close();
            record.b();
        }
    }

}
