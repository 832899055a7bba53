/*
 * Shows a list of photos in a full-screen ViewPager starting at a given index, with back, share
 * and delete buttons and an "n/total" position label. The photo list and start index come from the
 * arguments in onCreate; the pager adapter reports taps to ToolbarToggleListener, which slides the
 * top and bottom toolbars out or back. Page changes keep currentPosition current for share and
 * delete, and one of three page transitions is picked at random each time the view is created.
 */
package com.LanreLia.makeupplus;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanreLia.makeupplus.adapter.PhotoPagerAdapter;
import com.LanreLia.makeupplus.baseclass.BaseActivity;
import com.lanvenex.ads.BannerAdFragment;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewFragment extends Fragment {
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;

    private ArrayList<PhotoItem> photos;
    private int startPosition;
    private int currentPosition;
    private ShareHelper shareHelper;

    private PhotoPagerAdapter pagerAdapter;
    private int transformStyle;
    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener();

    private StringBuffer positionText;
    private boolean controlsVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View fragContainer = inflater.inflate(R.layout.frag_photo_view, container, false);
        replaceFragment(new BannerAdFragment());

        ButterKnife.bind(this, fragContainer);

        return fragContainer;
    }

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        // Arguments must hold "pos" and "list"; onCreate runs before onCreateView and
        // onViewCreated, so both are set before the pager is built.
        startPosition = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");

        shareHelper = ShareHelper.getInstance();
        positionText = new StringBuffer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedBundle) {
        super.onViewCreated(view, savedBundle);

        shareHelper.getDisplayMetrics(getActivity());

        //Picking a random page transition (1 to 3)
        transformStyle = shareHelper.randomInt(1, 3);

        // The adapter field outlives the view, so a recreated view reuses the same adapter and
        // list.
        if (pagerAdapter == null)
            pagerAdapter = new PhotoPagerAdapter(getActivity(), photos, new ToolbarToggleListener());

        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(pageListener);
        // Keeps three pages on each side of the current one alive; setCurrentItem with false jumps
        // to startPosition without a scroll animation.
        mPager.setOffscreenPageLimit(3);
        mPager.setCurrentItem(startPosition, false);

        //Sets the page transform
        mPager.setPageTransformer(false, new PhotoPageTransformer());

        currentPosition = startPosition;
        a.a.a.a.a.g.a(mPager);
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached before the view goes, so the pager drops its pages while the
        // adapter field stays for a recreated view.
        mPager.setAdapter(null);

        super.onDestroyView();
    }

    @OnClick({R.id.btnBack, R.id.btnShare, R.id.btnDelete})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;

            case R.id.btnShare:
                shareHelper.shareImage(getActivity(), photos.get(currentPosition).getPath(), null);
                break;

            case R.id.btnDelete:
                showDeleteConfirmation();
                break;
        }
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));

        //Cancel button
        builder.setNegativeButton(getString(R.string.cancel), null);

        //On confirmation delete photo and corresponding position...
        builder.setPositiveButton(getString(R.string.ok), new DeleteConfirmListener());

        builder.show();
    }



    //PhotoViewFragment PageChange Listener
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * Both scroll and selection events set currentPosition, so the label and the share and
         * delete targets follow the page during a drag too.
         */
        @Override
        public void onPageScrolled(int pos, float v, int pos2) {
            currentPosition = pos;
            updatePositionText();
        }

        @Override
        public void onPageSelected(int pos) {
            currentPosition = pos;
            updatePositionText();
        }
    }

    private void updatePositionText() {
        // The buffer is cleared and reused on each update; with currentPosition 0 and five photos
        // the label reads "1/5".
        if (positionText.length() > 0) positionText.delete(0, positionText.length());
        positionText.append(currentPosition + 1).append("/").append(photos.size());
        txtPhotoPos.setText(new String(positionText));
    }

    private void replaceFragment(Fragment fragment){
        getChildFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner,fragment).commit();

    }

    class ToolbarToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A top toolbar at translationY 0 counts as visible: it slides up by its own height
            // and the bottom toolbar slides down by its height. Otherwise both return to 0, so the
            // bottom bar's state always follows the top one.
            float toolbarY = toolbar.getTranslationY();
            ViewPropertyAnimator toolbarAnim = toolbar.animate();

            float toolbarBottomY = 0;
            ViewPropertyAnimator toolbarBottomAnim = toolbarBottom.animate();

            if (toolbarY == 0) //will hide now
            {
                toolbarAnim.translationY(-toolbar.getHeight());

                toolbarBottomY = toolbarBottom.getHeight();
            } else {
                toolbarAnim.translationY(0);
            }

            toolbarBottomAnim.translationY(toolbarBottomY);
        }
    }

    class DeleteConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The item is held before it leaves the list so its path is still available for the
            // MediaStore removal, which runs after the file deletion and the pager refresh.
            PhotoItem photoItem = photos.get(currentPosition);

            //Removing the photo through the helper
            ActionHelper.getInstance().deleteFile(photoItem.getPath());

            //Then delete photo from photos list
            photos.remove(photoItem);

            //And refresh the pager
            mPager.getAdapter().notifyDataSetChanged();

            //Deleting the image file
            ActionHelper.getInstance().removeFromMediaStore(getActivity().getContentResolver(), new File(photoItem.getPath()));
        }
    }

    //PageTransformer Class
    public class PhotoPageTransformer implements ViewPager.PageTransformer {

        /**
         * transformStyle picks the effect; position is the page's offset from centre in page
         * widths, so 0 is centred and 1 or -1 is a full page away.
         */
        @Override
        public void transformPage(View view, float position) {
            switch (transformStyle) {
                // Style 1 fades pages linearly with distance: position -0.25 gives alpha 0.75, 0.4
                // gives 0.6, and pages beyond one width are transparent.
                case 1:
                    //Simple transformation; No peek

                    if (position < -1)
                        view.setAlpha(0);
                    else if (position > 1)
                        view.setAlpha(0);
                    else if (position <= 0 || position <= 1)
                        view.setAlpha(position <= 0 ? position + 1 : 1 - position);
                    else if (position == 0)
                        view.setAlpha(1);
                    break;

                // Style 2 fades by the same rule and sets the content scroll to width times
                // position; with width 1000 and position -0.3 the scroll is -300 and alpha 0.7.
                case 2:
                    //In this style the pages go apart

                    view.setAlpha(1 - Math.abs(position));

                    if (position < 0)
                        view.setScrollX(-(int) (view.getWidth() * -position));
                    else if (position > 0)
                        view.setScrollX((int) (view.getWidth() * position));
                    else
                        view.setScrollX(0);
                    break;

                // Style 3 translates pages within one width by minus position widths, cancelling
                // the pager's own slide so they stay over the centred page while fading; position
                // 0.5 with width 800 gives translation -400 and alpha 0.5. Pages at or beyond one
                // width get alpha 0.
                case 3:
                    //Then pages just overlay

                    if (position <= -1)
                        view.setTranslationX(view.getWidth() * position);
                    else if (position >= 1)
                        view.setTranslationX(view.getWidth() * position);
                    else if (position == 0) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(1);
                    } else {
                        view.setTranslationX(view.getWidth() * -position);
                        view.setAlpha(1 - Math.abs(position));
                    }
                    if (position <= -1 || position >= 1)
                        view.setAlpha(0);
                    break;
            }
        }
    }
}
