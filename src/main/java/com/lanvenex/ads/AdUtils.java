/*
 * Static helpers shared by the ad fragments. One reports whether a mobile or Wi-Fi network is
 * connected. The other initializes the mobile ads library, but only when that check passes, and
 * reads the app id from AppDataLoaded.prefs.
 */
package com.lanvenex.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenex.AppDataLoaded;
import com.google.android.gms.ads.MobileAds;

public class AdUtils {

    /**
     * Checks mobile first, then Wi-Fi, and returns true on the first connected one. Any exception,
     * for example from a null context, is printed and yields false, so callers treat errors as
     * offline.
     */
    public static boolean isNetworkConnected(Context context){
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either network may be missing on the device
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else if(wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static String firebaseToken;
    public static int lastErrorCode;
    public static int actionCount;

    public static void initializeAds(Context context) {
        // Offline, nothing is initialized. Each fragment therefore calls this again just before it
        // builds its own ad request.
        if (isNetworkConnected(context)) {
            MobileAds.initialize(context, AppDataLoaded.prefs.getString("admob_app_id", ""));
        }
    }
}
