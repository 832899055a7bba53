/*
 * Stand-in for the Facebook Audience Network's NativeAdListener (com.facebook.ads.o, as
 * the callers name it): the ad listener plus d(ad), onMediaDownloaded.
 */
package com.facebook.ads;

public interface o extends d {
    void d(a_2 ad);
}
