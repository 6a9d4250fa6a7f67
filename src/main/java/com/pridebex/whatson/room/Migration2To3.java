/*
 * Room migration from schema version 2 to 3. It runs two SQL statements in order and is registered
 * in AppDatabase's builder next to the 1-to-2 and 3-to-4 steps.
 */
package com.pridebex.whatson.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import text.codec.core.StringDecoder;

public final class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        StringDecoder.decode(-132678990891356L);
        database.execSQL(StringDecoder.decode(-132717645597020L));
        database.execSQL(StringDecoder.decode(-133065537947996L));
    }
}
