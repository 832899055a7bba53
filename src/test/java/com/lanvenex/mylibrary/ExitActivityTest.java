/*
 * Robolectric tests for the exit screen that lists other apps. Its catalogue comes from a server
 * answer, a cached copy or a bundled asset, and fills the Home, Apps and Games tabs and the More
 * Apps screen. The lists live in public static ArrayList fields of ExitActivity, so each test
 * empties them first. Every launch idles the main looper so posted work runs. Other tests cover
 * failure answers, the seven-second fallback, blink and slider timers, the privacy dialog and the
 * back button.
 */
package com.lanvenex.mylibrary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvenex.AppConstants;
import com.LanreLia.makeupplus.SplashScreenActivityTest;
import com.lanvenex.AppDataLoaded;
import com.lanvenex.fragment.AppsFragment;
import com.lanvenex.fragment.GamesFragment;
import com.lanvenex.fragment.HomeFragment;
import com.lanvenex.slider.ClickableViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * Class name stored under main_class. The tests expect Continue and Exit to launch it.
     */
    private static final String MAIN = "com.LanreLia.makeupplus.MainActivity";
    private ExitActivity activity;

    @Before
    public void reset() throws Exception {
        // Empties every public ArrayList field, read as a static, so lists filled by an earlier
        // launch don't add to this test's counts.
        for (Field f : ExitActivity.class.getFields()) {
            if (f.getType() == ArrayList.class) ((ArrayList<?>) f.get(null)).clear();
        }
        // Statics keep their values from one launch to the next, so layoutToggle is set back to 0
        // as well.
        ExitActivity.layoutToggle = 0;
        AppDataLoaded.prefsEditor.putString("main_class", MAIN).commit();
    }

    private void offline() {
        SplashScreenActivityTest.setOnline(false);
    }

    private void start() {
        // setup() creates, starts and resumes the activity. Idling then runs whatever it posted to
        // the main thread.
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private static String firstName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString();
    }

    /**
     * Each call takes the next started activity off the application's queue, so two calls return
     * two different starts.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts a server holding the answer under the package's key in its catalog, points
     * catalog_url at it and launches the screen. The answer arrives on another thread, so the loop
     * sleeps and idles up to 200 times 50 ms, 10 seconds in all, until the check holds. The server
     * is stopped in finally, even if the launch throws.
     */
    private void startWith(JSONObject answer, BooleanSupplier answered) throws Exception {
        StandInServer server = new StandInServer(0, new JSONObject().put("catalog",
                new JSONObject().put("com.LanreLia.makeupplus", answer)));
        AppDataLoaded.prefsEditor.putString("catalog_url", server.catalogUrl()).commit();
        try {
            start();
            for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            server.stop();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void catalogueFromTheServerFillsTheTabs() throws Exception {
        JSONArray content = new JSONArray();
        // One digit per entry gives its top value, for 17 entries Srv0 to Srv16. Srv7 is the only
        // entry with top 2 and Srv9 the only one with top 5, which the tab checks below rely on.
        String tops = "00000012356666667";
        for (int i = 0; i < tops.length(); i++) {
            content.put(new JSONObject().put("top", "" + tops.charAt(i)).put("app_name", "Srv" + i)
                    .put("app_icon", "").put("app_link", "https://store.example/" + i).put("app_banner", ""));
        }
        JSONObject answer = new JSONObject().put("status", "success").put("data", "{}").put("content", content);
        startWith(answer, () -> !ExitActivity.allNames.isEmpty());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Srv9", firstName(tab(GamesFragment.class).findViewById(R.id.recycle_tab1)));
        assertEquals("Srv7", firstName(tab(AppsFragment.class).findViewById(R.id.recycle_tab1)));
        View home = tab(HomeFragment.class);
        assertEquals("Srv0", firstName(home.findViewById(R.id.recycle_tab4)));
        File cache = new File(activity.getFilesDir(), "offline_data_ravido.txt");
        // The whole answer is written to the cache file, down to its last entry.
        assertTrue(new String(Files.readAllBytes(cache.toPath())).contains("Srv16"));

        ClickableViewPager slider = home.findViewById(R.id.pager);
        String link = ExitActivity.allLinks.get(slider.getCurrentItem());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which should open the link of
        // the page shown.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(link, next().getDataString());
    }

    @Test
    public void aFailedAnswerOffersTheUpdateOrSaysSo() throws Exception {
        JSONObject failed = new JSONObject().put("status", "failed").put("package_name", "https://store.example/new");
        startWith(failed, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // put changes the same object, so this second answer has an empty package_name. This time
        // the wait is for more than one toast.
        startWith(failed.put("package_name", ""), () -> ShadowToast.shownToastCount() > 1);
        assertEquals("Something Server Problem.....", ShadowToast.getTextOfLatestToast());
        assertTrue(ExitActivity.allNames.isEmpty());
    }

    @Test
    public void moreAppsListsTheChosenCategory() {
        offline();
        start();
        tab(HomeFragment.class).findViewById(R.id.home_more2).performClick();
        // The second More button sets the shared category to 2 and opens MoreAppActivity.
        assertEquals(2, AppConstants.sharedValue);
        Intent more = next();
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        MoreAppActivity screen = Robolectric.buildActivity(MoreAppActivity.class, more).setup().get();
        RecyclerView category = screen.findViewById(R.id.more_tab1);
        // The bundled category has three apps, headed by Photo Frames, and all 17 apps appear in
        // the second list.
        assertEquals(3, category.getAdapter().getItemCount());
        assertEquals("Photo Frames", firstName(category));
        category.getChildAt(0).performClick();
        assertEquals(ExitActivity.category2Links.get(0), next().getDataString());
        RecyclerView all = screen.findViewById(R.id.more_tab2);
        assertEquals(17, all.getAdapter().getItemCount());
    }

    @Test
    public void offlineReadsTheCacheElseTheBundledCatalogue() throws Exception {
        offline();
        start();
        // Offline with no cache, the bundled asset is read: 17 apps, four of them in category 5.
        assertEquals(17, ExitActivity.allNames.size());
        assertEquals("Puzzle Quest", ExitActivity.category5Names.get(0));
        assertEquals(4, ExitActivity.category5Names.size());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());

        // A copy of the bundled data with its first name changed is saved as the cache, so the
        // next launch shows which source it read.
        activity.saveOfflineData(activity, activity.readOfflineAsset().replace("Photo Collage", "Cached App"));
        // No reset runs between these two launches, so the screen itself must clear the lists
        // before filling them.
        start();
        assertEquals("Cached App", ExitActivity.allNames.get(0));
        assertEquals(4, ExitActivity.category5Names.size()); // opened again: nothing is listed twice
    }

    /** The times the views' visibility changed, looked at every 20 ms for the given time. */
    private static List<Long> flips(long millis, View... views) throws InterruptedException {
        // Each sample idles the main looper so posted toggles run. The time recorded is the one
        // read before the sleep. With several views, one instant may be recorded more than once.
        List<Long> flips = new ArrayList<>();
        int[] last = new int[views.length];
        for (int i = 0; i < views.length; i++) last[i] = views[i].getVisibility();
        for (long begin = System.currentTimeMillis(), now = begin; now - begin < millis; now = System.currentTimeMillis()) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < views.length; i++) {
                if (views[i].getVisibility() != last[i]) flips.add(now);
                last[i] = views[i].getVisibility();
            }
        }
        return flips;
    }

    @Test
    public void blinkingKeepsOneBeatAndStopsWithTheScreenAsTheSliderDoes() throws Exception {
        offline();
        // Threads alive before the launch are noted, so only threads started by the screen are
        // counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<ExitActivity> screen = Robolectric.buildActivity(ExitActivity.class).setup();
        activity = screen.get();
        ShadowLooper.idleMainLooper();
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        // java.util.Timer names its thread Timer-N, so only timer threads are kept.
        timers.removeIf(thread -> !thread.getName().startsWith("Timer"));
        assertEquals(1, timers.size()); // the Home tab's slider

        RecyclerView apps = tab(AppsFragment.class).findViewById(R.id.recycle_tab1);
        RecyclerView.ViewHolder row = apps.findViewHolderForAdapterPosition(0);
        // Binding the same row a second time must not start a second blink schedule.
        apps.getAdapter().onBindViewHolder(row, 0); // bound again, as a recycled row is
        View badge = row.itemView.findViewById(R.id.blick_new);
        List<Long> flips = flips(1700, badge);
        assertTrue(flips.toString(), flips.size() >= 2);
        for (int i = 1; i < flips.size(); i++) {
            // The test needs at least two flips in 1.7 s, each more than 350 ms after the one
            // before, so the badge keeps one beat after being bound twice.
            assertTrue(flips.toString(), flips.get(i) - flips.get(i - 1) > 350);
        }

        View startButton = activity.findViewById(R.id.start_ss);
        screen.pause().stop().destroy();
        // After destroy, neither the badge nor the start button may change within 1.2 s, and each
        // timer thread must end within 2 s.
        assertEquals(0, flips(1200, badge, startButton).size());
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void noAnswerInSevenSecondsFallsBackToTheBundledCatalogue() {
        // The test expects no answer from this catalog URL, so the screen's own timeout decides
        // what is shown.
        AppDataLoaded.prefsEditor.putString("catalog_url", "http://127.0.0.1:9/").commit();
        start();
        // idleFor moves the main looper's clock. At 6.9 s nothing is loaded, and by 7.1 s the 17
        // bundled apps are.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertTrue(ExitActivity.allNames.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(17, ExitActivity.allNames.size());
    }

    @Test
    public void privacyCheckboxEnablesContinue() {
        offline();
        start();
        activity.findViewById(R.id.start_view).performClick();
        // Clicking start_view opens the privacy dialog. Continue starts disabled and follows the
        // accept box's state.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView proceed = dialog.findViewById(R.id.Continue);
        View accept = dialog.findViewById(R.id.accept);
        assertFalse(proceed.isEnabled());
        accept.performClick();
        assertTrue(proceed.isEnabled());
        accept.performClick();
        assertFalse(proceed.isEnabled());
        assertEquals("Please agree terms", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.privacy_term).performClick();
        assertEquals("Network Not Available...", ShadowToast.getTextOfLatestToast());

        accept.performClick();
        proceed.performClick();
        assertFalse(dialog.isShowing());
        // Continuing dismisses the dialog, sets skip_dialog to 1 and starts the main class.
        assertEquals(1, AppDataLoaded.prefs.getInt("skip_dialog", 0));
        assertEquals(MAIN, next().getComponent().getClassName());
    }

    @Test
    public void backAsksForStartThenTogglesTheExitSheet() {
        offline();
        start();
        // The first launch shows topPanel1. There, back only shows a toast and leaves the exit
        // sheet hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topPanel1).getVisibility());
        activity.onBackPressed();
        assertEquals("Press On Start button", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_view).getVisibility());

        // The second launch shows topPanel2, where back toggles the exit sheet in and out.
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topPanel2).getVisibility());
        View sheet = activity.findViewById(R.id.dialog_view);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, sheet.getVisibility());

        // Back shows the sheet again. home_exit starts the main class, and yes finishes the screen
        // and sets splash_not to "splash".
        activity.onBackPressed();
        activity.findViewById(R.id.home_exit).performClick();
        assertEquals(MAIN, next().getComponent().getClassName());
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("splash", AppDataLoaded.prefs.getString("splash_not", ""));
    }
}
