/*
 * Singleton of helpers that pick or capture a photo and share a JPEG as a content URI, either to
 * one named app or through a chooser. Each shareTo method checks the package with isAppInstalled,
 * passes it to shareImage, and otherwise shows a short Snackbar. pickImage and captureImage start
 * activities for result with request codes 201 and 202, so the calling activity's result handler
 * must match those codes. Several methods cast the Context to AppCompatActivity, so they need an
 * activity context.
 */
package com.LanreLia.makeupplus;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.util.Random;

public class ShareHelper {
    public final String appsFolderName = "Apps";
    public final String filesFolderName = "Files";
    private static ShareHelper instance;
    public final String musicFolderName = "Music";
    public final String photosFolderName = "Photos";
    public final String videosFolderName = "Videos";

    private ShareHelper() {
    }

    /**
     * Lazily creates the single instance on the first call and returns that same object on every
     * later call.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * nextInt(bound) yields 0..bound-1, so the result is min..max inclusive; for min 2 and max 5
     * the bound is 4 and results run 2 to 5. If max is below min, or max - min + 1 overflows, the
     * bound is not positive and nextInt throws IllegalArgumentException.
     */
    public int randomInt(int min, int max) {
        return min + new Random().nextInt((max - min) + 1);
    }

    /**
     * The picked image comes back in the activity's onActivityResult under request code 201; a
     * non-activity context fails the cast, and the catch only prints it.
     */
    public void pickImage(Context context) {
        try {
            ((AppCompatActivity) context).startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 201);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage(Context context, String file_path, String packageName) {
        try {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("image/jpeg");
            // The authority is the application package plus ".fileProvider" and must match the
            // provider declared for the app; getUriForFile throws IllegalArgumentException for a
            // file outside the provider's paths, and this catch does not handle it.
            Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", new File(file_path));
            // Without this read grant the receiving app cannot open the content URI; setFlags
            // replaces any flags already on the intent.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra("android.intent.extra.STREAM", imageUri);
            share.putExtra("android.intent.extra.TEXT", context.getString(R.string.app_name));
            // A non-null package sends the intent straight to that app; null shows a chooser
            // titled with share_using. If no activity accepts it, ActivityNotFoundException is
            // caught and only printed.
            if (packageName != null) {
                share.setPackage(packageName);
                context.startActivity(share);
                return;
            }
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_using)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; NameNotFoundException means the package is
            // absent and yields false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true once Instagram is installed and the share is started, even if shareImage then
     * catches a failure; otherwise shows the not-installed message and returns false.
     */
    public boolean shareToInstagram(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "com.instagram.android")) {
            shareImage(context, file_path, "com.instagram.android");
            return true;
        }
        showSnackbar(rootView, context.getString(R.string.instagram_not_installed));
        return false;
    }

    public boolean shareToFacebook(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "com.facebook.katana")) {
            shareImage(context, file_path, "com.facebook.katana");
            return true;
        }
        showSnackbar(rootView, context.getString(R.string.facebook_not_installed));
        return false;
    }

    public boolean shareToWhatsApp(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "com.whatsapp")) {
            shareImage(context, file_path, "com.whatsapp");
            return true;
        }
        showSnackbar(rootView, context.getString(R.string.whatsapp_not_installed));
        return false;
    }

    public boolean shareToTwitter(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "com.twitter.android")
                ) {
            shareImage(context, file_path, "com.twitter.android");
            return true;
        }
        showSnackbar(rootView, context.getString(R.string.twitter_not_installed));
        return false;
    }

    public boolean shareToLine(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "jp.naver.line.android")
                ) {
            shareImage(context, file_path, "jp.naver.line.android");
            return true;
        }
        showSnackbar(rootView, context.getString(R.string.line_not_installed));
        return false;
    }

    public boolean shareToWeChat(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "com.tencent.mm")
                ) {
            shareImage(context, file_path, "com.tencent.mm");
            return true;
        }
        showSnackbar(rootView, context.getString(R.string.weChat_not_installed));
        return false;
    }

    /**
     * Tries the first messaging package, then falls back to the second; the error Snackbar appears
     * only when neither is installed.
     */
    public boolean shareToMms(Context context, String file_path, View rootView) {
        if (isAppInstalled(context, "com.android.mms")) {
            shareImage(context, file_path, "com.android.mms");
            return true;
        } else if (isAppInstalled(context, "com.google.android.apps.messaging")) {
            shareImage(context, file_path, "com.google.android.apps.messaging");
            return true;
        } else {
            showSnackbar(rootView, context.getString(R.string.mms_not_installed));
            return false;
        }
    }

    public void showSnackbar(View rootView, String message) {
        // A null rootView drops the message without any error.
        if (rootView != null) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a MediaStore row first so the camera writes its full-size image to that URI; the
     * caller must keep the returned URI until request code 202 comes back. With no camera app the
     * placeholder row is deleted and null returned.
     */
    public Uri captureImage(Context context) {
        ContentValues values = new ContentValues();
        values.put("title", "New_Picture");
        values.put("description", context.getString(R.string.app_name));
        Uri capturedImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        captureIntent.putExtra("output", capturedImageUri);
        try {
            ((AppCompatActivity) context).startActivityForResult(captureIntent, 202);
            return capturedImageUri;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            if (capturedImageUri != null)
                context.getContentResolver().delete(capturedImageUri, null, null);
            return null;
        }
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        // Fills a fresh DisplayMetrics from the activity window's default display; needs an
        // activity context for the cast.
        DisplayMetrics metrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
