/*
 * Stand-in for the Facebook Audience Network's AdError (com.facebook.ads.c_2, as the
 * callers name it): b() is getErrorMessage. There is no ad server: a request for an
 * empty placement id gets no fill, one made while no network is connected a network
 * error, any other a blank ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class c_2 {
    private final int code;
    private final String message;

    c_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String b() {
        return message;
    }

    /** The error a request for placementId meets now, or null when a blank ad loads. */
    static c_2 errorFor(Context context, String placementId) {
        // The SDK asks its server; this stub decides from placementId and network.
        if (placementId == null || placementId.isEmpty()) {
            return new c_2(1001, "No Fill");
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] all = cm == null ? null : cm.getAllNetworkInfo();
        if (all != null) {
            for (NetworkInfo info : all) {
                if (info != null && info.isConnected()) {
                    return null;
                }
            }
        }
        return new c_2(1000, "Network Error");
    }
}
