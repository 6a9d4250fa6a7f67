package com.pridebex.whatson;

import android.util.Base64;
import android.util.Log;

import app.subscription.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The login token store: save() writes the token, Base64-encoded, into a file in the app's folder
 * on shared storage, so that it outlives a reinstall.
 */
public final class AuthManager {
    public String token;

    public final void setToken(String token) {
        this.token = token;
    }

    public final void save() {
        File file = new File(StorageUtils.Companion.appStorageDirectory(), "token");
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(Base64.encode(token.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        } catch (IOException e) {
            Log.w("AuthManager", "token not saved", e);
        }
    }
}
