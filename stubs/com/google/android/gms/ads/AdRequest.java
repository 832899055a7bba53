/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdRequest and its Builder. There is no
 * ad server: a request for an empty ad unit id fails (invalid request), one made while
 * no network is connected fails (network error), any other loads a blank ad. The answer
 * comes on the main looper, as the real SDK delivers it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class AdRequest {
    static final int ERROR_CODE_INVALID_REQUEST = 1;
    static final int ERROR_CODE_NETWORK_ERROR = 2;
    static final int LOADED = -1;

    final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = new HashSet<>(builder.testDevices);
    }

    /** Posts the answer to this request for adUnitId: LOADED or an error code. */
    void send(final Context context, final String adUnitId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    answer.answer(ERROR_CODE_INVALID_REQUEST);
                } else if (!isConnected(context)) {
                    answer.answer(ERROR_CODE_NETWORK_ERROR);
                } else {
                    answer.answer(LOADED);
                }
            }
        });
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] all = cm == null ? null : cm.getAllNetworkInfo();
        if (all == null) {
            return false;
        }
        for (NetworkInfo info : all) {
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    interface Answer {
        void answer(int result);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
