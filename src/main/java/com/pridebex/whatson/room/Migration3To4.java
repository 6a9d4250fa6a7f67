/*
 * Room migration from schema version 3 to 4. It runs four statements, then queries rows. For each
 * row it executes a statement built from that row's value column, rendered as decimal text, and
 * its id. It then closes the cursor and runs two final statements.
 */
package com.pridebex.whatson.room;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import text.codec.core.StringDecoder;

public final class Migration3To4 extends Migration {
    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        StringDecoder.decode(-129745528228188L);
        database.execSQL(StringDecoder.decode(-129784182933852L));
        database.execSQL(StringDecoder.decode(-130175024957788L));
        database.execSQL(StringDecoder.decode(-130583046850908L));
        database.execSQL(StringDecoder.decode(-130973888874844L));
        Cursor query = database.query(StringDecoder.decode(-131347551029596L));
        int idIndex = query.getColumnIndex(StringDecoder.decode(-131484989983068L));
        // Both column indexes are resolved once, before the loop. On an empty result, moveToNext
        // returns false at once and no per-row statements run.
        for(int valueIndex = query.getColumnIndex(StringDecoder.decode(-131497874884956L)); query.moveToNext(); ) {
            long id = query.getLong(idIndex);
            // The long is converted to its decimal text before concatenation; for example, 42
            // becomes "42".
            String value = String.valueOf(query.getLong(valueIndex));
            database.execSQL(StringDecoder.decode(-131540824557916L) + value + StringDecoder.decode(-131759867890012L) + id);
        }

        // The cursor is closed before the last two statements run.
        query.close();
        database.execSQL(StringDecoder.decode(-131815702464860L));
        database.execSQL(StringDecoder.decode(-132017565927772L));
    }
}
