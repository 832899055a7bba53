/*
 * Stand-in for AdMob's AdSize (com.google.android.gms.ads.d_2, as the callers name it):
 * a = BANNER, 320x50 dp.
 */
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 a = new d_2(320, 50);

    final int width;
    final int height;

    public d_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
