/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdListener (play-services-ads is not
 * served): the callbacks an ad delivers on the main looper. Each does nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
