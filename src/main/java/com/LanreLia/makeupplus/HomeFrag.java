package com.LanreLia.makeupplus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.adapter.HomeTab4Adapter;
import com.lanvenex.ads.AdUtils;
import com.LanreLia.makeupplus.baseclass.BaseActivity;

@SuppressLint("ResourceType")
public class HomeFrag extends Fragment {

  @BindView
  View btnCamera;
  @BindView
  View btnEdit;
  @BindView
  View btnMyDocs;
  private AnimationHelper appState;
  private RecyclerView adRecycler;


  private void handleClick(View view) {
    appState.pulse(view, new ActionCallback() {
      @Override
      public void onComplete(Object object) {
        String action = null;

        switch (view.getId()) {
          case R.id.btnCamera:
            action = "CAMERA";
            break;
          case R.id.btnEdit:
            action = "EDIT";
            break;
          case R.id.btnMyDocs:
            action = "ACTION_GALLERY_CREATIONS";
            break;
          default:
            return;
        }

        ((MainActivity) m()).selectAction(action);
      }
    });
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    ((BaseActivity) m()).g().c();
    ((BaseActivity) m()).g().a(com.LanreLia.makeupplus.R.string.app_name);
    ((BaseActivity) m()).g().a(false);

    View view = inflater.inflate(com.LanreLia.makeupplus.R.layout.fraghome_new1, container, false);

    if (AdUtils.isNetworkConnected(k())) {
      view.findViewById(com.LanreLia.makeupplus.R.id.rladview).setVisibility(View.VISIBLE);
    }
    view.findViewById(com.LanreLia.makeupplus.R.id.btnrateus).setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(k())) {
              String url = "https://play.google.com/store/apps/details?id=" + m().getPackageName();
              Intent i = new Intent("android.intent.action.VIEW");
              i.setData(Uri.parse(url));
              startActivity(i);
            } else {
              Toast.makeText(k(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }
          }
        });
    view.findViewById(com.LanreLia.makeupplus.R.id.btnprivacy).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              if (NetworkUtils.isNetworkAvailable(k())) {
                Intent i = new Intent("android.intent.action.VIEW",
                    Uri.parse(AppDataLoaded.prefs.getString("privacy_policy", "")));
                startActivity(i);
              } else {
                Toast.makeText(k(), "Internet Connection Not Available", Toast.LENGTH_LONG).show();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    view.findViewById(com.LanreLia.makeupplus.R.id.btnmoreapp).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              if (NetworkUtils.isNetworkAvailable(k())) {
                Intent i = new Intent("android.intent.action.VIEW",
                    Uri.parse(AppDataLoaded.prefs.getString("more_app", "")));
                startActivity(i);
              } else {
                Toast.makeText(k(), "Internet Connection Not Available", Toast.LENGTH_LONG).show();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
    view.findViewById(com.LanreLia.makeupplus.R.id.option).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    view.findViewById(com.LanreLia.makeupplus.R.id.search).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Toast.makeText(k(), "Comming Soon Feature...", Toast.LENGTH_SHORT).show();
      }
    });
    ButterKnife.bind(this, view);
    adRecycler = view.findViewById(R.id.rvad);
    adRecycler.setLayoutManager(new LinearLayoutManager(m()));
    HomeTab4Adapter homeTabApadter = new HomeTab4Adapter(k());
    adRecycler.setAdapter(homeTabApadter);
    adRecycler.setItemAnimator(new DefaultItemAnimator());

    return view;
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    appState = AnimationHelper.getInstance();
  }

  @OnClick
  void onClick(View view) {
    if (!appState.isAnimating) {
      handleClick(view);
    }
  }

  @Override
  public void w() {
    super.w();
    btnCamera.post(new EmptyRunnable());

    appState.isAnimating = false;
  }

  class EmptyRunnable implements Runnable {
    @Override
    public void run() {

    }

  }
}
