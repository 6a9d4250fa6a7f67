package com.pridebex.whatson.room;

import i.t.h0.b;

import text.codec.core.StringDecoder;

public final class Migration1To2 extends b {
    public Migration1To2() {
        // Applied only when a version-1 database is opened by the version-2 schema or later.
        super(1, 2);
    }

    @Override  // i.t.h0.b
    public void a(i.v.a.b database) {
        StringDecoder.decode(-133997545851228L);
        database.b(StringDecoder.decode(-134036200556892L));
        database.b(StringDecoder.decode(-134676150683996L));
    }
}
