/*
 * Stand-in for AdMob's com.google.android.gms.ads.MobileAds: initialize() has no ad
 * server to reach, so there is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
