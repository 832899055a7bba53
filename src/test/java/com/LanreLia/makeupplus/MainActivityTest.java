/*
 * Robolectric tests of the home screen's buttons, back handling and ad-counter gating. Setup
 * grants the storage, camera and location permissions and resets AdUtils.actionCount, the static
 * counter the gating tests expect to start at zero. start fixes the reported network state before
 * MainActivity is built. Buttons are pressed through tap, which idles a second so a button's pulse
 * and whatever it posts can finish, then reads the next intent started for a result: request code
 * 201 is the gallery pick and 202 the camera capture.
 */
package com.LanreLia.makeupplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.LanreLia.makeupplus.baseclass.SubActivity1;
import com.lanvenex.AppDataLoaded;
import com.lanvenex.ads.AdUtils;
import com.lanvenex.mylibrary.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        AdUtils.actionCount = 0;
    }

    /**
     * Sets connectivity, builds and resumes MainActivity, then drains a second of posted work.
     */
    private void start(boolean online) {
        SplashScreenActivityTest.setOnline(online);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // idleFor advances the paused looper's clock, so tasks delayed up to one second run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps a home button and lets its pulse and what follows run; returns what it started. */
    private ShadowActivity.IntentForResult tap(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void editButtonPulsesThenPicksAPictureAndIgnoresTapsMeanwhile() {
        start(true);
        activity.findViewById(R.id.btnEdit).performClick();
        // Only the first queued task runs, so the camera tap lands while the edit pulse is still
        // going; exactly one intent, the pick, is started afterwards, which shows that the camera
        // tap was dropped.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the tap's debounce ends, the pulse goes on
        activity.findViewById(R.id.btnCamera).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(201, started.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void offlineActionsRunAtOnceAndLinksOnlyToast() {
        // With ad_counter 1 every action is an ad turn, yet offline the capture starts at once and
        // only a toast reports the missing connection.
        AppDataLoaded.prefsEditor.putInt("ad_counter", 1).commit();
        start(false);
        ShadowActivity.IntentForResult started = tap(R.id.btnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(202, started.requestCode);
        assertEquals("Internet Not Connected....", ShadowToast.getTextOfLatestToast());
        // Offline, the rate-us link starts nothing and toasts instead.
        assertNull(tap(R.id.btnrateus));
        assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyAdCounterthActionWaitsForTheInterstitial() {
        // ad_counter 2 with an empty interstitial unit: the first tap is no ad turn, and the
        // second tries to load an ad, fails, and still runs the pick.
        AppDataLoaded.prefsEditor.putInt("ad_counter", 2).putString("admob_intrestial", "").commit();
        start(true);
        assertEquals(Intent.ACTION_PICK, tap(R.id.btnEdit).intent.getAction());
        // the 2nd waits for an ad, which fails without a unit id: the pick runs then
        assertEquals(Intent.ACTION_PICK, tap(R.id.btnEdit).intent.getAction());
        // actionCount goes 1 then 2, and reaching ad_counter resets it to 0.
        assertEquals(0, AdUtils.actionCount);

        // ad_counter 1 makes the next tap an ad turn, and a unit id is now set.
        AppDataLoaded.prefsEditor.putInt("ad_counter", 1).putString("admob_intrestial", "unit").commit();
        ShadowActivity.IntentForResult started = tap(R.id.btnEdit); // shown and closed: runs now
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(201, started.requestCode);
    }

    @Test
    public void subActivity1ShowsItsPictureOnAPlainStart() {
        // A plain start with no extras must still give img a background and toast its fixed text.
        SubActivity1 screen = Robolectric.buildActivity(SubActivity1.class).setup().get();
        assertNotNull(screen.findViewById(R.id.img).getBackground());
        assertEquals("Image Mali", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksOfflineAndOpensExitScreenOnline() {
        // Offline, back shows a confirm dialog: the negative button only dismisses it, and the
        // positive button moves the task to the back.
        start(false);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // Online, back skips the dialog and starts ExitActivity.
        start(true);
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
    }
}
