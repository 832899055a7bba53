/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService
 * (firebase-messaging is not served). There is no push server: the platform (or a run) starts
 * the declared service with a "com.google.firebase.MESSAGING_EVENT" intent whose string
 * extras are the message's data, and the service hands it to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
