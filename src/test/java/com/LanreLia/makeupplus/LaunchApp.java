/*
 * A single Robolectric test that doubles as a command-line launcher: main runs it through
 * JUnitCore and turns any failure into exit status 1. The test writes the server's URLs into the
 * app's preferences, polls until the splash screen starts its next activity, builds that activity
 * from the same intent, and lets it settle for 3 s. Then it dumps the shown texts and a PNG of the
 * decor view and stops the server.
 */
package com.LanreLia.makeupplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.AppDataLoaded;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.StandInServer;

/**
 * Starts the app as the phone's launcher would, under Robolectric: the Application, then
 * SplashScreenActivity with its 3 s, then the screen it opens. The app's two server
 * settings point at the stand-in server. Prints the visible texts of the screen it lands
 * on and writes target/screenshot.png. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static void main(String[] args) {
        // Only the first failure's trace is printed, since exit ends the run at once; no failures
        // gives status 0.
        for (Failure failure : JUnitCore.runClasses(LaunchApp.class).getFailures()) {
            System.out.println(failure.getTrace());
            System.exit(1);
        }
        System.exit(0);
    }

    @Test
    public void launch() throws Exception {
        // The data file defaults to the stubs path unless the standin.data system property names
        // another one.
        StandInServer server = new StandInServer(0, System.getProperty("standin.data", "stubs/standin/server/data.json"));
        AppDataLoaded.prefsEditor.putString("app_data_url", server.appDataUrl())
                .putString("catalog_url", server.catalogUrl()).commit();
        Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next = null;
        // Polls for up to 10 s of wall-clock time, idling the main looper so the splash timer and
        // network callbacks can run; the loop needs a started activity, or next stays null for the
        // following line.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The class named in the intent is loaded by reflection, so whichever screen the splash
        // chose is built with its own extras.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // A fixed 3 s of idling lets asynchronous loads fill in before the snapshot.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        // Needs a laid-out decor view, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk that skips any view not shown, and with it its whole subtree, printing
     * non-empty texts indented by two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
