package com.pridebex.whatson;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.subscription.PrefsHolder;

import k.a.a.a;

/**
 * Read-only provider. Writes change nothing: delete and update return 0, and insert returns null.
 */
public final class AuthTokenProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        a.a(-168761011145052L);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        a.a(-168778191014236L);
        return a.a(-168795370883420L);
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        a.a(-168559147682140L);
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        a.a(-168576327551324L);
        String[] strArr3 = {a.a(-168593507420508L), a.a(-168640752060764L)};
        MatrixCursor matrixCursor = new MatrixCursor(strArr3);
        // Uses the provider's own context, since a provider can be created before the
        // Application's onCreate has set the App statics.
        Context context = getContext();
        // With no context, the cursor keeps its two columns but has no rows.
        if (context != null) {
            PrefsHolder.Companion companion = PrefsHolder.Companion;
            // Exactly one row: the stored preference value, then this package's name.
            matrixCursor.addRow(new String[]{companion.getPrefs(context).getString(a.a(-168692291668316L), a.a(-168739536308572L)), context.getPackageName()});
        }
        return matrixCursor;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        a.a(-168743831275868L);
        return 0;
    }
}
