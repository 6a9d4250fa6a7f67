package com.pridebex.whatson.room;

import android.content.Context;
import android.database.Cursor;

import app.adcache.AdDao;
import app.adcache.AdDaoImpl;
import app.adcache.SessionDao;
import app.adcache.SessionDaoImpl;
import app.adcache.SubscriptionPhoneDao;
import app.adcache.SubscriptionPhoneRoomDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile SessionDao sessionDao;

    public volatile SubscriptionPhoneDao subscriptionPhoneDao;

    public volatile AdDao adDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no views and no shadow tables.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // These table names are the ones tracked for change invalidation; a new table must be
        // added here as well.
        return new InvalidationTracker(this, hashMap, hashMap2, "session", "subscriptionphone", "ad");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no automatic migrations, so the result is always an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        HashSet<Class<? extends AutoMigrationSpec>> hashSet = new HashSet<>();
        return hashSet;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // This foreign key names subscriptionphone before that table is created, which
                // SQLite accepts because references are only checked on writes. Deleting a phone
                // row also deletes its sessions through ON DELETE CASCADE.
                db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone_id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `finish` INTEGER NOT NULL, FOREIGN KEY(`phone_id`) REFERENCES `subscriptionphone`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The unique index on start means no two sessions may share a start value, even
                // when they belong to different phones.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_start` ON `session` (`start`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_session_phone_id` ON `session` (`phone_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptionphone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trackingIdentifier` TEXT NOT NULL, `name` TEXT NOT NULL, `is_valid` INTEGER, `phone_status` INTEGER NOT NULL, `avatar_id` INTEGER, `create_date` INTEGER, `notifications_on` INTEGER NOT NULL, `subscription_type_id` INTEGER NOT NULL, `onlineVisibilityStatusId` INTEGER NOT NULL, `needsQrAuthorization` INTEGER NOT NULL, `phone_num` INTEGER NOT NULL)");
                // A tracking identifier may repeat only under a different subscription_type_id,
                // since the pair must be unique.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptionphone_trackingIdentifier_subscription_type_id` ON `subscriptionphone` (`trackingIdentifier`, `subscription_type_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ad` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `topic` TEXT, `file_name` TEXT NOT NULL, `web_url` TEXT, `gp_appname` TEXT)");
                // Each file_name may appear in at most one ad row.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ad_file_name` ON `ad` (`file_name`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to the open helper
                // below; if the schema changes without both being updated, the open helper's
                // identity check rejects the database.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cea69c1e73c23a1f3659060b1b5dd64e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The child table session is dropped before its parent, so dropping
                // subscriptionphone has no dependent rows left to cascade into.
                db.execSQL("DROP TABLE IF EXISTS `session`");
                db.execSQL("DROP TABLE IF EXISTS `subscriptionphone`");
                db.execSQL("DROP TABLE IF EXISTS `ad`");
                // mCallbacks is null when no callbacks are registered. Otherwise each one is told about
                // the destructive drop, in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int index = 0; index < size; index++) {
                        AppDatabase_Impl.this.mCallbacks.get(index).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                List<String> arrayList = new ArrayList<>();
                // All names are read and the cursor is closed before any trigger is dropped, so
                // sqlite_master is not changed while it is still being iterated.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String str : arrayList) {
                    // Only triggers with this prefix are removed; any other trigger in the file is
                    // left alone.
                    if (str.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS " + str);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap hashMap = new HashMap(4);
                // Arguments are name, type, not-null, primary-key position and default. id is
                // nullable here and is the first key column, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("phone_id", new TableInfo.Column("phone_id", "INTEGER", true, 0, null, 1));
                hashMap.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
                hashMap.put("finish", new TableInfo.Column("finish", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                // Arguments are the referenced table, the ON DELETE rule and the ON UPDATE rule.
                // They must match CASCADE and NO ACTION in the CREATE statement.
                hashSet.add(new TableInfo.ForeignKey("subscriptionphone", "CASCADE", "NO ACTION", Arrays.asList("phone_id"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new TableInfo.Index("index_session_start", true, Arrays.asList("start"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_session_phone_id", false, Arrays.asList("phone_id"), Arrays.asList("ASC")));
                TableInfo sessionExpected = new TableInfo("session", hashMap, hashSet, hashSet2);
                TableInfo sessionFound = TableInfo.read(db, "session");
                // The tables are checked in turn, and the first mismatch returns at once, so later
                // tables are not compared. Each failure message shows the expected and the found
                // layout.
                if (sessionExpected.equals(sessionFound)) {
                    HashMap hashMap2 = new HashMap(12);
                    hashMap2.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                    hashMap2.put("trackingIdentifier", new TableInfo.Column("trackingIdentifier", "TEXT", true, 0, null, 1));
                    hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                    hashMap2.put("is_valid", new TableInfo.Column("is_valid", "INTEGER", false, 0, null, 1));
                    hashMap2.put("phone_status", new TableInfo.Column("phone_status", "INTEGER", true, 0, null, 1));
                    hashMap2.put("avatar_id", new TableInfo.Column("avatar_id", "INTEGER", false, 0, null, 1));
                    hashMap2.put("create_date", new TableInfo.Column("create_date", "INTEGER", false, 0, null, 1));
                    hashMap2.put("notifications_on", new TableInfo.Column("notifications_on", "INTEGER", true, 0, null, 1));
                    hashMap2.put("subscription_type_id", new TableInfo.Column("subscription_type_id", "INTEGER", true, 0, null, 1));
                    hashMap2.put("onlineVisibilityStatusId", new TableInfo.Column("onlineVisibilityStatusId", "INTEGER", true, 0, null, 1));
                    hashMap2.put("needsQrAuthorization", new TableInfo.Column("needsQrAuthorization", "INTEGER", true, 0, null, 1));
                    hashMap2.put("phone_num", new TableInfo.Column("phone_num", "INTEGER", true, 0, null, 1));
                    HashSet hashSet3 = new HashSet(0);
                    HashSet hashSet4 = new HashSet(1);
                    hashSet4.add(new TableInfo.Index("index_subscriptionphone_trackingIdentifier_subscription_type_id", true, Arrays.asList("trackingIdentifier", "subscription_type_id"), Arrays.asList("ASC", "ASC")));
                    TableInfo phoneExpected = new TableInfo("subscriptionphone", hashMap2, hashSet3, hashSet4);
                    TableInfo phoneFound = TableInfo.read(db, "subscriptionphone");
                    if (phoneExpected.equals(phoneFound)) {
                        HashMap hashMap3 = new HashMap(5);
                        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                        hashMap3.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, 1));
                        hashMap3.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
                        hashMap3.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0, null, 1));
                        hashMap3.put("gp_appname", new TableInfo.Column("gp_appname", "TEXT", false, 0, null, 1));
                        HashSet hashSet5 = new HashSet(0);
                        HashSet hashSet6 = new HashSet(1);
                        hashSet6.add(new TableInfo.Index("index_ad_file_name", true, Arrays.asList("file_name"), Arrays.asList("ASC")));
                        TableInfo adExpected = new TableInfo("ad", hashMap3, hashSet5, hashSet6);
                        TableInfo adFound = TableInfo.read(db, "ad");
                        if (!adExpected.equals(adFound)) {
                            return new RoomOpenHelper.ValidationResult(false, "ad(com.pridebex.whatson.room.Ad).\n Expected:\n" + adExpected + "\n Found:\n" + adFound);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                    return new RoomOpenHelper.ValidationResult(false, "subscriptionphone(com.pridebex.whatson.room.SubscriptionPhone).\n Expected:\n" + phoneExpected + "\n Found:\n" + phoneFound);
                }
                return new RoomOpenHelper.ValidationResult(false, "session(com.pridebex.whatson.room.Session).\n Expected:\n" + sessionExpected + "\n Found:\n" + sessionFound);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {}

            @Override
            public void onCreate(SupportSQLiteDatabase db) {}

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            }
        }, "cea69c1e73c23a1f3659060b1b5dd64e", "8a887152338210fa659cf714057197e9");
        Context context = configuration.context;
        String name = configuration.name;
        // A missing context fails here with an exception instead of later inside the open helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // None of the three DAOs needs a type converter, so each one maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(SessionDao.class, Collections.emptyList());
        hashMap.put(SubscriptionPhoneDao.class, Collections.emptyList());
        hashMap.put(AdDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `session`");
            db.execSQL("DELETE FROM `subscriptionphone`");
            db.execSQL("DELETE FROM `ad`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public SessionDao sessionDao() {
        SessionDao sessionDao2;
        if (this.sessionDao != null) {
            return this.sessionDao;
        }
        synchronized (this) {
            if (this.sessionDao == null) {
                this.sessionDao = new SessionDaoImpl(this);
            }
            sessionDao2 = this.sessionDao;
        }
        return sessionDao2;
    }

    @Override
    public SubscriptionPhoneDao subscriptionPhoneDao() {
        SubscriptionPhoneDao subscriptionPhoneDao2;
        if (this.subscriptionPhoneDao != null) {
            return this.subscriptionPhoneDao;
        }
        synchronized (this) {
            if (this.subscriptionPhoneDao == null) {
                this.subscriptionPhoneDao = new SubscriptionPhoneRoomDao(this);
            }
            subscriptionPhoneDao2 = this.subscriptionPhoneDao;
        }
        return subscriptionPhoneDao2;
    }

    @Override
    public AdDao adDao() {
        AdDao adDao2;
        if (this.adDao != null) {
            return this.adDao;
        }
        synchronized (this) {
            if (this.adDao == null) {
                this.adDao = new AdDaoImpl(this);
            }
            adDao2 = this.adDao;
        }
        return adDao2;
    }
}
