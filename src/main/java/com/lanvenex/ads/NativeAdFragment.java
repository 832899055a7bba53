/*
 * Shows a native ad, trying an AdMob app-install ad first, then a Facebook native ad, then an
 * AdMob banner. onCreateView locks the screen orientation, saves the inflater and requests the
 * AdMob ad when online. On success, AppInstallAdLoadedListener inflates and fills an app-install
 * layout. On failure, NativeAdFailedListener calls setupFacebookNative, which starts a Facebook ad
 * with this fragment as its listener. The single-argument a() callback lays the Facebook ad out
 * through populateFacebookNativeAd. The error callback hides the native container and loads a
 * banner into bannerContainer. onDestroyView restores the orientation and clears the view fields,
 * and onDestroy makes the final calls on the ad objects.
 */
package com.lanvenex.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvenex.AppDataLoaded;
import com.lanvenex.mylibrary.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.m;
import com.facebook.ads.o;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.f;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.l;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFragment extends Fragment implements o {
    protected static final String tag = "b";
    private m nativeAd;
    private LinearLayout adChoicesContainer;
    private LinearLayout nativeAdUnit;
    private com.facebook.ads.b_2 adChoicesView;
    private TextView statusLabel;
    private LinearLayout nativeAdContainer;
    private LinearLayout bannerContainer;
    private View rootView;
    /**
     * Saved in onCreateView so NativeAdFailedListener, which runs later, can inflate the Facebook
     * layout.
     */
    LayoutInflater layoutInflater;
    /**
     * The orientation the activity requested before this fragment locked it, put back in
     * onDestroyView.
     */
    private int savedOrientation;
    private e adView;

    /**
     * Registers each asset view of the app-install layout with the ad, then fills headline, body,
     * call-to-action text and icon. The casts rely on the layout's types: TextView for headline
     * and body, Button for the call to action, ImageView for the icon, RatingBar for the stars.
     * setNativeAd comes last, after every view is registered and filled.
     */
    @SuppressLint("WrongConstant")
    private void populateAppInstallAd(f nativeAppInstallAd,
                                      NativeAppInstallAdView adView) {
        k videoController = nativeAppInstallAd.j();
        videoController.a(new AppInstallVideoListener());
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.b());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.d());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.f());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.e().a());
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);
        // Either the media view or the first image is shown
        if (videoController.b()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            try {
                List<com.google.android.gms.ads.formats.b_2.b_3> images = nativeAppInstallAd.c();
                // Only the first image is shown, and an empty list leaves the image view blank. An
                // exception from the image list is printed, and binding continues with the
                // remaining views.
                if (images.size() > 0) {
                    mainImageView.setImageDrawable(images.get(0).a());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (nativeAppInstallAd.i() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.i());
        }
        if (nativeAppInstallAd.h() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.h());
        }
        // A missing rating makes the stars INVISIBLE, so they still take up space. Otherwise the
        // value is set as a float and the bar is shown.
        if (nativeAppInstallAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Inflates a new app-install layout, fills it and makes it the only child of
     * nativeAdContainer. An exception, such as getActivity() returning null after detach, is
     * printed before removeAllViews, so the container stays as it was.
     */
    class AppInstallAdLoadedListener implements f.a_2 {
        @Override
        public void a(f nativeAppInstallAd) {
            try {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAd(nativeAppInstallAd, adView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Any AdMob native failure switches to the Facebook native ad, using the inflater saved in
     * onCreateView.
     */
    class NativeAdFailedListener extends com.google.android.gms.ads.AdListener {
        @Override
        public void onAdFailedToLoad(int i) {
            try {
                Log.w("native", "Native Ads - onAdFailedToLoad");
                setupFacebookNative(layoutInflater);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @SuppressLint("WrongConstant")
    class AppInstallVideoListener extends k.a_2 {
        @Override
        public void a() {
            super.a();
        }

    }

    /**
     * Builds a loader for the admob_nativeadvanced unit with the app-install listener, native
     * options that carry video options built with a(false), and the failure listener. It then
     * sends a default request.
     */
    private void loadNativeAd() {
        com.google.android.gms.ads.b_2.a_2 builder = new com.google.android.gms.ads.b_2.a_2(getContext(), AppDataLoaded.prefs.getString("admob_nativeadvanced", ""));
        builder.a(new AppInstallAdLoadedListener());
        l videoOptions = new l.a_2()
                .a(false)
                .a();
        com.google.android.gms.ads.formats.c_2 nativeAdOptions = new com.google.android.gms.ads.formats.c_2.a_2().a(videoOptions).a();
        builder.a(nativeAdOptions);
        builder.a(new NativeAdFailedListener())
                .a()
                .a(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.layoutInflater = layoutInflater;
            // The current requested orientation is saved before the lock so that onDestroyView can
            // restore it.
            if (getActivity() != null) {
                savedOrientation = getActivity().getRequestedOrientation();
                // Lock rotation while the fragment is shown
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
            rootView = layoutInflater.inflate(R.layout.fragment_native_ad_sample, container, false);
            nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
            bannerContainer = rootView.findViewById(R.id.banner);
            // Offline, the layout is returned with no request, so neither fallback can run either.
            if (!AdUtils.isNetworkConnected(getActivity())) {
                return rootView;
            }
            loadNativeAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    /**
     * Adds the native_ad_unit layout to nativeAdContainer, finds the status label, AdChoices
     * container and reload button under rootView, and starts a Facebook ad for the facebook_native
     * id. Any exception is printed. If the button is missing, for example, the ad has already been
     * started when setOnClickListener throws.
     */
    public void setupFacebookNative(LayoutInflater layoutInflater) {
        try {
            nativeAdUnit = (LinearLayout) layoutInflater.inflate(R.layout.native_ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(nativeAdUnit);
            statusLabel = rootView.findViewById(R.id.native_ad_status);
            adChoicesContainer = rootView.findViewById(R.id.ad_choices_container);
            Button nativeAdButton = rootView.findViewById(R.id.load_native_ad_button);
            if (statusLabel != null) {
                statusLabel.setText("Requesting an ad...");
            }
            nativeAd = new m(getActivity(), AppDataLoaded.prefs.getString("facebook_native", ""));
            nativeAd.a(NativeAdFragment.this);
            nativeAd.i();
            nativeAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing when no facebook_native id is stored. Otherwise the
                    // current ad gets j() and is replaced by a new one with the same listener, so
                    // the identity check in a() accepts only the newest ad.
                    if (AppDataLoaded.prefs.getString("facebook_native", "").equals("")) {
                        return;
                    }
                    if (statusLabel != null) {
                        statusLabel.setText("Requesting an ad...");
                    }
                    nativeAd.j();
                    nativeAd = new m(getActivity(), AppDataLoaded.prefs.getString("facebook_native", ""));
                    nativeAd.a(NativeAdFragment.this);
                    nativeAd.i();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {
        if (nativeAd != null && nativeAd == ad) {
            if (nativeAdUnit == null) {
                return;
            }
            nativeAd.w();
            if (statusLabel != null) {
                statusLabel.setText("");
            }

            // adChoicesView is created at most once per view lifetime, because onDestroyView
            // resets it to null.
            if (adChoicesView == null && adChoicesContainer != null) {
                adChoicesView = new com.facebook.ads.b_2(getActivity(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);
            }
            populateFacebookNativeAd(nativeAd, nativeAdUnit, getActivity());
            nativeAd.a(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        final int id = view.getId();
                        String message;
                        if (id == R.id.native_ad_call_to_action) {
                            message = "Call to action button clicked";
                        } else if (id == R.id.native_ad_media) {
                            message = "Main image clicked";
                        } else {
                            message = "Other ad component clicked";
                        }
                        Log.d(tag, message);
                    }
                    // Returning false leaves the touch unconsumed, so the ad's own click handling
                    // still runs after logging.
                    return false;
                }
            });
        }
    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.c_2 error) {
        if (statusLabel != null) {
            // Fall back to an AdMob banner.
            nativeAdContainer.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.VISIBLE);
            AdUtils.initializeAds(getActivity());
            statusLabel.setText("Ad failed to load: " + error.b());

            // This banner has no listener, so if it fails there is no further fallback.
            adView = new e(getActivity());
            adView.setAdSize(d_2.a);
            adView.setAdUnitId(AppDataLoaded.prefs.getString("admob_banner", ""));
            com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();

            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

            adView.a(adRequestBuilder.build());
            bannerContainer.addView(adView);
        }
    }

    /**
     * Rebuilds nativeAdContainer with two children: the given nativeAdView, then a newly inflated
     * fb_native layout filled from the ad. Each call adds one AdChoices view to the fb_native
     * layout's own container, which is separate from the adChoicesContainer field. The
     * call-to-action button is shown only when l() is true, and INVISIBLE keeps its space when it
     * is false.
     */
    public void populateFacebookNativeAd(m nativeAd, View nativeAdView, Context context) {
        nativeAd.w();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        LinearLayout adView = (LinearLayout) inflater.inflate(
                R.layout.fb_native,
                nativeAdContainer,
                false);
        // Clearing the container also detaches nativeAdView, which setupFacebookNative added.
        // Without this, adding it again would throw because the view would still have a parent.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(nativeAdView);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Create ad choices view
        com.facebook.ads.b_2 adChoicesView = new com.facebook.ads.b_2(getActivity(), nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.n());
        nativeAdBody.setText(nativeAd.o());
        nativeAdSocialContext.setText(nativeAd.q());
        nativeAdCallToAction.setVisibility(nativeAd.l() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.p());
        sponsoredLabel.setText(nativeAd.r());
        // The title and the call-to-action button are the clickable views.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.a(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {
        Log.d(tag, "Ad Clicked");
    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {
        Log.d(tag, "onLoggingImpression");
    }

    @Override
    public void d(com.facebook.ads.a_2 ad) {
        if (nativeAd == ad) {
            Log.d(tag, "onMediaDownloaded");
        }
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(savedOrientation);
        }
        adChoicesContainer = null;
        nativeAdUnit = null;
        adChoicesView = null;
        statusLabel = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.w();
            nativeAd.j();
        }
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }
}
