package com.pridebex.whatson.room;

import android.content.Context;
import android.database.Cursor;

import app.adcache.AdDao;
import app.adcache.AdDaoImpl;
import app.adcache.SessionDao;
import app.adcache.SessionDaoImpl;
import app.adcache.Syncable;
import app.adcache.SubscriptionPhoneRoomDao;

import i.t.a0;
import i.t.q_2;
import i.t.x;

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

    public volatile Syncable subscriptionPhoneDao;

    public volatile AdDao adDao;

    @Override
    public x d() {
        // Both maps are empty because the schema has no views and no shadow tables.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // These table names are the ones tracked for change invalidation; a new table must be
        // added here as well.
        return new x(this, hashMap, hashMap2, "session", "subscriptionphone", "ad");
    }

    @Override
    public List<i.t.h0.b> a(Map<Class<? extends i.t.h0.a>, i.t.h0.a> map) {
        // There are no automatic migrations, so the result is always an empty list.
        return Arrays.asList(new i.t.h0.b[0]);
    }

    @Override
    public Set<Class<? extends i.t.h0.a>> i() {
        HashSet<Class<? extends i.t.h0.a>> hashSet = new HashSet<>();
        return hashSet;
    }

    @Override
    public i.v.a.c a(q_2 configuration) {
        a0 openHelper = new a0(configuration, new a0.a(4) {
            @Override
            public void a(i.v.a.b db) {
                // This foreign key names subscriptionphone before that table is created, which
                // SQLite accepts because references are only checked on writes. Deleting a phone
                // row also deletes its sessions through ON DELETE CASCADE.
                db.b("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `phone_id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `finish` INTEGER NOT NULL, FOREIGN KEY(`phone_id`) REFERENCES `subscriptionphone`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The unique index on start means no two sessions may share a start value, even
                // when they belong to different phones.
                db.b("CREATE UNIQUE INDEX IF NOT EXISTS `index_session_start` ON `session` (`start`)");
                db.b("CREATE INDEX IF NOT EXISTS `index_session_phone_id` ON `session` (`phone_id`)");
                db.b("CREATE TABLE IF NOT EXISTS `subscriptionphone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trackingIdentifier` TEXT NOT NULL, `name` TEXT NOT NULL, `is_valid` INTEGER, `phone_status` INTEGER NOT NULL, `avatar_id` INTEGER, `create_date` INTEGER, `notifications_on` INTEGER NOT NULL, `subscription_type_id` INTEGER NOT NULL, `onlineVisibilityStatusId` INTEGER NOT NULL, `needsQrAuthorization` INTEGER NOT NULL, `phone_num` INTEGER NOT NULL)");
                // A tracking identifier may repeat only under a different subscription_type_id,
                // since the pair must be unique.
                db.b("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptionphone_trackingIdentifier_subscription_type_id` ON `subscriptionphone` (`trackingIdentifier`, `subscription_type_id`)");
                db.b("CREATE TABLE IF NOT EXISTS `ad` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `topic` TEXT, `file_name` TEXT NOT NULL, `web_url` TEXT, `gp_appname` TEXT)");
                // Each file_name may appear in at most one ad row.
                db.b("CREATE UNIQUE INDEX IF NOT EXISTS `index_ad_file_name` ON `ad` (`file_name`)");
                db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the identity hash passed to the open helper
                // below; if the schema changes without both being updated, the validation in e()
                // rejects the database.
                db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cea69c1e73c23a1f3659060b1b5dd64e')");
            }

            @Override
            public void b(i.v.a.b db) {
                // The child table session is dropped before its parent, so dropping
                // subscriptionphone has no dependent rows left to cascade into.
                db.b("DROP TABLE IF EXISTS `session`");
                db.b("DROP TABLE IF EXISTS `subscriptionphone`");
                db.b("DROP TABLE IF EXISTS `ad`");
                // f_4 is null when no callbacks are registered. Otherwise each one is told about
                // the destructive drop, in list order.
                if (AppDatabase_Impl.this.f_4 != null) {
                    int size = AppDatabase_Impl.this.f_4.size();
                    for (int index = 0; index < size; index++) {
                        AppDatabase_Impl.this.f_4.get(index).b();
                    }
                }
            }

            @Override
            public void d(i.v.a.b db) {
                List<String> arrayList = new ArrayList<>();
                // All names are read and the cursor is closed before any trigger is dropped, so
                // sqlite_master is not changed while it is still being iterated.
                Cursor cursor = db.d("SELECT name FROM sqlite_master WHERE type = 'trigger'");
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
                        db.b("DROP TRIGGER IF EXISTS " + str);
                    }
                }
            }

            @Override
            public a0.b e(i.v.a.b db) {
                HashMap hashMap = new HashMap(4);
                // Arguments are name, type, not-null, primary-key position and default. id is
                // nullable here and is the first key column, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT.
                hashMap.put("id", new i.t.i0.b.a("id", "INTEGER", false, 1, null, 1));
                hashMap.put("phone_id", new i.t.i0.b.a("phone_id", "INTEGER", true, 0, null, 1));
                hashMap.put("start", new i.t.i0.b.a("start", "INTEGER", true, 0, null, 1));
                hashMap.put("finish", new i.t.i0.b.a("finish", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                // Arguments are the referenced table, the ON DELETE rule and the ON UPDATE rule.
                // They must match CASCADE and NO ACTION in the CREATE statement.
                hashSet.add(new i.t.i0.b.b_2("subscriptionphone", "CASCADE", "NO ACTION", Arrays.asList("phone_id"), Arrays.asList("id")));
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new i.t.i0.b.d("index_session_start", true, Arrays.asList("start"), Arrays.asList("ASC")));
                hashSet2.add(new i.t.i0.b.d("index_session_phone_id", false, Arrays.asList("phone_id"), Arrays.asList("ASC")));
                i.t.i0.b sessionExpected = new i.t.i0.b("session", hashMap, hashSet, hashSet2);
                i.t.i0.b sessionFound = i.t.i0.b.a(db, "session");
                // The tables are checked in turn, and the first mismatch returns at once, so later
                // tables are not compared. Each failure message shows the expected and the found
                // layout.
                if (sessionExpected.equals(sessionFound)) {
                    HashMap hashMap2 = new HashMap(12);
                    hashMap2.put("id", new i.t.i0.b.a("id", "INTEGER", false, 1, null, 1));
                    hashMap2.put("trackingIdentifier", new i.t.i0.b.a("trackingIdentifier", "TEXT", true, 0, null, 1));
                    hashMap2.put("name", new i.t.i0.b.a("name", "TEXT", true, 0, null, 1));
                    hashMap2.put("is_valid", new i.t.i0.b.a("is_valid", "INTEGER", false, 0, null, 1));
                    hashMap2.put("phone_status", new i.t.i0.b.a("phone_status", "INTEGER", true, 0, null, 1));
                    hashMap2.put("avatar_id", new i.t.i0.b.a("avatar_id", "INTEGER", false, 0, null, 1));
                    hashMap2.put("create_date", new i.t.i0.b.a("create_date", "INTEGER", false, 0, null, 1));
                    hashMap2.put("notifications_on", new i.t.i0.b.a("notifications_on", "INTEGER", true, 0, null, 1));
                    hashMap2.put("subscription_type_id", new i.t.i0.b.a("subscription_type_id", "INTEGER", true, 0, null, 1));
                    hashMap2.put("onlineVisibilityStatusId", new i.t.i0.b.a("onlineVisibilityStatusId", "INTEGER", true, 0, null, 1));
                    hashMap2.put("needsQrAuthorization", new i.t.i0.b.a("needsQrAuthorization", "INTEGER", true, 0, null, 1));
                    hashMap2.put("phone_num", new i.t.i0.b.a("phone_num", "INTEGER", true, 0, null, 1));
                    HashSet hashSet3 = new HashSet(0);
                    HashSet hashSet4 = new HashSet(1);
                    hashSet4.add(new i.t.i0.b.d("index_subscriptionphone_trackingIdentifier_subscription_type_id", true, Arrays.asList("trackingIdentifier", "subscription_type_id"), Arrays.asList("ASC", "ASC")));
                    i.t.i0.b phoneExpected = new i.t.i0.b("subscriptionphone", hashMap2, hashSet3, hashSet4);
                    i.t.i0.b phoneFound = i.t.i0.b.a(db, "subscriptionphone");
                    if (phoneExpected.equals(phoneFound)) {
                        HashMap hashMap3 = new HashMap(5);
                        hashMap3.put("id", new i.t.i0.b.a("id", "INTEGER", false, 1, null, 1));
                        hashMap3.put("topic", new i.t.i0.b.a("topic", "TEXT", false, 0, null, 1));
                        hashMap3.put("file_name", new i.t.i0.b.a("file_name", "TEXT", true, 0, null, 1));
                        hashMap3.put("web_url", new i.t.i0.b.a("web_url", "TEXT", false, 0, null, 1));
                        hashMap3.put("gp_appname", new i.t.i0.b.a("gp_appname", "TEXT", false, 0, null, 1));
                        HashSet hashSet5 = new HashSet(0);
                        HashSet hashSet6 = new HashSet(1);
                        hashSet6.add(new i.t.i0.b.d("index_ad_file_name", true, Arrays.asList("file_name"), Arrays.asList("ASC")));
                        i.t.i0.b adExpected = new i.t.i0.b("ad", hashMap3, hashSet5, hashSet6);
                        i.t.i0.b adFound = i.t.i0.b.a(db, "ad");
                        if (!adExpected.equals(adFound)) {
                            return new a0.b(false, "ad(com.pridebex.whatson.room.Ad).\n Expected:\n" + adExpected + "\n Found:\n" + adFound);
                        }
                        return new a0.b(true, null);
                    }
                    return new a0.b(false, "subscriptionphone(com.pridebex.whatson.room.SubscriptionPhone).\n Expected:\n" + phoneExpected + "\n Found:\n" + phoneFound);
                }
                return new a0.b(false, "session(com.pridebex.whatson.room.Session).\n Expected:\n" + sessionExpected + "\n Found:\n" + sessionFound);
            }

            @Override
            public void c(i.v.a.b db) {}
        }, "cea69c1e73c23a1f3659060b1b5dd64e", "8a887152338210fa659cf714057197e9");
        Context context = configuration.b;
        String name = configuration.c;
        // A missing context fails here with an exception instead of later inside the open helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        i.v.a.c.b helperConfiguration = new i.v.a.c.b(context, name, openHelper, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> j() {
        // None of the three DAOs needs a type converter, so each one maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(SessionDao.class, Collections.emptyList());
        hashMap.put(Syncable.class, Collections.emptyList());
        hashMap.put(AdDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public SessionDao userDao() {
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
    public Syncable eventDao() {
        Syncable syncable;
        if (this.subscriptionPhoneDao != null) {
            return this.subscriptionPhoneDao;
        }
        synchronized (this) {
            if (this.subscriptionPhoneDao == null) {
                this.subscriptionPhoneDao = new SubscriptionPhoneRoomDao(this);
            }
            syncable = this.subscriptionPhoneDao;
        }
        return syncable;
    }

    @Override
    public AdDao paymentDao() {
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
