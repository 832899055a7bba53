/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: getToken() is this
 * install's messaging token, made once (random, as the real one is opaque); there is no
 * server to register it with.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Never null, unlike Firebase's before generation.
     */
    public String getToken() {
        return token;
    }
}
