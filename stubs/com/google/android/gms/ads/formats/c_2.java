/*
 * Stand-in for AdMob's formats.NativeAdOptions (com.google.android.gms.ads.formats.c_2,
 * as the callers name it) and its Builder (c_2.a_2): a(videoOptions) is setVideoOptions,
 * a() build.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

public final class c_2 {
    final l videoOptions;

    private c_2(a_2 builder) {
        videoOptions = builder.videoOptions;
    }

    public static final class a_2 {
        private l videoOptions;

        public a_2 a(l videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
