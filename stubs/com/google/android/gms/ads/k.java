/*
 * Stand-in for AdMob's VideoController (com.google.android.gms.ads.k, as the callers name
 * it): a(callbacks) is setVideoLifecycleCallbacks, b() hasVideoContent. The blank ads
 * carry no video. k.a_2 is VideoLifecycleCallbacks, a() its onVideoEnd.
 */
package com.google.android.gms.ads;

public final class k {
    private final boolean hasVideo;
    private a_2 callbacks;

    public k(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    /**
     * Never invoked here, unlike AdMob's controller.
     */
    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    public boolean b() {
        return hasVideo;
    }

    public abstract static class a_2 {
        public void a() {
        }
    }
}
