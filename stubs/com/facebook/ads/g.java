/*
 * Stand-in for the Facebook Audience Network's banner AdView (com.facebook.ads.g, as the
 * callers name it): a() is loadAd, b() destroy. It loads a blank ad (see c_2), answering
 * on the main looper: onAdLoaded then, being on screen, onLoggingImpression; or onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class g extends RelativeLayout implements a_2 {
    private final String placementId;
    private final f adSize;
    private d adListener;
    private boolean destroyed;

    public g(Context context, String placementId, f adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(d adListener) {
        this.adListener = adListener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                c_2 error = c_2.errorFor(getContext(), placementId);
                if (error != null) {
                    adListener.a(g.this, error);
                    return;
                }
                adListener.a(g.this);
                // Logged at once, unlike the SDK, which waits until the banner is seen.
                adListener.c(g.this);
            }
        });
    }

    public void b() {
        destroyed = true;
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.height * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
