/*
 * Splash screen that updates launch preferences, starts loading an interstitial ad, fetches app
 * data when online, and arms a 3 second timer. If the ad loads while the timer is pending, the
 * timer is cancelled and the ad shown, and closing it navigates; if the timer fires first it sets
 * timerFinished and navigates on the UI thread. The "exit_page" preference picks MainActivity for
 * "0" and ExitActivity otherwise, while launchNextScreen always opens MainActivity when offline.
 */
package com.LanreLia.makeupplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.ads.AdUtils;
import com.lanvenex.mylibrary.ExitActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
    boolean backPressed;
    private InterstitialAd interstitialAd;
    private int notificationCount;
    private Timer timer;
    /**
     * Volatile because the Timer thread writes it while the main thread reads it in ad callbacks
     * and onResume.
     */
    private volatile boolean timerFinished = false;
    String mainActivityClassName = "com.LanreLia.makeupplus.MainActivity";

    /**
     * Runs on the Timer thread after 3000 ms; the flag is set before navigation is posted to the
     * UI thread.
     */
    class SplashTimerTask extends TimerTask {

        class MainLaunchRunnable implements Runnable {
            public void run() {
                SplashScreenActivity.this.launchNextScreen();
            }
        }

        public void run() {
            SplashScreenActivity.this.timerFinished = true;
            SplashScreenActivity.this.runOnUiThread(new MainLaunchRunnable());
        }

    }

    class SplashAdListener extends AdListener {
        /**
         * A failed load does nothing here, so the still-pending timer performs the navigation.
         */
        @Override
        public void onAdFailedToLoad(int i) {

        }

        @Override
        public void onAdLoaded() {
            // Show the ad right away unless the splash delay has already run out
            if (!SplashScreenActivity.this.timerFinished) {
                // Cancelling stops SplashTimerTask from opening the next screen underneath the ad;
                // onAdClosed navigates instead.
                SplashScreenActivity.this.timer.cancel();
                SplashScreenActivity.this.interstitialAd.show();
            }
        }

        @Override
        public void onAdClosed() {
            // Skips navigation when the activity is already finishing, avoiding a second screen
            // launch.
            if (SplashScreenActivity.this.isFinishing()) {
                return;
            }
            Intent intent;
            // Only the exact value "0" leads to MainActivity; any other value, including the
            // missing-key default "", leads to ExitActivity.
            if (AppDataLoaded.prefs.getString("exit_page", "").equals("0")) {
                intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                SplashScreenActivity.this.startActivity(intent);
                SplashScreenActivity.this.finish();
                return;
            }
            intent = new Intent(SplashScreenActivity.this, ExitActivity.class);
            SplashScreenActivity.this.startActivity(intent);
            SplashScreenActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        this.backPressed = true;
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        AdUtils.lastErrorCode = 0;
        // Stored launch counter increases by one per creation, e.g. 4 becomes 5, and is written
        // back under the same key.
        this.notificationCount = AppDataLoaded.prefs.getInt("send_notyification", 0);
        this.notificationCount++;
        Log.w("sbgsbg", "" + this.notificationCount);
        AppDataLoaded.prefsEditor.putString("main_class", this.mainActivityClassName);
        AppDataLoaded.prefsEditor.putInt("send_notyification", this.notificationCount);
        AppDataLoaded.prefsEditor.putString("virsioncode", String.valueOf(1));
        AppDataLoaded.prefsEditor.putString("splash_not", "splash");
        AppDataLoaded.prefsEditor.putInt("videoloaded", 0);
        AppDataLoaded.prefsEditor.commit();
        AppDataLoaded.prefsEditor.apply();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(AppDataLoaded.prefs.getString("admob_intrestial", ""));
        this.interstitialAd.setAdListener(new SplashAdListener());
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // App data is fetched only with a network connection, from the "app_data_url" preference
        // or the built-in default URL.
        if (AdUtils.isNetworkConnected(getApplication())) {
            AppDataLoaded.fetchAppData(AppDataLoaded.prefs.getString("app_data_url", "https://appdata.example/android/api/packageName"), this);
        }
        this.timer = new Timer();
        this.timer.schedule(new SplashTimerTask(), 3000);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the flag records that the wait is over and
     * onResume navigates rather than waiting again.
     */
    public void onPause() {
        this.timer.cancel();
        this.timerFinished = true;
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // A loaded ad is shown and its close navigates; otherwise, after the wait, the next screen
        // opens at once. On the first resume neither holds, so the timer decides.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else if (this.timerFinished && !isFinishing()) {
            launchNextScreen();
        }
    }

    private void launchNextScreen() {
        if (AdUtils.isNetworkConnected(getApplication())) {
            Intent intent;
            if (AppDataLoaded.prefs.getString("exit_page", "").equals("0")) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, ExitActivity.class);
            }startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack so Back does not return to it.
        finish();
    }
}
