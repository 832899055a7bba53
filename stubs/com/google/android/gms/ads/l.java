/*
 * Stand-in for AdMob's VideoOptions (com.google.android.gms.ads.l, as the callers name it)
 * and its Builder (l.a_2): a(boolean) is setStartMuted, a() build.
 */
package com.google.android.gms.ads;

public final class l {
    final boolean startMuted;

    private l(a_2 builder) {
        startMuted = builder.startMuted;
    }

    public static final class a_2 {
        private boolean startMuted = true;

        public a_2 a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public l a() {
            return new l(this);
        }
    }
}
