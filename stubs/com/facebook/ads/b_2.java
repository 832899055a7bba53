/*
 * Stand-in for the Facebook Audience Network's AdChoicesView (com.facebook.ads.b_2, as the
 * callers name it): the frame for a native ad's AdChoices mark (blank ads have none).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class b_2 extends RelativeLayout {

    public b_2(Context context, m nativeAd, boolean expandable) {
        // The ad is ignored here; the SDK's view shows the ad's AdChoices icon.
        super(context);
    }
}
