/*
 * Checks the banner fragment's loading chain: an AdMob banner when online with an id, and nothing
 * when offline or when the id is empty. When the AdMob request fails it shows a Facebook banner,
 * and when that fails too it shows a status text and a refresh button. Requests are answered only
 * when the main looper is idled, so a test can switch the network between showing the fragment and
 * idling.
 */
package com.lanvenex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.e;
import com.lanvenex.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdFragmentTest {
    private final BannerAdFragment fragment = new BannerAdFragment();

    private ViewGroup container() {
        return fragment.getView().findViewById(R.id.bannerAdContainer);
    }

    private View refresh() {
        return fragment.getView().findViewById(R.id.refreshBannerButton);
    }

    @Test
    public void admobBannerLoadsAndGoesWithTheFragment() {
        AdTestHost.online(true);
        FragmentActivity activity = AdTestHost.show(fragment, "admob_banner", "adm", "facebook_banner", "fb");
        ShadowLooper.idleMainLooper();
        View banner = container().getChildAt(0);
        // The AdMob banner view class is e. A single child means no Facebook banner was added.
        assertTrue(banner instanceof e);
        assertEquals(1, container().getChildCount());
        AdTestHost.remove(activity, fragment);
        // Removing the fragment must also take the banner out of its container.
        assertNull(banner.getParent());
    }

    @Test
    public void offlineOrWithoutAdmobIdTheContainerStaysEmpty() {
        AdTestHost.online(false);
        AdTestHost.show(fragment, "admob_banner", "adm", "facebook_banner", "fb");
        ShadowLooper.idleMainLooper();
        assertEquals(0, container().getChildCount());
        AdTestHost.online(true);
        BannerAdFragment noId = new BannerAdFragment();
        // With an empty AdMob id no banner is added, even when online.
        AdTestHost.show(noId, "admob_banner", "");
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) noId.getView().findViewById(R.id.bannerAdContainer)).getChildCount());
    }

    @Test
    public void failedAdmobFallsBackToFacebookThenToTheRefreshButton() {
        AdTestHost.online(true);
        AdTestHost.show(fragment, "admob_banner", "adm", "facebook_banner", "fb");
        AdTestHost.online(false); // the requests go out after the network went
        ShadowLooper.idleMainLooper();
        TextView status = fragment.getView().findViewById(R.id.bannerStatusLabel);
        // The Facebook banner (class g) is expected at index 1, after the first child. The label
        // shows the error and the refresh button appears.
        assertTrue(container().getChildAt(1) instanceof com.facebook.ads.g);
        assertEquals("Ad failed to load: Network Error", status.getText().toString());
        assertEquals(View.VISIBLE, refresh().getVisibility());

        AdTestHost.online(true);
        refresh().performClick();
        // The status text is set before any answer comes. The next idle clears it, hides the
        // button again and adds a new Facebook banner at the end.
        assertEquals("Requesting an ad...", status.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals("", status.getText().toString());
        assertEquals(View.GONE, refresh().getVisibility());
        assertTrue(container().getChildAt(container().getChildCount() - 1) instanceof com.facebook.ads.g);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsTheFacebookBannerIsTall() {
        AdTestHost.online(true);
        AdTestHost.show(fragment, "admob_banner", "adm", "facebook_banner", "fb");
        AdTestHost.online(false);
        ShadowLooper.idleMainLooper();
        View fb = container().getChildAt(1);
        fb.measure(0, 0);
        // With the sw600dp qualifier the Facebook banner measures 90 dp tall, for example 180 px
        // at density 2. measure(0, 0) passes unspecified specs, so the view picks its own height.
        assertEquals(Math.round(90 * fb.getResources().getDisplayMetrics().density), fb.getMeasuredHeight());
    }
}
