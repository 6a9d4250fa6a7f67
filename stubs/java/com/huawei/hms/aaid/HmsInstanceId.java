package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

/**
 * Stand-in for Huawei HMS's instance id (HMS is not served by any registry). It gives a push token
 * without a push server: one random token per app install, kept in the app's own preferences,
 * whatever app id and scope are asked for.
 */
public final class HmsInstanceId {
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        this.preferences = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext());
    }

    /**
     * Ignores appId and scope; HMS gets the token from its server.
     */
    public String getToken(String appId, String scope) throws ApiException {
        synchronized (HmsInstanceId.class) {
            String token = preferences.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
