/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging:
 * there is no push server, so subscribing to a topic only remembers it, in topics.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The topics this install has subscribed to. */
    public final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Unlike Firebase, topic names go unchecked.
        if (topic.startsWith("/topics/")) {
            topic = topic.substring("/topics/".length());
        }
        topics.add(topic);
    }
}
