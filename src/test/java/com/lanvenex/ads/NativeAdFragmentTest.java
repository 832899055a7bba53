/*
 * Checks the native ad fragment's chain. With an id set it shows an AdMob app-install ad. With an
 * empty AdMob id it shows a Facebook native ad, and with both native ids empty it shows an AdMob
 * banner in place of the native container. Offline, no ad is requested. It also checks that the
 * screen's orientation is held while the fragment is shown and released once it is removed.
 */
package com.lanvenex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.e;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.lanvenex.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFragmentTest {
    private final NativeAdFragment fragment = new NativeAdFragment();

    private <T extends View> T find(int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void admobAppInstallAdFillsTheContainerWhileOrientationIsHeld() {
        AdTestHost.online(true);
        FragmentActivity activity = AdTestHost.show(fragment, "admob_nativeadvanced", "nat");
        // The orientation is locked as soon as the fragment is added, before any ad has answered.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, activity.getRequestedOrientation());
        ShadowLooper.idleMainLooper();
        ViewGroup container = find(R.id.native_ad_container);
        NativeAppInstallAdView ad = (NativeAppInstallAdView) container.getChildAt(0);
        assertEquals(1, container.getChildCount());
        assertNotNull(ad.getHeadlineView());
        // The star rating view stays in the layout but is hidden, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
        AdTestHost.remove(activity, fragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void failedAdmobFallsBackToFacebookNativeWhichReloads() {
        AdTestHost.online(true);
        // An empty AdMob id makes the AdMob step fail, so the Facebook native id is used instead.
        AdTestHost.show(fragment, "admob_nativeadvanced", "", "facebook_native", "fbn");
        ShadowLooper.idleMainLooper();
        TextView status = find(R.id.native_ad_status);
        assertEquals("", status.getText().toString());
        assertNotNull(find(R.id.native_ad_title));
        assertEquals("Sponsored", ((TextView) find(R.id.native_ad_sponsored_label)).getText().toString());
        // The ad-choices container holds one view once the Facebook ad is shown.
        assertEquals(1, ((ViewGroup) find(R.id.ad_choices_container)).getChildCount());
        find(R.id.load_native_ad_button).performClick();
        // Pressing the load button sets the status at once. Idling lets the new ad arrive and
        // clears the status again.
        assertEquals("Requesting an ad...", status.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals("", status.getText().toString());
        assertEquals(2, ((ViewGroup) find(R.id.native_ad_container)).getChildCount()); // the ad unit and the new ad
    }

    @Test
    public void failedFacebookNativeFallsBackToAnAdmobBanner() {
        AdTestHost.online(true);
        // Both native ids are empty and a banner id is given, so the chain ends at the AdMob
        // banner.
        AdTestHost.show(fragment, "admob_nativeadvanced", "", "facebook_native", "", "admob_banner", "adm");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, find(R.id.native_ad_container).getVisibility());
        ViewGroup banner = find(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof e);
        // The status label keeps the failure text even after the banner has been shown.
        assertEquals("Ad failed to load: No Fill", ((TextView) find(R.id.native_ad_status)).getText().toString());
    }

    @Test
    public void offlineNoAdIsAskedFor() {
        AdTestHost.online(false);
        AdTestHost.show(fragment, "admob_nativeadvanced", "nat");
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) find(R.id.native_ad_container)).getChildCount());
    }
}
