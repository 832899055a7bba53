/*
 * Test helper that shows an ad fragment in a Robolectric activity after writing its ad ids to the
 * shared prefs. It also takes the fragment off again and switches the network state that the ad
 * code sees.
 */
package com.lanvenex.ads;


import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.LanreLia.makeupplus.SplashScreenActivityTest;
import com.lanvenex.AppDataLoaded;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Hosts an ad fragment in an activity, as the app's screens do; sets the ad ids and the network. */
class AdTestHost {

    static void online(boolean on) {
        SplashScreenActivityTest.setOnline(on);
    }

    /**
     * prefs must come as key, value pairs. commit writes them at once, so the fragment sees them
     * when it is added.
     */
    static FragmentActivity show(Fragment fragment, String... prefs) {
        for (int i = 0; i < prefs.length; i += 2) {
            AppDataLoaded.prefs.edit().putString(prefs[i], prefs[i + 1]).commit();
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static void remove(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }
}
