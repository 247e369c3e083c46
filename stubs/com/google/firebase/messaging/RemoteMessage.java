// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, served only as a
// tree of AARs): one received push message, read from the extras the push client starts with.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    /**
     * Only the body is kept, while the real class also carries the title, icon and other
     * notification fields.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    /** "from" and the "gcm." keys are the client's own; every other string extra is data. */
    RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        for (String key : extras.keySet())
            if (!key.equals("from") && !key.startsWith("gcm.") && extras.get(key) instanceof String)
                data.put(key, extras.getString(key));
        String body = extras.getString("gcm.notification.body");
        notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
