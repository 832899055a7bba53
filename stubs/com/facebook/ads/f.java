/*
 * Stand-in for the Facebook Audience Network's AdSize (com.facebook.ads.f, as the callers
 * name it): c = BANNER_HEIGHT_50, d = BANNER_HEIGHT_90 (full width, height in dp).
 */
package com.facebook.ads;

public final class f {
    public static final f c = new f(-1, 50);
    public static final f d = new f(-1, 90);

    final int width;
    final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
