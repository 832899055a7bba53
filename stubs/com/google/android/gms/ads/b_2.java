/*
 * Stand-in for AdMob's AdLoader (com.google.android.gms.ads.b_2, as the callers name it)
 * and its Builder (b_2.a_2): a(listener) forAppInstallAd, a(options) withNativeAdOptions,
 * a(adListener) withAdListener, a() build; the loader's a(request) is loadAd. A loaded
 * request hands the listener a blank app-install ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.f;

public final class b_2 {
    private final a_2 builder;

    private b_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(AdRequest request) {
        request.send(builder.context, builder.adUnitId, new AdRequest.Answer() {
            @Override
            public void answer(int result) {
                if (result == AdRequest.LOADED) {
                    if (builder.appInstallListener != null) {
                        builder.appInstallListener.a(new f());
                    }
                    if (builder.adListener != null) {
                        builder.adListener.onAdLoaded();
                    }
                } else if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(result);
                }
            }
        });
    }

    public static final class a_2 {
        final Context context;
        final String adUnitId;
        f.a_2 appInstallListener;
        c_2 options;
        AdListener adListener;

        public a_2(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public a_2 a(f.a_2 listener) {
            appInstallListener = listener;
            return this;
        }

        /**
         * In this stub the options are kept but never read, whereas AdMob's AdLoader applies
         * NativeAdOptions to the native ads it loads.
         */
        public a_2 a(c_2 nativeAdOptions) {
            options = nativeAdOptions;
            return this;
        }

        public a_2 a(AdListener listener) {
            adListener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
