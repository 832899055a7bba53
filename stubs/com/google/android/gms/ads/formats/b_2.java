/*
 * Stand-in for AdMob's formats.NativeAd (com.google.android.gms.ads.formats.b_2, as the
 * callers name it) and its Image (b_2.b_3, whose a() is getDrawable).
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class b_2 {

    public abstract static class b_3 {
        public abstract Drawable a();
    }
}
