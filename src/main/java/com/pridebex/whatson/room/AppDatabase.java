package com.pridebex.whatson.room;

import android.content.Context;

import app.adcache.AdDao;
import app.adcache.SessionDao;
import app.adcache.SubscriptionPhoneDao;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

import text.codec.core.StringDecoder;

/**
 * Room database for the app's tables, opened as one process-wide instance through Companion.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final AppDatabase.Companion Companion = new AppDatabase.Companion(null);
    public static volatile AppDatabase instance;

    public abstract AdDao adDao();

    public abstract SessionDao sessionDao();

    public abstract SubscriptionPhoneDao subscriptionPhoneDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            super();
        }

        public final AppDatabase getInstance(Context context) {
            StringDecoder.decode(-136815044397404L);
            // Double-checked creation: the unlocked test skips the monitor once the instance
            // exists, and the volatile field publishes it whole.
            if(AppDatabase.instance == null) {
                // Locks on the class, so concurrent first calls wait on one shared monitor, and
                // only the first of them builds the database.
                synchronized(AppDatabase.class) {
                    if (AppDatabase.instance != null) {
                        return AppDatabase.instance;
                    }
                    // The application context keeps the singleton from holding an activity alive.
                    Context applicationContext = context.getApplicationContext();
                    String name = StringDecoder.decode(-136849404135772L);
                    if (name.trim().length() == 0) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    // Migrations are chained 1 to 4, so any older schema upgrades step by step
                    // without losing data.
                    AppDatabase.instance = new RoomDatabase.Builder<>(applicationContext, AppDatabase.class, name).addMigrations(new Migration1To2(), new Migration2To3(), new Migration3To4()).build();
                }
            }

            return AppDatabase.instance;
        }
    }
}
