/*
 * Stand-in for AdMob's banner AdView (com.google.android.gms.ads.e, as the callers name
 * it): a view of the ad size's dp that loads a blank ad through the stand-in AdRequest.
 * a(request) is loadAd, c() is destroy.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class e extends FrameLayout {
    private d_2 adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public e(Context context) {
        super(context);
    }

    public void setAdSize(d_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest request) {
        // Only a missing ad size throws here, and a null ad unit id goes on to fail with an
        // invalid-request code. AdMob's AdView throws when either one is unset.
        if (adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        request.send(getContext(), adUnitId, new AdRequest.Answer() {
            @Override
            public void answer(int result) {
                if (destroyed || adListener == null) {
                    return;
                }
                if (result == AdRequest.LOADED) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(result);
                }
            }
        });
    }

    public void c() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.width * density);
        int height = adSize == null ? 0 : Math.round(adSize.height * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
