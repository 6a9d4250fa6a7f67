/*
 * Room migration from schema version 1 to 2. It runs two SQL statements in order and is registered
 * in AppDatabase's builder along with the other migrations.
 */
package com.pridebex.whatson.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import text.codec.core.StringDecoder;

public final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        StringDecoder.decode(-133997545851228L);
        database.execSQL(StringDecoder.decode(-134036200556892L));
        database.execSQL(StringDecoder.decode(-134676150683996L));
    }
}
