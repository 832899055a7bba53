/*
 * Home screen with three main buttons, links to rate the app, open a privacy policy page and see
 * more apps, and a list filled by HomeTab4Adapter. The main buttons first play a pulse animation,
 * then pass an action string to MainActivity.selectAction. AnimationHelper's isAnimating flag
 * drops taps while a pulse runs, and onResume clears that flag. The link buttons open their URL
 * through an ACTION_VIEW intent only when AdUtils reports a network connection; otherwise a toast
 * is shown.
 */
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

  @BindView(R.id.btnCamera)
  View btnCamera;
  @BindView(R.id.btnEdit)
  View btnEdit;
  @BindView(R.id.btnMyDocs)
  View btnMyDocs;
  private AnimationHelper animationHelper;
  private RecyclerView adRecycler;


  private void handleClick(View view) {
    // The action is chosen inside the pulse callback, so MainActivity is told only after the
    // animation.
    animationHelper.pulse(view, new ActionCallback() {
      @Override
      public void onResult(Object object) {
        // btnCamera maps to "CAMERA", btnEdit to "EDIT" and btnMyDocs to
        // "ACTION_GALLERY_CREATIONS". Any other id returns before selectAction is called.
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

        ((MainActivity) getActivity()).selectAction(action);
      }
    });
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    ((BaseActivity) getActivity()).getSupportActionBar().hide();
    ((BaseActivity) getActivity()).getSupportActionBar().setTitle(com.LanreLia.makeupplus.R.string.app_name);
    ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

    View view = inflater.inflate(com.LanreLia.makeupplus.R.layout.fraghome_new1, container, false);

    // The ad section is made visible only when a network connection exists; otherwise it keeps the
    // visibility set in the layout.
    if (AdUtils.isNetworkConnected(getContext())) {
      view.findViewById(com.LanreLia.makeupplus.R.id.rladview).setVisibility(View.VISIBLE);
    }
    view.findViewById(com.LanreLia.makeupplus.R.id.btnrateus).setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            if (AdUtils.isNetworkConnected(getContext())) {
              // The store page URL is built from this app's own package name, so it points to the
              // running app's listing.
              String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
              Intent i = new Intent("android.intent.action.VIEW");
              i.setData(Uri.parse(url));
              startActivity(i);
            } else {
              Toast.makeText(getContext(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            }
          }
        });
    view.findViewById(com.LanreLia.makeupplus.R.id.btnprivacy).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              if (AdUtils.isNetworkConnected(getContext())) {
                // The URL is read from AppDataLoaded.prefs under "privacy_policy". The catch also
                // covers startActivity throwing ActivityNotFoundException when no installed app
                // can open the URL.
                Intent i = new Intent("android.intent.action.VIEW",
                    Uri.parse(AppDataLoaded.prefs.getString("privacy_policy", "")));
                startActivity(i);
              } else {
                Toast.makeText(getContext(), "Internet Connection Not Available", Toast.LENGTH_LONG).show();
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
              if (AdUtils.isNetworkConnected(getContext())) {
                // Same pattern as the privacy link, reading the "more_app" preference instead.
                Intent i = new Intent("android.intent.action.VIEW",
                    Uri.parse(AppDataLoaded.prefs.getString("more_app", "")));
                startActivity(i);
              } else {
                Toast.makeText(getContext(), "Internet Connection Not Available", Toast.LENGTH_LONG).show();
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
        // The search button only shows a placeholder toast.
        Toast.makeText(getContext(), "Comming Soon Feature...", Toast.LENGTH_SHORT).show();
      }
    });
    // This call wires the @OnClick handler for the three main buttons. The listeners above use
    // findViewById directly and do not depend on it.
    ButterKnife.bind(this, view);
    adRecycler = view.findViewById(R.id.rvad);
    // A vertical list; the adapter receives only a context.
    adRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    HomeTab4Adapter homeTabAdapter = new HomeTab4Adapter(getContext());
    adRecycler.setAdapter(homeTabAdapter);
    adRecycler.setItemAnimator(new DefaultItemAnimator());

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    animationHelper = AnimationHelper.getInstance();
  }

  @OnClick({R.id.btnCamera, R.id.btnEdit, R.id.btnMyDocs})
  void onClick(View view) {
    // Ignores taps while a pulse is still running, so one burst of taps cannot start two actions.
    if (!animationHelper.isAnimating) {
      handleClick(view);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    btnCamera.post(new EmptyRunnable());

    // Clears the flag on every resume, so the main buttons are not left ignoring taps after the
    // user returns to this screen.
    animationHelper.isAnimating = false;
  }

  class EmptyRunnable implements Runnable {
    @Override
    public void run() {

    }

  }
}
