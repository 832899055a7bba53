/*
 * Shows a finished image next to the image it was made from, along with buttons that share the
 * finished image to several apps. The caller passes both paths as arguments. onCreate reads them,
 * onCreateView sets up the action bar, the ad slot and the bound views, and onViewCreated posts
 * the image loading and shows the path. Each share tap first plays a pulse animation through
 * AnimationHelper. Only when that callback fires is the tap routed by button id to the matching
 * ShareHelper method.
 */
package com.LanreLia.makeupplus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.LanreLia.makeupplus.baseclass.BaseActivity;
import com.lanvenex.ads.NativeAdFragment;

public class DoneFragment extends Fragment {

  @SuppressLint("ResourceType")
  @BindView(R.id.bottomlayout)
  HorizontalScrollView bottomlayout;
  @SuppressLint("ResourceType")
  @BindView(R.id.imageView)
  ImageView imageView;
  @SuppressLint("ResourceType")
  @BindView(R.id.imageViewOld)
  ImageView imageViewOld;
  @SuppressLint("ResourceType")
  @BindView(R.id.tvPath)
  TextView tvPath;
  private AnimationHelper animationHelper;
  private String imageUrl;
  private String oldImageUrl;
  private ShareHelper shareHelper;

  /**
   * Returns only the argument bundle, not a fragment. The caller must attach it with setArguments,
   * because onCreate reads "url" and "url_old" from getArguments and would throw a
   * NullPointerException on a fragment created without arguments.
   */
  public static Bundle newInstance(String url, String url_old) {
    Bundle args = new Bundle();
    args.putString("url", url);
    args.putString("url_old", url_old);
    return args;
  }

  private void replaceFragment(Fragment fragment) {
    // Uses the child fragment manager, so the ad fragment placed in the banner container is owned
    // by this fragment rather than by the activity.
    getChildFragmentManager().beginTransaction().replace(com.LanreLia.makeupplus.R.id.myContainer_fbBanner, fragment).commit();
  }

  private void handleShare(View view) {
    // The share action runs inside the pulse callback, so the target app is opened after the
    // animation rather than at the moment of the tap.
    animationHelper.pulse(view, new ActionCallback() {
      @Override
      public void onResult(Object object) {
        // Dispatches on the id of the tapped view, and an id not listed here does nothing. The
        // generic share passes null as its third argument, while every app-specific share passes
        // bottomlayout.
        switch (view.getId()) {
          case com.LanreLia.makeupplus.R.id.share:
            shareHelper.shareImage(getActivity(), imageUrl, null);
            break;
          case com.LanreLia.makeupplus.R.id.sharewhatsapp:
            shareHelper.shareToWhatsApp(getActivity(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareInsta:
            shareHelper.shareToInstagram(getActivity(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareFacebook:
            shareHelper.shareToFacebook(getActivity(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareLine:
            shareHelper.shareToLine(getActivity(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareWeChat:
            shareHelper.shareToWeChat(getActivity(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareMessage:
            shareHelper.shareToMms(getActivity(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareTwitter:
            shareHelper.shareToTwitter(getActivity(), imageUrl, bottomlayout);
            break;

        }
      }
    });

  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


    ((BaseActivity) getActivity()).getSupportActionBar().show();
    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(com.LanreLia.makeupplus.R.string.share);
    ((BaseActivity) getActivity()).setHomeItemVisible(true);
    ((BaseActivity) getActivity()).setDeleteItemVisible(false);
    View view = inflater.inflate(com.LanreLia.makeupplus.R.layout.frag_done, container, false);
    replaceFragment(new NativeAdFragment());

    // Binding must happen here, before onViewCreated runs, because onViewCreated uses
    // bottomlayout, imageView and tvPath.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Both values come from the bundle built by newInstance; a key that was never put there yields
    // null from getString.
    imageUrl = getArguments().getString("url");
    oldImageUrl = getArguments().getString("url_old");
    // Both helpers are obtained through getInstance. The isAnimating flag checked in onClick
    // belongs to this same AnimationHelper instance.
    shareHelper = ShareHelper.getInstance();
    animationHelper = AnimationHelper.getInstance();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    a.a.a.a.a.g.a(bottomlayout);
    // Posting to the view delays the Glide loads until the view is attached and its message queue
    // reaches this runnable.
    imageView.post(new LoadImagesRunnable());
    tvPath.setText(imageUrl);
  }

  @SuppressLint("WrongConstant")
  public void openMainActivity() {
    Intent intent = new Intent(getActivity(), MainActivity.class);
    // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities above
    // it are closed instead of a new one being stacked on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    getActivity().startActivity(intent);
  }

  @OnClick({R.id.share, R.id.shareInsta, R.id.sharewhatsapp, R.id.shareFacebook, R.id.shareLine, R.id.shareWeChat, R.id.shareMessage, R.id.shareTwitter})
  protected void onClick(View view) {
    // Taps that arrive while a pulse is still running are dropped, so one burst of taps cannot
    // start two shares.
    if (!animationHelper.isAnimating) {
      handleShare(view);
    }
  }


  class LoadImagesRunnable implements Runnable {
    @Override
    public void run() {
      // Loads the finished image by its path into the main image view.
      Glide.with(getActivity()).load(imageUrl).into(imageView);
      Log.w("sbbb", oldImageUrl);
      // The original image is either a resource id or a file path
      if (TextUtils.isDigitsOnly(oldImageUrl)) {

        // A digits-only value such as "12345" goes through Integer.parseInt as a resource id. Note
        // that the test is made on oldImageUrl, while both branches load MakeupFrag.imagePath.
        Glide.with(getActivity()).load(Integer.parseInt(MakeupFrag.imagePath)).into(imageViewOld);
      } else {

        Glide.with(getActivity()).load(MakeupFrag.imagePath).into(imageViewOld);
      }

    }
  }


}
