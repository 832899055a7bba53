/*
 * Stand-in for the Facebook Audience Network's AdListener (com.facebook.ads.d, as the
 * callers name it): a(ad) onAdLoaded, a(ad, error) onError, b(ad) onAdClicked,
 * c(ad) onLoggingImpression.
 */
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c_2 error);

    void b(a_2 ad);

    void c(a_2 ad);
}
