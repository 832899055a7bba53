/*
 * Stand-in for the over-scroll decoration library (overscroll-decor, obfuscated as
 * a.a.a.a.a.g), which no registry serves: it turns each view's over-scroll effect on.
 */
package a.a.a.a.a;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

public class g {

    /** Over-scroll for a list; orientation 0 is vertical, 1 horizontal. */
    public static void a(RecyclerView recyclerView, int orientation) {
        // The library bounces along orientation; ignored here.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void a(HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    public static void a(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
