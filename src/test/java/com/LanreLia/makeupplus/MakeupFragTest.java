/*
 * Robolectric tests of the makeup editor fragment on a flat skin-coloured JPEG: which tabs it
 * offers, which pixels its effects change, and what Done saves. open writes the picture to the
 * cache folder, builds MainActivity, and shows MakeupFrag with the path under SELECTED_IMAGES,
 * passing HomeFrag's name as the screen the too-small test expects to return to. Setup makes
 * AsyncTasks run on the calling thread, gives the media player empty media info, and registers
 * Picasso's provider, so the fragment's work completes inside idle. Colours are compared with
 * distance, a sum of per-channel absolute differences from 0 to 765.
 */
package com.LanreLia.makeupplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakeupFragTest {

    // the picture: 480 x 640, so the face spans it; the lips' middle lies at (240, 499)
    private static final int SKIN = Color.rgb(200, 170, 150);
    private MainActivity activity;

    @Before
    public void setUp() {
        // Background work started through AsyncTask now runs inline, so its results are in place
        // once idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Any MediaPlayer the editor opens gets empty media info instead of failing on an unknown
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Picasso takes its context from this provider, so it must be registered before the
        // fragment loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Quality 100 keeps the JPEG close to SKIN, so untouched pixels stay within the distance
     * limits used below.
     */
    private void open(int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(SKIN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("SELECTED_IMAGES", file.getPath());
        activity.showFragment(MakeupFrag.class.getName(), HomeFrag.class.getName(), args);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void tab(int position) {
        ((TabLayout) view(R.id.tlBottomLayout)).getTabAt(position).select();
        idle();
    }

    private void pick(int list, int position) {
        ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private int shown(int x, int y) throws InterruptedException {
        // Renders the filter view at 480×640, the size of the main test picture, so the
        // coordinates are picture pixels.
        return ((GPUImageView) view(R.id.ivInstafilter)).capture(480, 640).getPixel(x, y);
    }

    private static int distance(int a, int b) {
        // Example: (200,170,150) against (180,170,200) gives 20+0+50 = 70.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void lipstickPickedIsSavedOnDone() throws Exception {
        open(480, 640);
        // A picture that holds the whole face gets eight tabs; the eye test below shows fewer when
        // the eyes fall outside.
        assertEquals(8, ((TabLayout) view(R.id.tlBottomLayout)).getTabCount());
        tab(2);
        pick(R.id.rvLipstick, 4);
        view(R.id.fabDone).performClick();
        idle();

        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getAction());
        File saved = new File(done.getStringExtra("url"));
        assertTrue(saved.exists());
        // The saved name carries an eight-digit date and a six-digit time, and the file sits in
        // the Makeup Editor album folder.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("Makeup Editor", saved.getParentFile().getName());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(480, result.getWidth());
        int lip = result.getPixel(240, 499);
        // The lip point must move more than 60 from skin and lean more than 40 to blue over green,
        // while a point at y=100 stays within 30.
        assertTrue(distance(lip, SKIN) > 60);
        assertTrue(Color.blue(lip) > Color.green(lip) + 40);
        assertTrue(distance(result.getPixel(240, 100), SKIN) < 30);
    }

    @Test
    public void pictureTooSmallForAFaceGoesBack() throws Exception {
        open(60, 60);
        // A 60×60 picture yields no face: a toast shows and HomeFrag is visible again.
        assertEquals("No face detected", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName()).isVisible());
    }

    @Test
    public void firstFilterIsRefusedAndTheFilterStays() throws Exception {
        open(480, 640);
        tab(1);
        pick(R.id.rvFilters, 1);
        // Filter 1 changes even a corner pixel well away from skin; filter 0 is then refused with
        // a toast and leaves that pixel exactly as it was.
        int sepia = shown(20, 20);
        assertTrue(distance(sepia, SKIN) > 60);
        pick(R.id.rvFilters, 0);
        assertEquals("Select another...", ShadowToast.getTextOfLatestToast());
        assertEquals(sepia, shown(20, 20));
    }

    @Test
    public void eyeTabsAreRemovedWhenTheEyesAreOutOfThePicture() throws Exception {
        open(600, 100);
        TabLayout tabs = view(R.id.tlBottomLayout);
        // A 600×100 strip leaves five tabs, the first one selected and Iris last.
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("Iris", tabs.getTabAt(4).getText().toString());
    }

    @Test
    public void lipstickStrengthReachesThePicture() throws Exception {
        open(480, 640);
        tab(2);
        BubbleSeekBar strength = view(R.id.sbLipstick);
        assertEquals(View.VISIBLE, strength.getVisibility());
        int strong = shown(240, 499);
        // A down and up at x=0 on the seek bar drive it to its minimum, 0, through its own touch
        // handling.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            strength.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 10, 0));
        }
        idle();
        assertEquals(0, strength.getProgress());
        int weak = shown(240, 499);
        // At 0 the lips still differ from skin, but less than they did at the starting strength.
        assertTrue(distance(weak, SKIN) > 0);
        assertTrue(distance(weak, SKIN) < distance(strong, SKIN));
    }
}
