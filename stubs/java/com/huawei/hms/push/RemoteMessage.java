package com.huawei.hms.push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei HMS's push message (HMS is not served by any registry), built from a bundle:
 * a nested bundle under "notification" (with "title" and "body") is the notification part, every
 * other entry is the data map.
 */
public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (key.equals("notification") && value instanceof Bundle) {
                notification = new Notification();
                notification.title = ((Bundle) value).getString("title");
                notification.body = ((Bundle) value).getString("body");
            } else {
                data.put(key, String.valueOf(value));
            }
        }
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private String title;
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
