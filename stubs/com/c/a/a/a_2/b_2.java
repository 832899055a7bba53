/*
 * Stand-in for the obfuscated rate-this-app prompt library (com.c.a.a.a_2.b_2), which no
 * registry serves: a builder for a plain "rate this app" dialog. Each b() counts one opening
 * of the app (kept in the "rate_prompt" preferences) and shows the dialog on the opening
 * given to d(int); its rate button opens the package's store page and its other button
 * writes a mail to the address given to f(String). e() returns the builder.
 */
package com.c.a.a.a_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class b_2 {
    private final Activity activity;
    private final String packageName;
    private int launchTimes;
    private String email;

    public b_2(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public b_2 e() {
        return this;
    }

    /** The opening of the app on which the prompt shows. */
    public b_2 d(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    /** The address the feedback button writes to. */
    public b_2 f(String email) {
        this.email = email;
        return this;
    }

    /** Counts this opening and shows the prompt when it is the one given to d(int). */
    public void b() {
        SharedPreferences prefs = activity.getSharedPreferences("rate_prompt", Activity.MODE_PRIVATE);
        int opened = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", opened).apply();
        if (opened != launchTimes) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setNegativeButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                    }
                })
                .show();
    }
}
