/*
 * Lists the images stored in the app's album folder as a three-column staggered grid, newest
 * first, and lets the user open or delete them. onViewCreated starts a background thread that
 * scans the folder into the photos list and sorts it. It then hands back to the UI thread, which
 * hides the progress indicator and shows either the grid or the empty text. Selection changes from
 * GalleryAdapter toggle the activity's delete menu item, and a plain tap opens PhotoViewFragment
 * with the whole list and the tapped index. Deletion waits for a confirmation dialog, then removes
 * each selected item's file, list entry and media store entry.
 */
package com.LanreLia.makeupplus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;
import com.LanreLia.makeupplus.adapter.GalleryAdapter;
import com.LanreLia.makeupplus.baseclass.BaseActivity;
import com.lanvenex.ads.NativeAdFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryFragment extends Fragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.txtEmpty)
  TextView txtEmpty;
  @BindView(R.id.progressBar)
  AVLoadingIndicatorView progressBar;

  private GalleryAdapter photoAdapter;
  private ArrayList<PhotoItem> photos;
  /**
   * loadTask is run on a new worker thread, while updateTask is handed to runOnUiThread by
   * loadTask when the scan ends.
   */
  private Runnable loadTask = new LoadFilesRunnable();
  private GalleryListener itemListener = new ItemSelectionListener();

  private Runnable updateTask = new UpdateUiRunnable();
  private boolean firstLoad = true;

  /**
   * Matches by path string and returns 0 when no path matches, so an unknown item opens the first
   * photo. Example: with paths [a, b, c] and an item whose path is b, the loop returns 1.
   */
  private int findPosition(PhotoItem item) {
    for (int i = 0; i < photos.size(); i++) {
      Log.w("sss", item.getPath() + "");
      if (photos.get(i).getPath().equals(item.getPath()))
        return i;
    }
    return 0;
  }

  @SuppressLint("WrongConstant")
  private void refreshList() {
    // A null list (before the first scan finishes) and an empty list are both shown as the empty
    // text with the grid hidden.
    if (photos != null && photos.size() > 0) {
      txtEmpty.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);

      // The adapter is created once and holds a reference to photos. Later scans refill that same
      // list instead of replacing it, so after the first attach notifyDataSetChanged is enough.
      if (photoAdapter == null)
        photoAdapter = new GalleryAdapter(getActivity(), photos, itemListener, true);

      if (recyclerView.getAdapter() == null)
        recyclerView.setAdapter(photoAdapter);
      else photoAdapter.notifyDataSetChanged();
    } else {
      txtEmpty.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
  }

  private void showDeleteDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    dialog.setTitle(this.getString(R.string.do_you_want_to_delete));
    dialog.setMessage(this.getString(R.string.this_photo_will_deleted_permanently));
    dialog.setNegativeButton(this.getString(R.string.cancel), null);
    // Nothing is deleted until OK is pressed; Cancel has no listener and only closes the dialog.
    dialog.setPositiveButton(this.getString(R.string.ok), new DeleteConfirmListener());

    dialog.show();
  }

  private void replaceFragment(Fragment fragment) {
    getChildFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, fragment).commit();
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_gallery, container, false);
    replaceFragment(new NativeAdFragment());

    ButterKnife.bind(this, view);

    ((MainActivity) getActivity()).getSupportActionBar().show();
    ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_work);
    ((MainActivity) getActivity()).setHomeItemVisible(false);
    ((MainActivity) getActivity()).setDeleteItemVisible(false);

    return view;
  }

  @SuppressLint("WrongConstant")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Three columns scrolling vertically. Moving items between spans lets the layout close gaps
    // left when items of different heights shift.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,
        StaggeredGridLayoutManager.VERTICAL);
    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

    recyclerView.setLayoutManager(layoutManager);
    a.a.a.a.a.g.a(recyclerView, 0);
    progressBar.setVisibility(View.VISIBLE);
    // The folder scan and bitmap decoding run off the UI thread. progressBar stays visible until
    // UpdateUiRunnable hides it.
    new Thread(loadTask).start();
  }


  /**
   * Only asks for confirmation; the actual removal happens in DeleteConfirmListener when OK is
   * pressed.
   */
  public void requestDelete() {
    showDeleteDialog();
  }

  class ItemSelectionListener implements GalleryListener {
    @Override
    public void onSelectionChanged(final Object object) {
      MainActivity activity = (MainActivity) getActivity();
      // The delete item is shown only while at least one item is selected; a null selection set
      // counts as none.
      boolean visible = photoAdapter.selectedItems != null
          && photoAdapter.selectedItems.size() != 0;
      activity.setDeleteItemVisible(visible);
    }

    @Override
    public void onClick(Object object) {
      PhotoItem item = (PhotoItem) object;
      Bundle bundle = new Bundle();
      bundle.putInt("pos", findPosition(item));
      // PhotoViewFragment receives the whole list under "list" and the tapped index under "pos".
      bundle.putParcelableArrayList("list", photos);
      ((BaseActivity) getActivity())
          .showFragment(PhotoViewFragment.class.getName(), GalleryFragment.class.getName(), bundle);
    }
  }

  class DeleteConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // For each selected item, ActionHelper deletes the file, then the item leaves the list, the
      // grid is refreshed and its media store entry is removed, so other apps reading the media
      // store stop listing it.
      for (PhotoItem item : photoAdapter.selectedItems) {
        ActionHelper.getInstance().deleteFile(item.getPath());
        photos.remove(item);
        photoAdapter.notifyDataSetChanged();

        ActionHelper.getInstance().removeFromMediaStore(getActivity().getContentResolver(), new File(item.getPath()));
      }
      // Clearing the selection and reporting a change hides the delete menu item again.
      // onSelectionChanged ignores its argument, so null is enough.
      photoAdapter.selectedItems.clear();
      itemListener.onSelectionChanged(null);
    }
  }


  class LoadFilesRunnable implements Runnable {

    @Override
    public void run() {

      String path = ActionHelper.getInstance().getAlbumDirectoryPath();
      File root = new File(path);

      File fileList[] = root.listFiles();
      // The list is reused across scans because the adapter keeps the same reference and must see
      // the new contents.
      if (photos == null)
        photos = new ArrayList<PhotoItem>();
      else photos.clear();

      for (int i = 0; i < fileList.length; i++) {
        // Subdirectories are skipped, but i still counts them. The first PhotoItem value is
        // therefore the index in the raw listing, not in photos.
        if (!fileList[i].isFile()) continue;
        String filePath = fileList[i].toString();
        long lastModified = fileList[i].lastModified();
        // The file is decoded through decodeSampledBitmap only to read the width and height stored
        // in the PhotoItem. The bitmap is recycled right after to release its pixels.
        Bitmap b = ActionHelper.getInstance().decodeSampledBitmap(filePath, 10, 10, 0);
        photos.add(new PhotoItem(i, lastModified, filePath, b.getWidth(), b.getHeight()));
        b.recycle();

      }

      Comparator<PhotoItem> comparator = new DateComparator();
      Collections.sort(photos, comparator);

      // If the fragment was detached during the scan, getActivity is null and the UI update is
      // skipped.
      if (getActivity() != null)
        getActivity().runOnUiThread(updateTask);
    }

  }

  // Newest photos first
  private class DateComparator implements Comparator<PhotoItem> {
    @Override
    public int compare(PhotoItem item1, PhotoItem item2) {
      // Example: item1 at 2000 and item2 at 1000 give diff 1000, so -1 puts item1 first. Equal
      // times give 0 and keep their relative order.
      long diff = item1.getLastModified() - item2.getLastModified();
      return diff > 0 ? -1 : diff < 0 ? 1 : 0;
    }
  }

  class UpdateUiRunnable implements Runnable {
    @SuppressLint("WrongConstant")
    public void run() {
      // Runs on the UI thread through runOnUiThread, so it may change views.
      progressBar.setVisibility(View.GONE);
      refreshList();
    }
  }
}
