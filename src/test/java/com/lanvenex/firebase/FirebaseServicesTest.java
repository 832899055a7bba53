/*
 * Drives the Firebase messaging and instance-id services as the platform would and checks what
 * they leave behind. A '#'-separated message posts a notification, and a message with too few
 * parts posts nothing. A token refresh saves the token to prefs and to AdUtils. The exit screen is
 * opened in between to check that it clears notifications and subscribes the topics.
 */
package com.lanvenex.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvenex.AppDataLoaded;
import com.lanvenex.ads.AdUtils;
import com.lanvenex.mylibrary.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Hands the service a pushed message, as the platform would. */
    private void push(String message) {
        // The message travels as the "message" extra of a MESSAGING_EVENT intent. startCommand
        // runs the service's handling once.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", message);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Writes a PNG that is width by 40 pixels to a temp file and returns its file URI, so the
     * service can load it by path. The widths tell the two pictures apart in the notification.
     */
    private static String picture(int width) throws Exception {
        File file = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    @Test
    public void messagePostsNotificationWithItsTextsPicturesAndLink() throws Exception {
        // Split on '#', the parts are text, title, link, large icon and big picture, in that
        // order, as the assertions below read them.
        push("Try <b>it</b>#New look#https://example.com/app#" + picture(48) + "#" + picture(200));
        Notification n = shadowOf(notifications).getNotification(101);
        assertEquals("New look", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try <b>it</b>", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The body keeps its tags as plain text, while the summary gets the text with the tags
        // read as HTML: "Try <b>it</b>" becomes "Try it".
        assertEquals("Try it", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        // The 200-wide picture becomes the big picture and the 48-wide one the large icon.
        assertEquals(200, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals(48, ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap().getWidth());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping the notification opens a view of the message's link.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/app", tap.getDataString());
    }

    @Test
    public void messageWithFewerPartsPostsNothing() throws Exception {
        // Only four parts and no big picture, so no notification is posted under any id.
        push("Try it#New look#https://example.com/app#" + picture(48));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void refreshedTokenIsStoredAndExitScreenSubscribesTopics() throws Exception {
        push("Try it#New look#https://example.com/app#" + picture(48) + "#" + picture(200));
        AppDataLoaded.prefsEditor.putString("catalog_url", "http://127.0.0.1:9/").commit();
        Robolectric.buildActivity(ExitActivity.class).setup();
        assertEquals(0, shadowOf(notifications).size()); // cleared on resume

        // A token refresh event makes the service store the current instance-id token. The topics
        // are asserted after the exit screen has run.
        Robolectric.buildService(FirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(token, AdUtils.firebaseToken);
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(Arrays.asList("global", "application")));
    }
}
