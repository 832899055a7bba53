/*
 * Robolectric tests of the share screen. Each test starts SubActivity on DoneFragment with a fresh
 * 30×40 JPEG saved in the album folder and the first sample model as the original picture, then
 * checks what the screen shows and which intents its buttons start. Setup borrows
 * PictureEntryTest's device-like storage, MediaStore provider and looper idling, and uses
 * SplashScreenActivityTest to report the network as connected. Started intents are read from the
 * activity's shadow queue, which tap drains one at a time.
 */
package com.LanreLia.makeupplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.lanvenex.AppDataLoaded;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DoneFragmentTest {

    /**
     * The SubActivity built in setup, hosting the fragment under test.
     */
    private SubActivity done;
    /**
     * Path of the saved JPEG; the screen must show it in tvPath and share it as the stream.
     */
    private String saved;

    @Before
    public void showSavedPicture() throws Exception {
        PictureEntryTest.device();
        SplashScreenActivityTest.setOnline(true);
        // Gives the native ad slot a unit id; the second test expects a native ad view in that
        // slot's container.
        AppDataLoaded.prefs.edit().putString("admob_nativeadvanced", "standin-native").commit();
        saved = PictureEntryTest.jpeg(new File(ActionHelper.getInstance().getAlbumDirectoryPath(), "IMG_1.jpg"), 30, 40);
        // The original picture is a drawable id in string form, the same form the editor receives
        // for sample models.
        MakeupFrag.imagePath = String.valueOf(R.drawable.samplemodel1);
        // The action names the fragment class and the extras come from DoneFragment.newInstance,
        // matching the intent the editor's Done button starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(DoneFragment.class.getName())
                .putExtras(DoneFragment.newInstance(saved, MakeupFrag.imagePath));
        done = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // Runs posted work and layout before any test reads views.
        PictureEntryTest.idle();
    }

    /**
     * Taps the view and returns the next intent the activity started, or null when the tap started
     * none.
     */
    private Intent tap(int id) {
        PictureEntryTest.tap(done.findViewById(id));
        return shadowOf(done).getNextStartedActivity();
    }

    @Test
    public void shareOffersTheSavedPictureThroughTheChooser() {
        assertEquals("Share", done.getSupportActionBar().getTitle());
        assertEquals(saved, ((TextView) done.findViewById(R.id.tvPath)).getText().toString());

        // The share button wraps an ACTION_SEND intent in a chooser, and the picture goes out as a
        // FileProvider content Uri whose external_files root maps the album folder.
        Intent chooser = tap(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.LanreLia.makeupplus.fileProvider/external_files/Pictures/Makeup%20Editor/IMG_1.jpg",
                picture.toString());
        assertEquals("MakeupPlus", send.getStringExtra(Intent.EXTRA_TEXT));

        // Home must return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so the existing home
        // screen is reused rather than stacked.
        shadowOf(done).clickMenuItem(R.id.actionHome);
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void bothPicturesShowSideBySideAboveTheNativeAd() throws Exception {
        ImageView old = done.findViewById(R.id.imageViewOld), result = done.findViewById(R.id.imageView);
        // Glide loads off the main thread, so the loop sleeps and idles the main looper until both
        // ImageViews have drawables, failing after 5 s.
        for (long end = System.currentTimeMillis() + 5000; result.getDrawable() == null || old.getDrawable() == null; Thread.sleep(20)) {
            assertTrue("Glide loaded both pictures", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        // Equal nonzero heights and equal tops show that the two pictures share one row.
        assertTrue(old.getHeight() > 0);
        assertEquals(old.getHeight(), result.getHeight());
        assertEquals(old.getTop(), result.getTop());
        View ad = done.findViewById(R.id.myContainer_fbBanner);
        assertTrue(((ViewGroup) ad.findViewById(com.lanvenex.mylibrary.R.id.native_ad_container)).getChildAt(0) instanceof NativeAppInstallAdView);
        // The ad must lie wholly below the pictures' row and inside its own parent.
        assertTrue(ad.getTop() >= ((View) old.getParent()).getBottom());
        assertTrue(ad.getBottom() <= ((View) ad.getParent()).getHeight());
    }

    @Test
    public void directShareGoesToAnInstalledAppOnly() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only the installed package gets a targeted ACTION_SEND; the other direct-share button,
        // whose app is not installed, starts nothing and shows a snackbar instead.
        shadowOf(done.getPackageManager()).installPackage(whatsapp);
        Intent send = tap(R.id.sharewhatsapp);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("IMG_1.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        assertNull(tap(R.id.shareInsta));
        TextView snackbar = done.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Instagram is not installed", snackbar.getText().toString());
    }
}
