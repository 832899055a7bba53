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

import com.b.a.e_2;
import com.LanreLia.makeupplus.baseclass.BaseActivity;
import com.lanvenex.ads.NativeAdFragment;

public class DoneFragment extends Fragment {

  @SuppressLint("ResourceType")
  @BindView
  HorizontalScrollView bottomlayout;
  @SuppressLint("ResourceType")
  @BindView
  ImageView imageView;
  @SuppressLint("ResourceType")
  @BindView
  ImageView imageViewOld;
  @SuppressLint("ResourceType")
  @BindView
  TextView tvPath;
  private AnimationHelper appState;
  private String imageUrl;
  private String oldImageUrl;
  private ShareHelper shareHelper;

  public static Bundle newInstance(String url, String url_old) {
    Bundle args = new Bundle();
    args.putString("url", url);
    args.putString("url_old", url_old);
    return args;
  }

  private void replaceFragment(Fragment fragment) {
    o().a().a(com.LanreLia.makeupplus.R.id.myContainer_fbBanner, fragment).c();
  }

  private void handleShare(View view) {
    appState.pulse(view, new ActionCallback() {
      @Override
      public void onComplete(Object object) {
        switch (view.getId()) {
          case com.LanreLia.makeupplus.R.id.share:
            shareHelper.share(m(), imageUrl, null);
            break;
          case com.LanreLia.makeupplus.R.id.sharewhatsapp:
            shareHelper.shareWhatsApp(m(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareInsta:
            shareHelper.shareInstagram(m(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareFacebook:
            shareHelper.shareFacebook(m(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareLine:
            shareHelper.shareLine(m(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareWeChat:
            shareHelper.shareWeChat(m(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareMessage:
            shareHelper.shareMessage(m(), imageUrl, bottomlayout);
            break;
          case com.LanreLia.makeupplus.R.id.shareTwitter:
            shareHelper.shareTwitter(m(), imageUrl, bottomlayout);
            break;

        }
      }
    });

  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


    ((BaseActivity) m()).g().b();
    ((BaseActivity) m()).g().a(com.LanreLia.makeupplus.R.string.share);
    ((BaseActivity) m()).setHomeItemVisible(true);
    ((BaseActivity) m()).setDeleteItemVisible(false);
    View view = inflater.inflate(com.LanreLia.makeupplus.R.layout.frag_done, container, false);
    replaceFragment(new NativeAdFragment());

    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);

    imageUrl = i().getString("url");
    oldImageUrl = i().getString("url_old");
    shareHelper = ShareHelper.getInstance();
    appState = AnimationHelper.getInstance();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    a.a.a.a.a.g.a(bottomlayout);
    imageView.post(new LoadImagesRunnable());
    tvPath.setText(imageUrl);
  }

  @SuppressLint("WrongConstant")
  public void openMainActivity() {
    Intent intent = new Intent(m(), MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    m().startActivity(intent);
  }

  @OnClick
  protected void onClick(View view) {
    if (!appState.isAnimating) {
      handleShare(view);
    }
  }


  class LoadImagesRunnable implements Runnable {
    @Override
    public void run() {
      e_2.a(m()).a(imageUrl).a(imageView);
      Log.w("sbbb", oldImageUrl);
      // The original image is either a resource id or a file path
      if (TextUtils.isDigitsOnly(oldImageUrl)) {

        e_2.a(m()).a(Integer.parseInt(MakeupFrag.imagePath)).a(imageViewOld);
      } else {

        e_2.a(m()).a(MakeupFrag.imagePath).a(imageViewOld);
      }

    }
  }


}
