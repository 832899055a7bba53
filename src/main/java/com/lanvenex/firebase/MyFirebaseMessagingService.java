/*
 * Turns Firebase data messages into rich notifications. onMessageReceived passes the "message"
 * entry to showNotification, which splits it on '#' into text, title, link and two image URLs,
 * downloads both images, and posts a big-picture notification whose tap opens the link. Any
 * failure on that path is caught and printed, so a bad message gives no notification rather than a
 * crash.
 */
package com.lanvenex.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.lanvenex.mylibrary.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

@SuppressLint("Registered")
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Picks the HTML parser by API level. On Android N and later it passes FROM_HTML_MODE_LEGACY;
     * below that it uses the one-argument form, which is deprecated from N onward.
     */
    public static Spanned toSpanned(String strHTML) {//"Html.fromHtml" replaced in some latest versions of android.
        //<- Condition for supporting different apis ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(strHTML, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(strHTML);
        }
    }

    /**
     * Clears every notification this app has posted, including the one with id 101 shown below.
     */
    public static void cancelNotifications(Context ctx) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }

    private void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The message is "message#title#appURL#iconURL#bannerURL"
    private void showNotification(String msg) {

        try {

            // Fields are positional: for "Sale#Title#u#i#b" the text is "Sale" and the title is
            // "Title". String.split drops trailing empty strings, so "m#t#u#i#" gives only four
            // parts. Fewer than five parts throws an index exception, which is caught below, and
            // nothing is shown.
            String[] parts = msg.split("#");

            final String title = parts[1]; // title
            final String message = parts[0]; // sub message
            final String appURL = parts[2]; // appURL
            final String iconURL = parts[3];
            final String bannerURL = parts[4];

            Log.w("devon", "title  :  " + title);
            Log.w("devon", "message  :  " + message);

            Log.w("devon", "appURL  :  " + appURL);
            Log.w("devon", "iconURL  :  " + iconURL);
            Log.w("devon", "bannerURL  :  " + bannerURL);


            Uri alarmSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/raw/notification");

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
            intent.putExtra("message", message);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            // Request code 0 is reused and FLAG_CANCEL_CURRENT discards the earlier pending
            // intent, so a tap delivers only the newest link and extras.
            PendingIntent intentPendingIntent =
                    PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Both images are fetched synchronously before anything is posted. A failing download
            // aborts the whole notification through the catch below.
            InputStream iconStream = new URL(iconURL).openConnection().getInputStream();
            Bitmap messageImage = BitmapFactory.decodeStream(iconStream);
            iconStream.close();
            InputStream bannerStream = new URL(bannerURL).openConnection().getInputStream();
            Bitmap bitmap_image = BitmapFactory.decodeStream(bannerStream);
            bannerStream.close();

            NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.bigPicture(bitmap_image);
            notiStyle.setBigContentTitle(title);
            // The summary strips HTML markup via toSpanned, while the content text passes the raw
            // message.
            notiStyle.setSummaryText(toSpanned(message).toString());

            Notification n  = notificationBuilder
                    .setSmallIcon(R.drawable.notification_icon)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setSound(alarmSound)
                    .setStyle(notiStyle)
                    .setLargeIcon(messageImage)
                    .setContentText(message)
                    .setContentIntent(intentPendingIntent)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 101 means each new message replaces the previous notification instead
            // of stacking.
            notificationManager.notify(101, n);

            playNotificationSound();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload & log.
        if (remoteMessage.getData() != null) {
            Map<String, String> data = remoteMessage.getData();
            Log.w("sbg1", "" + data.get("message"));
            Log.w("sbg1", "MessagingService :" + data.get("message"));
            showNotification(data.get("message"));
        }
    }
}
