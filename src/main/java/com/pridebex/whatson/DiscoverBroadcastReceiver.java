package com.pridebex.whatson;

import android.content.Context;
import android.os.Bundle;

import f.i.a.a.a.a;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Ignores every message and supplies no entries.
 */
public final class DiscoverBroadcastReceiver extends a {
    @Override
    public void a(Context context, String str, Bundle bundle) {
    }

    @Override
    public Map<String, String> a(Context context) {
        return MapsKt.emptyMap();
    }
}
