/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage:
 * a delivered message; getData() is its data payload, the string extras it arrived with
 * less the transport's own keys ("from", "google.*", "gcm.*", "collapse_key", "message_type").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
