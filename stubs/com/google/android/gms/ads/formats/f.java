/*
 * Stand-in for AdMob's formats.NativeAppInstallAd (com.google.android.gms.ads.formats.f,
 * as the callers name it): the blank ad the stand-in loader delivers, with empty texts,
 * a transparent icon and image, no video, and no price, store or rating.
 * b() headline, c() images, d() body, e() icon, f() call to action, g() star rating,
 * h() store, i() price, j() video controller. f.a_2 is OnAppInstallAdLoadedListener.
 */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.k;

import java.util.Collections;
import java.util.List;

public class f extends b_2 {
    private final k videoController = new k(false);
    private final b_2.b_3 blankImage = new b_2.b_3() {
        @Override
        public Drawable a() {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    };

    public CharSequence b() {
        return "";
    }

    public List<b_2.b_3> c() {
        return Collections.singletonList(blankImage);
    }

    public CharSequence d() {
        return "";
    }

    public b_2.b_3 e() {
        return blankImage;
    }

    public CharSequence f() {
        return "";
    }

    public Double g() {
        return null;
    }

    public CharSequence h() {
        return null;
    }

    public CharSequence i() {
        return null;
    }

    public k j() {
        return videoController;
    }

    public interface a_2 {
        void a(f ad);
    }
}
