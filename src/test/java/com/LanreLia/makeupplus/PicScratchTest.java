package com.LanreLia.makeupplus;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PicScratchTest {
    @Test
    public void probe() {
        MainActivity main = PictureEntryTest.main();
        View b = main.findViewById(R.id.btnCamera);
        final boolean[] started = {false};
        AnimationHelper.getInstance().pulse(b, new ActionCallback() { public void onResult(Object o) { System.out.println("PROBE end at " + SystemClock.uptimeMillis()); }});
        System.out.println("PROBE right after pulse: " + AnimationHelper.getInstance().isAnimating + " t=" + SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("PROBE after idle: " + AnimationHelper.getInstance().isAnimating + " t=" + SystemClock.uptimeMillis());
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS); System.out.println("PROBE t=" + SystemClock.uptimeMillis() + " anim=" + AnimationHelper.getInstance().isAnimating); }
    }
}
