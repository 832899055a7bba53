/*
 * Robolectric tests of each way a picture reaches the editor: gallery pick, camera capture, share
 * and edit intents, and the sample models. Media, registered under the media authority, answers
 * the app's MediaStore calls: every query returns one row holding Media.data, and openFile serves
 * Media.file, so each test sets those statics to choose what the app resolves. The static helpers
 * device, jpeg, idle and tap are also used by DoneFragmentTest. editorPicture reports the path
 * MakeupFrag was opened with, or null when the editor is not open.
 */
package com.LanreLia.makeupplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureEntryTest {

    /** The MediaStore rows the tests pick from: one data path (or none) and the picture behind the row. */
    public static class Media extends ContentProvider {
        /**
         * Value of the single column in every row; null models a row with no data path.
         */
        static String data;
        /**
         * File opened read-only for any URI.
         */
        static File file;

        @Override public boolean onCreate() { return true; }
        /**
         * One row whatever the URI or selection; the row holds one value, so the projection must
         * have exactly one column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{data});
            return cursor;
        }
        /**
         * Gives the app an output Uri under the media authority, which the camera test checks.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String s, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] args) { return 0; }
    }

    static final Uri ROW = Uri.parse("content://media/external/images/media/7");

    /**
     * Creates the parent folders first; the new bitmap is all zero pixels, so the JPEG is a plain
     * dark image of the given size.
     */
    static String jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds the home screen offline and runs what it posted.
     */
    static MainActivity main() {
        SplashScreenActivityTest.setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Storage laid out as on a device (the public Pictures folder inside external storage), and a MediaStore. */
    static void device() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache"); // a new process: no roots kept from the last test's folders
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The public Pictures folder sits inside external storage, so album paths fall under the
        // external_files root seen in share URIs.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Registers Media under the media authority, which MediaStore URIs use.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Posted work, animations (a button's pulse) and layout played out. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The next activity started for a result, past the permission prompts. */
    static ShadowActivity.IntentForResult started(Activity activity) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()).requestCode < 201) ;
        return next;
    }

    /** The picture the editor was opened on, or null when it was not opened. */
    static String editorPicture(MainActivity main) {
        idle();
        MakeupFrag editor = (MakeupFrag) main.getSupportFragmentManager().findFragmentByTag(MakeupFrag.class.getName());
        // Finds the editor by its class-name tag and returns its SELECTED_IMAGES argument.
        return editor == null ? null : editor.getArguments().getString("SELECTED_IMAGES");
    }

    @Before
    public void setUp() throws Exception {
        device();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the editor's sparkle sound
    }

    @Test
    public void editAsksForStorageThenPicksFromTheGallery() throws Exception {
        MainActivity main = main();
        tap(main.findViewById(R.id.btnEdit));
        // Without the storage grant the tap only asks for the permission, under request code 101.
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);

        grantStorage();
        // The grant result is delivered by hand, since Robolectric does not answer permission
        // requests.
        main.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = started(main);
        assertEquals(201, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Media.data = jpeg(new File(main.getCacheDir(), "picked.jpg"), 120, 160);
        // The result data points at ROW; the app reads the row's path through Media and opens the
        // editor on exactly that path.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ROW));
        assertEquals(Media.data, editorPicture(main));
    }

    @Test
    public void cameraShotWithoutDataPathIsCopiedIntoTheAlbum() throws Exception {
        grantStorage();
        MainActivity main = main();
        tap(main.findViewById(R.id.btnCamera));
        ShadowActivity.IntentForResult shot = started(main);
        assertEquals(202, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("media", output.getAuthority());

        // A cancelled capture leaves the editor closed.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertNull(editorPicture(main));

        // With no path in the row the picture served by openFile is copied into the album, and the
        // width of 160 shows the copy keeps the shot's size.
        Media.data = null;
        Media.file = new File(jpeg(new File(main.getCacheDir(), "shot.jpg"), 160, 120));
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        String copy = editorPicture(main);
        assertTrue(copy, copy.startsWith(ActionHelper.getInstance().getAlbumDirectoryPath()));
        assertEquals(160, BitmapFactory.decodeFile(copy).getWidth());
    }

    @Test
    public void sharedOrEditedPictureOpensInTheEditor() throws Exception {
        grantStorage();
        Media.data = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.jpg"), 120, 160);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // SEND carries the picture as ClipData and EDIT carries it as the intent data; both
        // resolve through Media to the same path.
        send.setClipData(ClipData.newRawUri("", ROW));
        assertEquals(Media.data, editorPicture(Robolectric.buildActivity(MainActivity.class, send).setup().get()));

        Intent edit = new Intent(Intent.ACTION_EDIT, ROW);
        assertEquals(Media.data, editorPicture(Robolectric.buildActivity(MainActivity.class, edit).setup().get()));

        ExifInterface exif = new ExifInterface(Media.data); // a mirrored and turned camera picture
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_TRANSPOSE));
        exif.saveAttributes();
        // An EXIF orientation that both mirrors and turns the image still opens the editor on the
        // same path.
        assertEquals(Media.data, editorPicture(Robolectric.buildActivity(MainActivity.class, edit).setup().get()));

        Files.write(new File(Media.data).toPath(), "not a picture".getBytes()); // one that cannot be read
        // Unreadable bytes keep the editor closed and toast the same message as a picture with no
        // face found.
        assertNull(editorPicture(Robolectric.buildActivity(MainActivity.class, edit).setup().get()));
        assertEquals("No face detected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sampleModelOpensInTheEditor() throws Exception {
        grantStorage();
        MainActivity main = main();
        // The SAMPLE action shows the model list titled Model, with an up arrow.
        main.selectAction("SAMPLE");
        idle();
        assertEquals("Model", main.getSupportActionBar().getTitle());
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(7, list.getAdapter().getItemCount());
        // Scrolling first gives row 2 a view holder before it is clicked.
        list.scrollToPosition(2);
        idle();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Sample models reach the editor as their drawable id in string form.
        assertEquals(String.valueOf(R.drawable.samplemodel3), editorPicture(main));
    }
}
