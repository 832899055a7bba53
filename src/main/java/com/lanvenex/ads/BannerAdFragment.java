/*
 * Shows a banner that tries AdMob first and, if that request fails, falls back to a Facebook
 * banner with a status label and a refresh button. onCreateView builds the AdMob view only when
 * the device is online and an admob_banner id is stored. Its failure listener looks up the label
 * and button, then calls loadBannerAd, which the button also calls to swap in a new Facebook view.
 * The Facebook listener callbacks update the label and show or hide the button. onDestroyView
 * detaches both views, and onDestroy makes the final calls on them and nulls the fields.
 */
package com.lanvenex.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.mylibrary.R;
import com.facebook.ads.d;
import com.facebook.ads.f;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;

public class BannerAdFragment extends Fragment implements d {
    @Override
    public void a(com.facebook.ads.a_2 ad) {
        if (ad == fbAdView) {
            setStatusText("");
        }
    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
        if (ad == fbAdView) {
            setStatusText("Ad failed to load: " + error.b());
            if (refreshButton.getVisibility() == View.GONE) {
                refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {
        Log.d(tag, "onAdClicked");
    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {
        Log.d(tag, "onLoggingImpression");
        if (refreshButton.getVisibility() == View.VISIBLE) {
            refreshButton.setVisibility(View.GONE);
        }
    }

    private static final String tag = "a";
    private com.facebook.ads.g fbAdView;
    private RelativeLayout adContainer;
    private TextView statusLabel;
    private Button refreshButton;
    private View rootView;
    e adView;

    private void setStatusText(String status) {
        statusLabel.setText(status);
    }

    /**
     * Returns with nothing changed when no facebook_banner id is stored. Otherwise the old
     * Facebook view gets b(), is removed from adContainer and nulled, so the container holds at
     * most one Facebook banner and late callbacks from the old one fail the identity checks.
     */
    private void loadBannerAd() {
        if (AppDataLoaded.prefs.getString("facebook_banner", "").equals("")) {
            return;
        }
        if (fbAdView != null) {
            fbAdView.b();
            adContainer.removeView(fbAdView);
            fbAdView = null;
        }
        setStatusText("Requesting an ad...");
        // The banner size depends on whether the device is a tablet
        boolean tabletSize = getResources().getBoolean(R.bool.is_tablet);
        fbAdView = new com.facebook.ads.g(getActivity(), AppDataLoaded.prefs.getString("facebook_banner", ""), tabletSize ? f.d : f.c);
        adContainer.addView(fbAdView);
        fbAdView.setAdListener(this);
        fbAdView.a();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_fb_banner, container, false);
        try {
            adContainer = rootView.findViewById(R.id.bannerAdContainer);
            // Offline, or without an admob_banner id, the bare layout is returned. No ad of either
            // kind is requested, because the Facebook fallback is only reached through the AdMob
            // failure listener.
            if (!AdUtils.isNetworkConnected(getActivity()) || AppDataLoaded.prefs.getString("admob_banner", "").equals("")) {
                return rootView;
            } else {
                AdUtils.initializeAds(getContext());
            }
            adView = new e(getActivity());
            adView.setAdSize(d_2.a);
            adView.setAdUnitId(AppDataLoaded.prefs.getString("admob_banner", ""));
            com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.w("banner1", "Admob-Ad - onAdFailedToLoad()");
                    // Fall back to the Facebook banner
                    statusLabel = rootView.findViewById(R.id.bannerStatusLabel);
                    refreshButton = rootView.findViewById(R.id.refreshBannerButton);
                    // Each AdMob failure sets a new click listener on the button, replacing the
                    // previous one.
                    refreshButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBannerAd();
                        }
                    });
                    loadBannerAd();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
            // The listener is set before the request starts, so a failure still reaches the
            // Facebook fallback.
            adView.a(adRequestBuilder.build());
            adContainer.addView(adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (fbAdView != null) {
            adContainer.removeView(fbAdView);
        }
        if (adView != null) {
            adContainer.removeView(adView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Nulling each field right after its final call means the same object never gets that call
        // twice.
        if (adView != null) {
            adView.c();
            adView = null;
        }
        if (fbAdView != null) {
            fbAdView.b();
            fbAdView = null;
        }
        super.onDestroy();
    }
}
