/*
 * Stand-in for the Facebook Audience Network's NativeAd (com.facebook.ads.m, as the
 * callers name it). a(listener) setAdListener, i() loadAd, j() destroy, w() unregisterView,
 * a(touchListener) setOnTouchListener, a(view, media, icon, clickables)
 * registerViewForInteraction; the loaded blank ad's texts: n() advertiser name, o() body,
 * q() social context, p() call to action (l() whether it has one), r() sponsored label.
 * Loads answer on the main looper (see c_2); a registered ad logs its impression and
 * reports clicks on its clickable views.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class m implements a_2 {
    private final Context context;
    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<View> registeredViews = new ArrayList<>();
    private o adListener;
    private View.OnTouchListener touchListener;
    private boolean loaded;
    private boolean destroyed;

    public m(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(o listener) {
        adListener = listener;
    }

    public void a(View.OnTouchListener listener) {
        touchListener = listener;
        for (View view : registeredViews) {
            view.setOnTouchListener(listener);
        }
    }

    public void i() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                c_2 error = c_2.errorFor(context, placementId);
                loaded = error == null;
                if (loaded) {
                    adListener.a(m.this);
                } else {
                    adListener.a(m.this, error);
                }
            }
        });
    }

    public void a(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        w();
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.b(m.this);
                    }
                }
            });
            view.setOnTouchListener(touchListener);
            registeredViews.add(view);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.c(m.this);
                }
            }
        });
    }

    public void w() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registeredViews.clear();
    }

    public void j() {
        w();
        destroyed = true;
        adListener = null;
    }

    public boolean l() {
        return loaded && !p().isEmpty();
    }

    public String n() {
        return "";
    }

    public String o() {
        return "";
    }

    public String p() {
        return "";
    }

    public String q() {
        return "";
    }

    public String r() {
        return "Sponsored";
    }
}
