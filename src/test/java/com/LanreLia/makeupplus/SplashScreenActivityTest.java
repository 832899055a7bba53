/*
 * Robolectric tests of the splash screen's start-up: reading app settings from a StandInServer,
 * routing to the home or exit screen, handling an interstitial ad, and reacting to failed answers.
 * setOnline fakes connectivity and is also called by the other test classes. serve starts a server
 * that answers with the given JSON under this app's package and writes its URL to preferences
 * before the splash is built. The splash works with real-time delays and network threads, so
 * launch, waitFor and the dialog and toast loops poll with real sleeps and wall-clock limits while
 * idling the main looper.
 */
package com.LanreLia.makeupplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.mylibrary.ExitActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Server of the current test, stopped after it; tests that serve twice stop the first one
     * themselves.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Sets mobile and Wi-Fi to the same state, so whichever network type the app checks gives the
     * same answer.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Serves the given app-data answer for this app's package and points the app at it. */
    private void serve(String answer) throws Exception {
        // The answer is nested under app_data and then the package name.
        server = new StandInServer(0, new JSONObject().put("app_data", new JSONObject().put("com.LanreLia.makeupplus", new JSONObject(answer))));
        AppDataLoaded.prefsEditor.putString("app_data_url", server.appDataUrl()).commit();
    }

    /** Runs the splash screen until it starts the next screen (its timer is 3 s of real time). */
    private static Intent launch() throws InterruptedException {
        Robolectric.setupActivity(SplashScreenActivity.class);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
        }
        throw new AssertionError("the splash screen opened nothing");
    }

    /**
     * Waits up to 5 s for the key to appear in preferences and returns quietly on timeout, leaving
     * the asserts that follow to fail.
     */
    private static void waitFor(String key) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !AppDataLoaded.prefs.contains(key) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void offlineLaunchLandsOnHomeScreen() throws Exception {
        setOnline(false);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // One launch leaves send_notyification at 1, and the two launches in the online test leave
        // 2.
        assertEquals(1, AppDataLoaded.prefs.getInt("send_notyification", 0));
        assertEquals("com.LanreLia.makeupplus.MainActivity", AppDataLoaded.prefs.getString("main_class", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()).isVisible());
    }

    @Test
    public void onlineRouteFollowsExitPageSetting() throws Exception {
        setOnline(true);
        // exit_page '0' routes to MainActivity and '1' to ExitActivity.
        serve("{status: 'success', data: {exit_page: '0'}}");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // Stopped before serving again, because serve replaces the field and the After method
        // stops only the last server.
        server.stop();
        serve("{status: 'success', data: {exit_page: '1'}}");
        assertEquals(ExitActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(2, AppDataLoaded.prefs.getInt("send_notyification", 0));
    }

    @Test
    public void closedInterstitialOpensTheNextScreenOnceAndEndsTheSplash() throws Exception {
        setOnline(true);
        serve("{status: 'success', data: {exit_page: '0'}}");
        AppDataLoaded.prefsEditor.putString("admob_intrestial", "unit").commit();
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowLooper.idleMainLooper(); // the ad loads before the 3 s, is shown and closed
        // Closing the ad starts the next screen and finishes the splash; a later resume must not
        // start a second screen.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());
        splash.pause().resume(); // the splash under the closed ad comes back
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void fetchStoresTheServersSettings() throws Exception {
        setOnline(true);
        // Server fields map to other preference keys, for example interstitial to
        // admob_intrestial, banner to admob_banner and terms to terms_1; the counters stay ints
        // and exit_page stays a string.
        serve("{status: 'success', data: {app_id: 'app-1', interstitial: 'int-1', banner: 'ban-1', facebook_banner: 'fb-1',"
                + " facebook_native: 'fbn-1', terms: 'https://t.example', privacy_policy: 'https://p.example',"
                + " more_app: 'https://m.example', ad_counter: 4, day_counter: 2, exit_page: '0'}}");
        Robolectric.setupActivity(SplashScreenActivity.class);
        // Waits for exit_page, then checks that the other settings were stored as well.
        waitFor("exit_page");
        assertEquals("int-1", AppDataLoaded.prefs.getString("admob_intrestial", ""));
        assertEquals("ban-1", AppDataLoaded.prefs.getString("admob_banner", ""));
        assertEquals("fb-1", AppDataLoaded.prefs.getString("facebook_banner", ""));
        assertEquals("https://t.example", AppDataLoaded.prefs.getString("terms_1", ""));
        assertEquals("https://p.example", AppDataLoaded.prefs.getString("privacy_policy", ""));
        assertEquals(4, AppDataLoaded.prefs.getInt("ad_counter", 0));
        assertEquals(2, AppDataLoaded.prefs.getInt("day_counter", 0));
        assertEquals("0", AppDataLoaded.prefs.getString("exit_page", ""));
    }

    @Test
    public void failedAnswerAsksForUpdateOrReportsTheServer() throws Exception {
        setOnline(true);
        // A failed status with a link in package_name brings an update dialog whose positive
        // button opens that link with ACTION_VIEW.
        serve("{status: 'failed', package_name: 'https://play.example/update'}");
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        AlertDialog dialog = null;
        // Polls for up to 5 s, since the answer arrives off the main thread.
        for (long end = System.currentTimeMillis() + 5000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals("Update App", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent update = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.example/update", update.getDataString());

        server.stop();
        // An empty package_name leads to the server-problem toast instead.
        serve("{status: 'failed', package_name: ''}");
        Robolectric.setupActivity(SplashScreenActivity.class);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !ShadowToast.showedToast("Something Server Problem....."); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast("Something Server Problem....."));
    }
}
