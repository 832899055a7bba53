package com.LanreLia.makeupplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.LanreLia.makeupplus.adapter.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    private MainActivity main;
    private RecyclerView grid;
    private final List<String> newestFirst = new ArrayList<>();

    /**
     * Writes three album pictures with known ages and lets a camera shot add an Images subfolder.
     * It then opens My Work and waits for the grid's adapter.
     */
    @Before
    public void openMyWork() throws Exception {
        PictureEntryTest.device();
        String album = ActionHelper.getInstance().getAlbumDirectoryPath();
        String[] files = new String[3];
        for (int i = 0; i < 3; i++) {
            files[i] = PictureEntryTest.jpeg(new File(album, "IMG_" + i + ".jpg"), 30 + 10 * i, 40);
            // Modified times are the base plus 2, 3 and 1 minutes. IMG_1 is the newest, then
            // IMG_0, then IMG_2, the order the grid must show.
            new File(files[i]).setLastModified(1_600_000_000_000L + new int[]{2, 3, 1}[i] * 60_000L);
        }
        newestFirst.addAll(Arrays.asList(files[1], files[0], files[2]));

        PictureEntryTest.grantStorage();
        main = PictureEntryTest.main();
        // A camera shot whose row has no data path is copied into the album's Images folder;
        // too small for a face, so the editor goes back home by itself.
        PictureEntryTest.tap(main.findViewById(R.id.btnCamera));
        PictureEntryTest.Media.data = null;
        PictureEntryTest.Media.file = new File(PictureEntryTest.jpeg(new File(main.getCacheDir(), "shot.jpg"), 60, 40));
        shadowOf(main).receiveResult(PictureEntryTest.started(main).intent, Activity.RESULT_OK, null);
        PictureEntryTest.idle();
        // The subfolder exists, yet the grid must list only the three pictures in newestFirst.
        assertTrue(new File(album, "Images").isDirectory());
        PictureEntryTest.tap(main.findViewById(R.id.btnMyDocs));
        grid = main.findViewById(R.id.recycler_view);
        // The adapter is attached only after loading finishes; this waits up to 5 s for it.
        for (long end = System.currentTimeMillis() + 5000; grid.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    private List<String> listed() {
        List<String> paths = new ArrayList<>();
        // Reads the adapter's list itself, so the check is on the data order rather than on what
        // is laid out.
        for (PhotoItem item : ((GalleryAdapter) grid.getAdapter()).items) paths.add(item.getPath());
        return paths;
    }

    /**
     * Idles first so the holder at that position is laid out and bound.
     */
    private View card(int position) {
        PictureEntryTest.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean deleteShown() {
        return main.toolbar.getMenu().findItem(R.id.action_delete).isVisible();
    }

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertRowDeleted(String path) throws Exception {
        // Only the first delete statement is checked. The MediaStore row must be selected by the
        // file's canonical path, and the file must be gone from disk.
        ShadowContentResolver.DeleteStatement row = shadowOf(main.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), row.getUri());
        assertEquals(new File(path).getCanonicalPath(), row.getSelectionArgs()[0]);
        assertFalse(new File(path).exists());
    }

    private ViewPager openViewer(int position) {
        tap(card(position));
        return main.findViewById(R.id.pager);
    }

    @Test
    public void myWorkListsSavedPicturesNewestFirstAndOpensTheViewer() {
        assertEquals("My Work", main.getSupportActionBar().getTitle());
        assertEquals(newestFirst, listed());

        openViewer(1);
        assertEquals("2/3", ((TextView) main.findViewById(R.id.txtPhotoPos)).getText().toString());
        tap(main.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(newestFirst.get(1)).getName(), picture.getLastPathSegment());

        tap(main.findViewById(R.id.btnBack));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName()).isVisible());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedPictures() throws Exception {
        View first = card(0);
        // A long press starts selection: the card gets its overlay and the delete action appears.
        assertTrue(first.performLongClick());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_alpha).getVisibility());
        assertTrue(deleteShown());
        View second = card(1);
        // Two taps select and then unselect the second card, leaving only the first to delete.
        tap(second);
        tap(second);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.view_alpha).getVisibility());

        shadowOf(main).clickMenuItem(R.id.action_delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete?", shadowOf(ask).getTitle().toString());
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        assertRowDeleted(newestFirst.get(0));
        assertEquals(newestFirst.subList(1, 3), listed());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Deleting ends selection, which hides the delete action again.
        assertFalse(deleteShown());
    }

    @Test
    public void viewerPagesAndDeletesTheShownPicture() throws Exception {
        ViewPager pager = openViewer(0);
        // Position 2 is the last of three, so the counter reads 3/3.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", ((TextView) main.findViewById(R.id.txtPhotoPos)).getText().toString());

        tap(main.findViewById(R.id.btnDelete));
        // The viewer confirms with a support AlertDialog, unlike the grid's platform dialog, so it
        // is fetched through ShadowDialog.
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertRowDeleted(newestFirst.get(2));
        // The pager's adapter drops the page of the deleted picture.
        assertEquals(2, pager.getAdapter().getCount());
    }
}
