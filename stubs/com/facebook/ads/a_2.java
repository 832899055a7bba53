/*
 * Stand-in for the Facebook Audience Network's Ad (com.facebook.ads.a_2, as the callers
 * name it; the SDK is served but fails the verifier under Robolectric): what the banner
 * view and the native ad are, handed back to the listeners.
 */
package com.facebook.ads;

/**
 * No methods here, unlike the SDK's Ad, which declares loadAd() and destroy().
 */
public interface a_2 {
}
