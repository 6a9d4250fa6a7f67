package com.pridebex.whatson.room;

import android.content.Context;

import app.adcache.AdDao;
import app.adcache.SessionDao;
import app.adcache.Syncable;

import i.t.z;

import m.s.c.f_2;
import m.s.c.y;

import text.codec.core.StringDecoder;

/**
 * Room database for the app's tables, opened as one process-wide instance through Companion.
 */
public abstract class AppDatabase extends z {
    public static final AppDatabase.Companion Companion = new AppDatabase.Companion(null);
    public static AppDatabase instance;

    public abstract AdDao paymentDao();

    public abstract SessionDao userDao();

    public abstract Syncable eventDao();

    public static final class Companion {
        public Companion(f_2 marker) {
            super();
        }

        public final AppDatabase getDatabase(Context context) {
            StringDecoder.decode(-136815044397404L);
            // Double-checked creation: the unlocked test skips the monitor once the instance
            // exists, but the field is not volatile.
            if(AppDatabase.instance == null) {
                // Locks on the Kotlin class object, so concurrent first calls wait on one shared
                // monitor.
                synchronized(y.a(AppDatabase.class)) {
                    // The application context keeps the singleton from holding an activity alive.
                    Context applicationContext = context.getApplicationContext();
                    String name = StringDecoder.decode(-136849404135772L);
                    if (name.trim().length() == 0) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    // Migrations are chained 1 to 4, so any older schema upgrades step by step
                    // without losing data.
                    AppDatabase.instance = (AppDatabase)new z.a(applicationContext, AppDatabase.class, name).a(new Migration1To2(), new Migration2To3(), new Migration3To4()).a();
                }
            }

            return AppDatabase.instance;
        }
    }
}
