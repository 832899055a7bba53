/*
 * Shows an entry screen that loads a catalogue of app listings, sorts it into public static
 * per-category lists, and puts a privacy dialog and an interstitial ad in front of the main
 * activity. onCreate starts the ad load, reads settings from AppDataLoaded.prefs, and either posts
 * the catalogue request or parses a cached file or a bundled asset. fetchAppData also sets a
 * seven-second timer that falls back to the same offline data if no response has been handled by
 * then, with the field responseReceived deciding which path wins. A successful parse clears and
 * refills the lists, pads short categories from the full list, and builds a three-tab pager. The
 * back button slides an exit panel in and out, and a local broadcast receiver, registered from
 * onResume until onPause, subscribes to Firebase topics.
 */
package com.lanvenex.mylibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvenex.AppDataLoaded;
import com.lanvenex.ads.AdUtils;
import com.lanvenex.firebase.MyFirebaseMessagingService;
import com.lanvenex.fragment.AppsFragment;
import com.lanvenex.fragment.GamesFragment;
import com.lanvenex.fragment.HomeFragment;
import com.lanvenex.network.RequestQueueSingleton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static lists below are shared by every instance and outlive any one of them, so each parse
 * clears them before filling them again. The other fields hold state for one screen.
 */
public class ExitActivity extends AppCompatActivity {
    /**
     * Assigned only when a parse reaches the pager setup; until then it is null.
     */
    public ViewPager viewPager;
    private InterstitialAd interstitialAd;
    /**
     * 0 while the exit panel is hidden and 1 while it is shown. onBackPressed flips it and the
     * panel's "no" button resets it to 0.
     */
    private int dialogShown;

    private TabLayout tabLayout;
    private String offlineData;
    /**
     * responseReceived starts at 0 and is set to 1 by whichever runs first, the network response
     * or the seven-second fallback, so the catalogue is built once per fetch. completedVideoDay
     * keeps the day value read in checkVideoUnlock.
     */
    private int responseReceived = 0, completedVideoDay;
    /**
     * Set in onDestroy; the blink loop checks it and stops rescheduling itself.
     */
    private boolean destroyed;
    private View dialogView;
    /**
     * Created once in onCreate. Its content view is set again on each tap of the start area while
     * the dialog is still required.
     */
    private Dialog privacyDialog;
    private ImageView loadingImage;
    private TextView startButton;
    /**
     * Resolved by reflection from the "main_class" preference. It stays null if the class lookup
     * throws.
     */
    private Class<?> mainActivityClass;
    private SharedPreferences permissionPrefs;
    /**
     * Both values are sent as POST parameters in fetchAppData.
     */
    private String appPackageName, versionCode;
    private AnimationDrawable loadingAnimation;
    private BroadcastReceiver registrationReceiver;
    /**
     * For each "top" value 0, 1, 2, 3, 5, 6 and 7 there are three parallel lists, holding the
     * name, icon and link of one item at the same index. There is no list for "4". Items with a
     * top value outside these go only into the allNames, allIcons, allLinks and allBanners lists.
     */
    public static ArrayList<String> category0Names = new ArrayList<>();
    public static ArrayList<String> category0Icons = new ArrayList<>();
    public static ArrayList<String> category0Links = new ArrayList<>();
    public static ArrayList<String> category1Names = new ArrayList<>();
    public static ArrayList<String> category1Icons = new ArrayList<>();
    public static ArrayList<String> category1Links = new ArrayList<>();
    public static ArrayList<String> category2Names = new ArrayList<>();
    public static ArrayList<String> category2Icons = new ArrayList<>();
    public static ArrayList<String> category2Links = new ArrayList<>();
    public static ArrayList<String> category3Names = new ArrayList<>();
    public static ArrayList<String> category3Icons = new ArrayList<>();
    public static ArrayList<String> category3Links = new ArrayList<>();
    /**
     * The allBanners, allNames, allIcons and allLinks lists get one entry per catalogue item, in
     * content order, whatever the category. Index i therefore matches content item i, and
     * fillDefaultApps borrows from these lists by index.
     */
    public static ArrayList<String> allBanners = new ArrayList<>();
    public static ArrayList<String> allNames = new ArrayList<>();
    public static ArrayList<String> allIcons = new ArrayList<>();
    public static ArrayList<String> allLinks = new ArrayList<>();
    public static ArrayList<String> category5Names = new ArrayList<>();
    public static ArrayList<String> category5Icons = new ArrayList<>();
    public static ArrayList<String> category5Links = new ArrayList<>();
    public static ArrayList<String> category6Names = new ArrayList<>();
    public static ArrayList<String> category6Icons = new ArrayList<>();
    public static ArrayList<String> category6Links = new ArrayList<>();
    public static ArrayList<String> category7Names = new ArrayList<>();
    public static ArrayList<String> category7Icons = new ArrayList<>();
    public static ArrayList<String> category7Links = new ArrayList<>();
    /**
     * Static, so its value carries from one creation of this activity to the next in the same
     * process. onCreate flips it: a first creation sees 0, shows topPanel1 and stores 1; the next
     * sees 1, shows topPanel2 and stores 0. Leaving through the start button sets it back to 0.
     */
    public static int layoutToggle;
    /**
     * Holds the "top" value of the catalogue item read most recently.
     */
    public static String currentTopCategory;

    /**
     * The layout is set first because every later findViewById depends on it. After that it asks
     * for permissions, starts loading the ad, reads settings, wires the start area and starts
     * loading the catalogue. The receiver is only created here; onResume registers it.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exit_main);

        // Requests location, camera and storage access if location or camera is not yet granted.
        ensurePermissions();
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from preferences under the key as spelled there. If the key is
        // absent, the default is an empty string.
        interstitialAd.setAdUnitId(AppDataLoaded.prefs.getString("admob_intrestial", ""));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Of these callbacks, only onAdClosed acts. It opens the main activity, so whenever the ad
        // is shown, the main screen follows once the user closes it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {
                startActivity(new Intent(ExitActivity.this, mainActivityClass));

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        // Sent later as the "package_name" POST parameter.
        appPackageName = getApplicationContext().getPackageName();
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        Log.w("msg350", "" + appPackageName);
        try {
            // Class.forName needs a fully qualified class name. On ClassNotFoundException the
            // stack trace is printed and mainActivityClass stays null.
            mainActivityClass = Class.forName(AppDataLoaded.prefs.getString("main_class", ""));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The key is used as spelled in preferences. The value is kept as a string and posted
        // unchanged as "version_code".
        versionCode = AppDataLoaded.prefs.getString("virsioncode", "");


        Log.w("sbg250", AppDataLoaded.prefs.getString("splash_not", "splash"));

        Log.w("sbg251", AppDataLoaded.prefs.getString("splash_not", "splash"));

        Log.w("sbg251", "" + layoutToggle);

        // Shows one of the two top panels and flips the static toggle for the next creation.
        if (layoutToggle == 0) {
            layoutToggle = 1;
            findViewById(R.id.topPanel2).setVisibility(View.GONE);
            findViewById(R.id.topPanel1).setVisibility(View.VISIBLE);
        } else {
            layoutToggle = 0;
            findViewById(R.id.topPanel2).setVisibility(View.VISIBLE);
            findViewById(R.id.topPanel1).setVisibility(View.GONE);

        }

        // One Dialog object serves every tap of the start area; only its content view and
        // listeners are rebuilt.
        privacyDialog = new Dialog(this);
        startButton = findViewById(R.id.start_ss);
        // Starts a loop that flips the start label's visibility every 500 ms until the activity is
        // destroyed.
        blinkText(startButton);
        // Entry point to the main activity. It re-checks permissions, may relock video unlocks,
        // then shows the privacy dialog or proceeds straight away.
        findViewById(R.id.start_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs on each tap, so a user who denied access is asked again.
                ensurePermissions();

                // checkVideoUnlock runs only while a network connection is reported.
                if (AdUtils.isNetworkConnected(getApplicationContext())) {
                    checkVideoUnlock();
                }
                // skip_dialog stays 0 until Continue writes 1. After that, taps take the else
                // branch and skip the dialog.
                if (AppDataLoaded.prefs.getInt("skip_dialog", 0) == 0) {

                    // Setting the content view again gives a fresh view tree, so the listeners
                    // below attach to the views that are actually shown.
                    privacyDialog.setContentView(R.layout.custome_dialog_privacy);
                    privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // With cancel disabled, back or an outside tap cannot close it; the user must
                    // press decline or Continue.
                    privacyDialog.setCancelable(false);
                    TextView decline = privacyDialog.findViewById(R.id.decline);
                    final TextView Continue = privacyDialog.findViewById(R.id.Continue);
                    final CheckBox accept = privacyDialog.findViewById(R.id.accept);


                    // Keeps Continue in step with the checkbox. Checking it writes two fixed
                    // preference values and styles and enables Continue. Unchecking disables
                    // Continue and shows a toast asking for agreement.
                    accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (accept.isChecked()) {

                                AppDataLoaded.prefsEditor.putString("name", "Elena");
                                AppDataLoaded.prefsEditor.putInt("idName", 12);
                                // apply writes asynchronously; nothing in this listener reads the
                                // values back.
                                AppDataLoaded.prefsEditor.apply();
                                Continue.setBackgroundResource(R.drawable.round);
                                Continue.setTextColor(Color.parseColor("#ffffff"));
                                Continue.setEnabled(true);

                            } else {

                                Continue.setEnabled(false);
                                Continue.setBackgroundResource(R.drawable.round_privacy);
                                Continue.setTextColor(Color.parseColor("#ffffff"));
                                Toast.makeText(getApplicationContext(), "Please agree terms", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // A "Read More" link that opens the terms URL stored under "terms_1".
                    TextView privacyTerm = privacyDialog.findViewById(R.id.privacy_term);

                    String styledText = new String("Read More");

                    SpannableString ss = new SpannableString(styledText);
                    // The underline spans the whole text, from index 0 to 9, the length of "Read
                    // More".
                    ss.setSpan(new UnderlineSpan(), 0, styledText.length(), 0);
                    privacyTerm.setText(ss);

                    privacyTerm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the terms only when online. Any exception from parsing or
                            // launching, such as no app able to handle the URI, ends in the
                            // "server buildup" toast.
                            if (AdUtils.isNetworkConnected(getApplication())) {
                                try {
                                    Intent i = new Intent(android.content.Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(AppDataLoaded.prefs.getString("terms_1", "")));
                                    startActivity(i);
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), "server buildup...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    // Decline only closes the dialog. skip_dialog stays 0, so the next tap shows
                    // the dialog again.
                    decline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            privacyDialog.dismiss();
                        }
                    });

                    // Records acceptance and leaves the screen through the ad if one is ready.
                    Continue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            privacyDialog.dismiss();
                            // Reset so that the next creation shows topPanel1, and so that back on
                            // this screen opens the exit panel instead of the toast.
                            layoutToggle = 0;
                            AppDataLoaded.prefsEditor.putString("exitorsplash", "exit");
                            AppDataLoaded.prefsEditor.putInt("one_time_gift", 2);
                            AppDataLoaded.prefsEditor.putInt("skip_dialog", 1);
                            AppDataLoaded.prefsEditor.putString("splash_not", "main");
                            // commit writes synchronously, so the preferences are stored before
                            // the ad or the next activity starts.
                            AppDataLoaded.prefsEditor.commit();

                            // If the ad has loaded, showing it defers navigation to onAdClosed;
                            // otherwise the main activity starts at once.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                startActivity(new Intent(ExitActivity.this, mainActivityClass));
                            }
                        }
                    });
                    privacyDialog.show();
                } else {
                    // Same exit as Continue for users who already accepted, without writing
                    // skip_dialog again.
                    layoutToggle = 0;
                    AppDataLoaded.prefsEditor.putString("exitorsplash", "exit");
                    AppDataLoaded.prefsEditor.putInt("one_time_gift", 2);
                    AppDataLoaded.prefsEditor.putString("splash_not", "main");
                    AppDataLoaded.prefsEditor.commit();
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(ExitActivity.this, mainActivityClass));
                    }
                }
            }
        });

        // The frame animation runs until a parse hides this view.
        loadingImage = findViewById(R.id.loadeddata);
        loadingImage.setBackgroundResource(R.drawable.animation_list_emptying);
        // The cast needs the drawable resource to be an animation list.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
        // The exit panel that onBackPressed slides up and down.
        dialogView = findViewById(R.id.dialog_view);


        // Empties the combined lists before loading; the parse methods clear every list again
        // through clearCatalogue.
        allBanners.clear();
        allNames.clear();
        allIcons.clear();
        allLinks.clear();

        // Online, it fetches from the URL stored in preferences. Offline, it parses the cached
        // response if loadOfflineData returns non-empty text, otherwise the bundled asset.
        // loadOfflineData runs twice on that path, once for the test and once for the value.
        if (AdUtils.isNetworkConnected(getApplication())) {
            fetchAppData(AppDataLoaded.prefs.getString("catalog_url", "https://catalog.example/api/packageName"));
        } else {
            parseResponse(!loadOfflineData().equals("")?loadOfflineData():readOfflineAsset());
        }

        // Registration happens in onResume, and onPause unregisters it.
        registrationReceiver = new RegistrationReceiver();
        // Uses a token already stored by an earlier registration, if there is one.
        registerFirebaseToken();

    }


    /**
     * Overwrites the cache file in internal storage with the raw response, so a later offline
     * start or timeout can parse it. A FileWriter opened without the append flag truncates the
     * file, so the append call writes into an empty file. On IOException a toast appears and
     * parsing carries on from the caller.
     */
    public void saveOfflineData(Context context, String sBody) {
        try {
            File filesDir = getFilesDir();
            Log.w("sbg", filesDir.getAbsolutePath());
            // Creates the files directory if it does not exist yet, so the FileWriter can open the
            // file.
            if(!filesDir.exists()){
                filesDir.mkdirs();
            }
            File offlineFile = new File(filesDir, "offline_data_ravido.txt");
            FileWriter writer = new FileWriter(offlineFile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Log.w("sbg", offlineFile.getAbsolutePath());

        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the catalogue from a JSON string with "status", "data" and a "content" array. Each
     * content item needs "top", "app_name", "app_icon", "app_link" and "app_banner". Unlike
     * fetchAppData, it does not compare the status with "success". Any exception, whether from
     * parsing, padding or pager setup, ends in the catch, which hides the loader and parses the
     * bundled asset instead.
     */
    @SuppressLint("WrongConstant")
    void parseResponse(String response){

        Log.d("Response", response);
        // Hidden before parsing, so the loader is gone whether the parse succeeds or fails.
        loadingImage.setVisibility(View.GONE);
        try {
            // Clears first so a second parse, for example after the network timeout, does not
            // append to the first.
            clearCatalogue();
            JSONObject jsonObject1 = new JSONObject(response);
            // getString throws if "status" is missing, which sends control to the catch.
            Log.d("sbg", jsonObject1.getString("status"));
            String data = jsonObject1.getString("data");
            // Parsed only as a check: if "data" is not a JSON object, this throws and the catch
            // takes over.
            new JSONObject(data);
            JSONArray content = jsonObject1.getJSONArray("content");
            // Example: an item with top "2" adds its name, icon and link to the category2 lists
            // and also to the combined lists. An item with top "4" reaches only the combined
            // lists.
            for (int j = 0; j < content.length(); j++) {
                JSONObject jobject = content.getJSONObject(j);
                currentTopCategory = jobject.getString("top");
                if (currentTopCategory.equals("0")) {
                    Log.w("sbg110", "" + jobject.getString("app_name"));
                    category0Names.add(jobject.getString("app_name"));
                    category0Icons.add(jobject.getString("app_icon"));
                    category0Links.add(jobject.getString("app_link"));

                } else if (currentTopCategory.equals("1")) {
                    Log.w("sbg111", "" + jobject.getString("app_link"));
                    category1Names.add(jobject.getString("app_name"));
                    category1Icons.add(jobject.getString("app_icon"));
                    category1Links.add(jobject.getString("app_link"));

                } else if (currentTopCategory.equals("2")) {
                    Log.w("sbg112", "" + jobject.getString("app_name"));
                    category2Names.add(jobject.getString("app_name"));
                    category2Icons.add(jobject.getString("app_icon"));
                    category2Links.add(jobject.getString("app_link"));

                } else if (currentTopCategory.equals("3")) {
                    Log.w("sbg113", "" + jobject.getString("app_name"));
                    category3Names.add(jobject.getString("app_name"));
                    category3Icons.add(jobject.getString("app_icon"));
                    category3Links.add(jobject.getString("app_link"));
                } else if (currentTopCategory.equals("5")) {
                    Log.w("sbg115", "" + jobject.getString("app_name"));
                    category5Names.add(jobject.getString("app_name"));
                    category5Icons.add(jobject.getString("app_icon"));
                    category5Links.add(jobject.getString("app_link"));
                } else if (currentTopCategory.equals("6")) {
                    Log.w("sbg115", "" + jobject.getString("app_name"));
                    category6Names.add(jobject.getString("app_name"));
                    category6Icons.add(jobject.getString("app_icon"));
                    category6Links.add(jobject.getString("app_link"));
                } else if (currentTopCategory.equals("7")) {
                    Log.w("sbg115", "" + jobject.getString("app_name"));
                    category7Names.add(jobject.getString("app_name"));
                    category7Icons.add(jobject.getString("app_icon"));
                    category7Links.add(jobject.getString("app_link"));
                }

                // Runs for every item after the category branch, so the combined lists stay
                // index-aligned with content. A missing "app_banner" throws and aborts the parse.
                allBanners.add(jobject.getString("app_banner"));
                allNames.add(jobject.getString("app_name"));
                allIcons.add(jobject.getString("app_icon"));
                allLinks.add(jobject.getString("app_link"));
            }


            Log.w("listsize", "" + category1Names.size());
            // Must follow the loop because it copies entries from the filled combined lists.
            fillDefaultApps();
            viewPager = findViewById(R.id.pager);
            // The adapter must be attached before setupWithViewPager so the tab layout creates one
            // tab per page: Games, Home and Apps.
            setupPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Opens on the middle page, Home, at index 1.
            viewPager.setCurrentItem(1);

            LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            // Inflated without a parent. Its game, home and apps sections become the custom views
            // of tabs 0, 1 and 2, in the same order as the adapter's pages.
            View customeTabView = inflater.inflate(R.layout.custome_tab_layout, null, false);
            LinearLayout game = customeTabView.findViewById(R.id.game);
            LinearLayout home = customeTabView.findViewById(R.id.home);
            LinearLayout apps = customeTabView.findViewById(R.id.apps);
            tabLayout.getTabAt(0).setCustomView(game);
            tabLayout.getTabAt(1).setCustomView(home);
            tabLayout.getTabAt(2).setCustomView(apps);
            // Swaps the three indicator images so that only the selected tab shows its selected
            // drawable.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.w("sbg", ""+tab.getPosition());
                    int currentPos = tab.getPosition();
                    // The indicator views are looked up by id in the activity's view hierarchy
                    // each time a tab is selected.
                    ImageView gameIndicator = findViewById(R.id.game_indicator_img);
                    ImageView homeIndicator = findViewById(R.id.home_indicator_img);
                    ImageView  appIndicator = findViewById(R.id.apps_indicator_img);
                    // Example: selecting position 1 sets games and apps to their plain images and
                    // home to the selected one. Positions other than 0, 1 or 2 change nothing.
                    if(currentPos == 0){
                        gameIndicator.setImageResource(R.drawable.main_tab_games_selected);
                        homeIndicator.setImageResource(R.drawable.main_tab_home);
                        appIndicator.setImageResource(R.drawable.main_tab_apps);
                    } else if(currentPos == 1){
                        gameIndicator.setImageResource(R.drawable.main_tab_games);
                        homeIndicator.setImageResource(R.drawable.main_tab_home_selected);
                        appIndicator.setImageResource(R.drawable.main_tab_apps);
                    } else if(currentPos == 2){
                        gameIndicator.setImageResource(R.drawable.main_tab_games);
                        homeIndicator.setImageResource(R.drawable.main_tab_home);
                        appIndicator.setImageResource(R.drawable.main_tab_apps_selected);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception ex) {
            // Reached on any parse or setup failure; falls back to the asset shipped with the app.
            loadingImage.setVisibility(View.GONE);
            parseResponse(readOfflineAsset());
        }
    }

    /**
     * Posts the package name and version code to url through the shared Volley queue. The response
     * is raced against a seven-second fallback, and responseReceived lets only the first of the
     * two build the catalogue. A network error only logs, so after an error the fallback timer is
     * what loads the offline data.
     */
    void fetchAppData(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onResponse(String response) {
                        // The response is cached before the duplicate check, so even a response
                        // arriving after the timeout refreshes the cache for the next offline
                        // start.
                        saveOfflineData(getApplicationContext(),response);
                        // If the fallback has already run, this response is not shown.
                        if (responseReceived == 1) {
                            return;
                        }
                        loadingImage.setVisibility(View.GONE);
                        responseReceived = 1;
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);

                            String status = jsonObject1.getString("status");
                            Log.d("sbg", status);
                            // Only "success" builds the catalogue. Any other status offers an
                            // update when "package_name" is non-empty.
                            if (status.equals("success")) {

                                loadingImage.setVisibility(View.GONE);

                                // The value is not used; reading it only makes a missing "data"
                                // key throw into the catch below.
                                jsonObject1.getString("data");
                                // Clears the lists, so a catalogue left over from an earlier load
                                // is replaced, not extended.
                                clearCatalogue();
                                JSONArray content = jsonObject1.getJSONArray("content");
                                // Sorts items into the category lists with the same rules as
                                // parseResponse.
                                for (int i = 0; i < content.length(); i++) {
                                    JSONObject jobject = content.getJSONObject(i);
                                    currentTopCategory = jobject.getString("top");
                                    if (currentTopCategory.equals("0")) {
                                        Log.w("sbg110", "" + jobject.getString("app_name"));
                                        category0Names.add(jobject.getString("app_name"));
                                        category0Icons.add(jobject.getString("app_icon"));
                                        category0Links.add(jobject.getString("app_link"));

                                    } else if (currentTopCategory.equals("1")) {
                                        Log.w("sbg111", "" + jobject.getString("app_link"));
                                        category1Names.add(jobject.getString("app_name"));
                                        category1Icons.add(jobject.getString("app_icon"));
                                        category1Links.add(jobject.getString("app_link"));

                                    } else if (currentTopCategory.equals("2")) {
                                        Log.w("sbg112", "" + jobject.getString("app_name"));
                                        category2Names.add(jobject.getString("app_name"));
                                        category2Icons.add(jobject.getString("app_icon"));
                                        category2Links.add(jobject.getString("app_link"));

                                    } else if (currentTopCategory.equals("3")) {
                                        Log.w("sbg113", "" + jobject.getString("app_name"));
                                        category3Names.add(jobject.getString("app_name"));
                                        category3Icons.add(jobject.getString("app_icon"));
                                        category3Links.add(jobject.getString("app_link"));
                                    } else if (currentTopCategory.equals("5")) {
                                        Log.w("sbg115", "" + jobject.getString("app_name"));
                                        category5Names.add(jobject.getString("app_name"));
                                        category5Icons.add(jobject.getString("app_icon"));
                                        category5Links.add(jobject.getString("app_link"));
                                    } else if (currentTopCategory.equals("6")) {
                                        Log.w("sbg115", "" + jobject.getString("app_name"));
                                        category6Names.add(jobject.getString("app_name"));
                                        category6Icons.add(jobject.getString("app_icon"));
                                        category6Links.add(jobject.getString("app_link"));
                                    } else if (currentTopCategory.equals("7")) {
                                        Log.w("sbg115", "" + jobject.getString("app_name"));
                                        category7Names.add(jobject.getString("app_name"));
                                        category7Icons.add(jobject.getString("app_icon"));
                                        category7Links.add(jobject.getString("app_link"));
                                    }

                                    Log.w("sbg114", "" + jobject.getString("app_name"));
                                    allBanners.add(jobject.getString("app_banner"));
                                    allNames.add(jobject.getString("app_name"));
                                    allIcons.add(jobject.getString("app_icon"));
                                    allLinks.add(jobject.getString("app_link"));
                                }


                                // Pads short categories; it needs the combined lists filled by the
                                // loop above.
                                fillDefaultApps();

                                viewPager = findViewById(R.id.pager);
                                setupPager(viewPager);
                                tabLayout = findViewById(R.id.tabs);
                                tabLayout.setupWithViewPager(viewPager);
                                // Starts on the Home page at index 1.
                                viewPager.setCurrentItem(1);

                                LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                                View customeTabView = inflater.inflate(R.layout.custome_tab_layout, null, false);
                                LinearLayout game = customeTabView.findViewById(R.id.game);
                                LinearLayout home = customeTabView.findViewById(R.id.home);
                                LinearLayout apps = customeTabView.findViewById(R.id.apps);
                                tabLayout.getTabAt(0).setCustomView(game);
                                tabLayout.getTabAt(1).setCustomView(home);
                                tabLayout.getTabAt(2).setCustomView(apps);
                                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        Log.w("sbg", ""+tab.getPosition());
                                        int currentPos = tab.getPosition();
                                        ImageView gameIndicator = findViewById(R.id.game_indicator_img);
                                        ImageView homeIndicator = findViewById(R.id.home_indicator_img);
                                        ImageView  appIndicator = findViewById(R.id.apps_indicator_img);
                                        if(currentPos == 0){
                                            gameIndicator.setImageResource(R.drawable.main_tab_games_selected);
                                            homeIndicator.setImageResource(R.drawable.main_tab_home);
                                            appIndicator.setImageResource(R.drawable.main_tab_apps);
                                        } else if(currentPos == 1){
                                            gameIndicator.setImageResource(R.drawable.main_tab_games);
                                            homeIndicator.setImageResource(R.drawable.main_tab_home_selected);
                                            appIndicator.setImageResource(R.drawable.main_tab_apps);
                                        } else if(currentPos == 2){
                                            gameIndicator.setImageResource(R.drawable.main_tab_games);
                                            homeIndicator.setImageResource(R.drawable.main_tab_home);
                                            appIndicator.setImageResource(R.drawable.main_tab_apps_selected);
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });


                            } else {
                                // The server reported a status other than "success".
                                Toast.makeText(getApplicationContext(), "NOO", Toast.LENGTH_SHORT).show();
                                // The value is used as a URI for ACTION_VIEW, not as a package id.
                                // An empty value skips the dialog and shows a server toast.
                                String packageName = jsonObject1.getString("package_name");
                                Log.w("Respo", "update : " + packageName);
                                if (!packageName.equals("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ExitActivity.this);

                                    builder.setTitle("Update App");
                                    builder.setMessage("Are You Sure Update this Application So Click On Update");
                                    // With cancel disabled, the user must pick update or Cancel.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(packageName));
                                            startActivity(intent);
                                        }
                                    });
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Cancel closes this activity and then ends the
                                            // process with System.exit(0).
                                            finish();
                                            System.exit(0);
                                        }
                                    });

                                    builder.show();
                                } else {

                                    Toast.makeText(getApplicationContext(), "Something Server Problem.....", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception ex) {
                            // A malformed response or a failure while building the pager shows a
                            // toast, then parses the bundled asset.
                            Toast.makeText(getApplicationContext(), "Problems", Toast.LENGTH_SHORT).show();
                            parseResponse(readOfflineAsset());
                        }

                    }
                }, new Response.ErrorListener() {
            // Only logs. responseReceived stays 0, so the timer's fallback loads the offline data.
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("Error.Response", String.valueOf(error));
            }
        }
        ) {
            // Volley form-encodes these pairs into the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", appPackageName);
                params.put("version_code", versionCode);
                return params;
            }
        };
        // Queued on the shared queue so the request runs off the main thread; the listeners above
        // run on the main thread.
        RequestQueueSingleton.getInstance(this).addToRequestQueue(stringRequest);

        // fall back to cached or bundled data if the server has not answered in time
        new Handler().postDelayed(new Runnable() {
            // Runs on the main thread seven seconds after the request is queued.
            @Override
            public void run() {
                // Still 0 only if neither a response nor an earlier fallback has handled data.
                if(responseReceived == 0 ){
                    // Set before parsing, so a response arriving later returns early instead of
                    // building the screen twice.
                    responseReceived = 1;
                    try {
                        // Same choice as the offline start: the cached response if non-empty,
                        // otherwise the bundled asset.
                        parseResponse(! loadOfflineData().equals("")?loadOfflineData():readOfflineAsset());
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                // Logged whether or not the fallback ran.
                Log.w("sbgsbgsbgsbg","offline");
            }
        }, 7000);
    }

    /**
     * Handles two independent unlock flags, "videoloaded" and "videoloaded1". A set flag goes back
     * to 0 when its stored completion day equals "day_counter", which is read as a decimal integer
     * string. Example: videoloaded is 1, complit_video_first is 3 and day_counter is "3", so
     * videoloaded becomes 0; with day_counter "4" it stays 1.
     */
    void checkVideoUnlock() {
        if (AppDataLoaded.prefs.getInt("videoloaded", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            // Writes back the value it just read, so afterwards the key holds an explicit value, 0
            // if it was absent.
            AppDataLoaded.prefsEditor.putInt("complit_video_first", AppDataLoaded.prefs.getInt("complit_video_first", 0));
            // commit writes synchronously; the apply after it queues the same, already stored,
            // state.
            AppDataLoaded.prefsEditor.commit();
            AppDataLoaded.prefsEditor.apply();
            // Read after the write-back, so it holds the same value as before, or 0.
            completedVideoDay = AppDataLoaded.prefs.getInt("complit_video_first", 0);
            if (completedVideoDay == Integer.valueOf(AppDataLoaded.prefs.getString("day_counter", ""))) {
                AppDataLoaded.prefsEditor.putInt("videoloaded", 0);
                Log.w("sbgsbg", "Data Lock");
                AppDataLoaded.prefsEditor.commit();
                AppDataLoaded.prefsEditor.apply();
            }
        }
        if (AppDataLoaded.prefs.getInt("videoloaded1", 0) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            AppDataLoaded.prefsEditor.putInt("complit_video_first1", AppDataLoaded.prefs.getInt("complit_video_first1", 0));
            AppDataLoaded.prefsEditor.commit();
            AppDataLoaded.prefsEditor.apply();
            // Same day comparison as above, for the second flag and its own completion key.
            if (AppDataLoaded.prefs.getInt("complit_video_first1", 0) == Integer.valueOf(AppDataLoaded.prefs.getString("day_counter", ""))) {
                AppDataLoaded.prefsEditor.putInt("videoloaded1", 0);
                Log.w("sbgsbg", "Data Lock");
                AppDataLoaded.prefsEditor.commit();
                AppDataLoaded.prefsEditor.apply();
            }
        }
    }


    /**
     * The OK button runs the given listener; Cancel only closes the dialog.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener okButtonClicked) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okButtonClicked)
                .setNegativeButton("Cancel", null)
                .create().show();
    }

    /**
     * True only when both fine location and camera are granted. Storage is not checked, so a
     * denied storage permission alone does not cause a new request.
     */
    private boolean hasPermissions() {
        int res1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int res2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for location, camera and storage in one system prompt. Request code 200 is the case
     * handled in onRequestPermissionsResult.
     */
    private void askPermissions() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        int requestCode = 200;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Reads the first two results as location and camera, in the order askPermissions requested
     * them; the storage result is not examined. If either is denied and the system advises a
     * rationale for location, a dialog offers to request the two again. Other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (!locationAccepted || !cameraAccepted) {
                        // shouldShowRequestPermissionRationale and requestPermissions on the
                        // activity exist from API 23, hence the version checks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showConfirmDialog("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                                    Manifest.permission.CAMERA},
                                                            200);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Shows the permission prompt only while location or camera is missing.
     */
    void ensurePermissions() {
        if (!hasPermissions()) {
            askPermissions();
        }
    }

    /**
     * Returns the cached response, with a newline after each line, or the bundled asset when the
     * cache file does not exist. On an IOException it returns the field's previous value, which is
     * null if nothing has been loaded yet.
     */
    public String loadOfflineData() {
        File filesDir = getFilesDir();
        File offlineFile = new File(filesDir, "offline_data_ravido.txt");
        StringBuilder text = new StringBuilder();

        if(! offlineFile.exists()){
            offlineData = readOfflineAsset();
        } else {
            try {

                BufferedReader br = new BufferedReader(new FileReader(offlineFile));
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line endings, so one newline is appended after each line,
                    // the last included: "a\nb" comes back as "a\nb\n". A JSON parser skips that
                    // trailing whitespace.
                    text.append(line);
                    text.append('\n');
                }
                br.close();
                offlineData = text.toString();
            } catch (IOException e) {
            }
            Log.w("sbgsbgsbsgsbgs", ""+text.toString());
        }

        return offlineData;
    }

    /**
     * Reads assets/offline.json as UTF-8. The buffer is sized from available() and filled by a
     * single read. Returns null if opening or reading throws.
     */
    public String readOfflineAsset(){
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    // empties the lists a parse fills, so that a second parse does not add to the first
    private void clearCatalogue() {
        // Arrays.asList wraps the 25 static lists in a fixed-size list view, so one loop clears
        // each of them in place.
        for (List<String> list : Arrays.asList(category0Names, category0Icons, category0Links, category1Names, category1Icons,
                category1Links, category2Names, category2Icons, category2Links, category3Names, category3Icons, category3Links,
                allBanners, allNames, allIcons, allLinks, category5Names, category5Icons, category5Links, category6Names,
                category6Icons, category6Links, category7Names, category7Icons, category7Links)) {
            list.clear();
        }
    }

    // pad categories that came back short with entries from the full list
    void fillDefaultApps(){
        // Each padded category needs a minimum count: categories 1, 2, 5 and 6 need 3, categories
        // 3 and 7 need 6, and category 0 is not padded. Padding appends fixed indices of the
        // combined lists without checking for duplicates. Example: category1 with 1 item receives
        // items 5, 6 and 7 and ends with 4. Indices reach 10, so the combined lists need at least
        // 11 entries whenever category 3 or 7 is padded, or the exception ends the parse.
        if (category1Names.size() >= 3)
            Log.w("listcheck", "All Is Well");
        else {
            category1Names.add(allNames.get(5));
            category1Icons.add(allIcons.get(5));
            category1Links.add(allLinks.get(5));
            category1Names.add(allNames.get(6));
            category1Icons.add(allIcons.get(6));
            category1Links.add(allLinks.get(6));
            category1Names.add(allNames.get(7));
            category1Icons.add(allIcons.get(7));
            category1Links.add(allLinks.get(7));
        }
        if (category2Names.size() >= 3)
            Log.w("listcheck", "All Is Well");
        else {
            // Uses the same three items as category1 but in reverse order: 7, 6, 5.
            category2Names.add(allNames.get(7));
            category2Icons.add(allIcons.get(7));
            category2Links.add(allLinks.get(7));
            category2Names.add(allNames.get(6));
            category2Icons.add(allIcons.get(6));
            category2Links.add(allLinks.get(6));
            category2Names.add(allNames.get(5));
            category2Icons.add(allIcons.get(5));
            category2Links.add(allLinks.get(5));

        }
        // Needs six items; padding adds items 5 to 10, six in all, even if some already exist.
        if (category3Names.size() >= 6)
            Log.w("listcheck", "All Is Well");
        else {
            category3Names.add(allNames.get(5));
            category3Icons.add(allIcons.get(5));
            category3Links.add(allLinks.get(5));
            category3Names.add(allNames.get(6));
            category3Icons.add(allIcons.get(6));
            category3Links.add(allLinks.get(6));
            category3Names.add(allNames.get(7));
            category3Icons.add(allIcons.get(7));
            category3Links.add(allLinks.get(7));
            category3Names.add(allNames.get(8));
            category3Icons.add(allIcons.get(8));
            category3Links.add(allLinks.get(8));
            category3Names.add(allNames.get(9));
            category3Icons.add(allIcons.get(9));
            category3Links.add(allLinks.get(9));
            category3Names.add(allNames.get(10));
            category3Icons.add(allIcons.get(10));
            category3Links.add(allLinks.get(10));
        }
        if (category5Names.size() >= 3)
            Log.w("listcheck", "All Is Well");
        else {
            // Uses items 2 to 4, unlike the other categories.
            category5Names.add(allNames.get(2));
            category5Icons.add(allIcons.get(2));
            category5Links.add(allLinks.get(2));
            category5Names.add(allNames.get(3));
            category5Icons.add(allIcons.get(3));
            category5Links.add(allLinks.get(3));
            category5Names.add(allNames.get(4));
            category5Icons.add(allIcons.get(4));
            category5Links.add(allLinks.get(4));
        }
        if (category6Names.size() >= 3)
            Log.w("listcheck", "All Is Well");
        else {
            category6Names.add(allNames.get(5));
            category6Icons.add(allIcons.get(5));
            category6Links.add(allLinks.get(5));
            category6Names.add(allNames.get(6));
            category6Icons.add(allIcons.get(6));
            category6Links.add(allLinks.get(6));
            category6Names.add(allNames.get(7));
            category6Icons.add(allIcons.get(7));
            category6Links.add(allLinks.get(7));
        }
        // Needs six items; padding adds items 8, 9 and 10 twice, so the six new entries are three
        // items repeated.
        if (category7Names.size() >= 6)
            Log.w("listcheck", "All Is Well");
        else {
            category7Names.add(allNames.get(8));
            category7Icons.add(allIcons.get(8));
            category7Links.add(allLinks.get(8));
            category7Names.add(allNames.get(9));
            category7Icons.add(allIcons.get(9));
            category7Links.add(allLinks.get(9));
            category7Names.add(allNames.get(10));
            category7Icons.add(allIcons.get(10));
            category7Links.add(allLinks.get(10));
            category7Names.add(allNames.get(8));
            category7Icons.add(allIcons.get(8));
            category7Links.add(allLinks.get(8));
            category7Names.add(allNames.get(9));
            category7Icons.add(allIcons.get(9));
            category7Links.add(allLinks.get(9));
            category7Names.add(allNames.get(10));
            category7Icons.add(allIcons.get(10));
            category7Links.add(allLinks.get(10));
        }

    }

    /**
     * While layoutToggle is 1, back shows a toast telling the user to press start. Otherwise each
     * press toggles the exit panel. The panel's buttons close the panel, close this task's
     * activities, or go to the main activity, through the ad if one is ready.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // 1 means this creation showed topPanel1 and the start button has not been used since.
        if(layoutToggle == 1){
            Log.w("sbg250", "" + AppDataLoaded.prefs.getString("splash_not", ""));
            Toast.makeText(getApplicationContext(), "Press On Start button", Toast.LENGTH_SHORT).show();
        }else {

            Animation slide_out_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
            Animation slide_up_dialog = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_dialog);
            // Flips between hiding and showing the panel, driven by dialogShown.
            if (dialogShown == 1) {
                dialogShown = 0;
                dialogView.startAnimation(slide_out_down);
                // Visibility changes right after the animation starts; the animation plays on the
                // view regardless.
                dialogView.setVisibility(View.GONE);

            } else {
                dialogShown = 1;
                dialogView.startAnimation(slide_up_dialog);
                dialogView.setVisibility(View.VISIBLE);

                RelativeLayout no = findViewById(R.id.no);
                RelativeLayout yes = findViewById(R.id.yes);
                RelativeLayout home_exit = findViewById(R.id.home_exit);

                // The listeners are set again each time the panel opens, replacing the earlier
                // ones.
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShown = 0;
                        dialogView.setVisibility(View.GONE);
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {

                        // Restores "splash_not" to "splash" before closing; commit stores it
                        // synchronously.
                        AppDataLoaded.prefsEditor.putString("splash_not", "splash");
                        AppDataLoaded.prefsEditor.commit();
                        AppDataLoaded.prefsEditor.apply();

                        // finishAffinity finishes this activity and the ones below it in the task
                        // that share its affinity.
                        ExitActivity.this.finishAffinity();

                    }
                });
                home_exit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        // Same path as the start button: the ad first if it has loaded, and
                        // onAdClosed then opens the main activity.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            startActivity(new Intent(ExitActivity.this, mainActivityClass));
                        }
                    }
                });

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the blink loop at its next tick.
        destroyed = true;
        // Clears the keep-screen-on window flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onDestroy();
        // Dismisses the privacy dialog if it is still showing, so its window does not outlive the
        // activity.
        if (privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }


    /**
     * Registers the receiver while the screen is in front and clears pending notifications through
     * the messaging service helper.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // listen for registration-complete and push-message broadcasts
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));

        // The same receiver is registered again with a second filter. LocalBroadcastManager keeps
        // both registrations, and one unregisterReceiver call removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("pushNotification"));

        MyFirebaseMessagingService.cancelNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, so no local broadcasts reach the receiver once the
        // screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    /**
     * Reads the stored registration id from the "ah_firebase" preferences. If it is non-empty, it
     * copies the id into AdUtils.firebaseToken and subscribes to the "application" topic; a null
     * or empty id changes nothing.
     */
    private void registerFirebaseToken() {

        SharedPreferences pre = getApplicationContext().
                getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String token = pre.getString("regId", null);
        if (!TextUtils.isEmpty(token)) {
            AdUtils.firebaseToken = token;
            FirebaseMessaging.getInstance().subscribeToTopic("application");
        }
    }

    /**
     * On "registrationComplete" it subscribes to the "global" topic and runs the stored-token
     * step. On "pushNotification" it reads the "message" extra.
     */
    class RegistrationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("registrationComplete")) {
                FirebaseMessaging.getInstance().subscribeToTopic("global");
                registerFirebaseToken();
                registerFirebaseToken();
            } else if (intent.getAction().equals("pushNotification")) {
                String message = intent.getStringExtra("message");
            }
        }
    }

    /**
     * Each round starts a thread that sleeps 500 ms, then posts a flip of the label's visibility
     * to the main thread and calls blinkText again. The label therefore alternates every half
     * second: visible, invisible after 500 ms, visible after 1000 ms. The chain ends once
     * destroyed is true.
     */
    private void blinkText(final TextView startButton) {
        // A Handler created with no arguments binds to the calling thread's looper. Both callers,
        // onCreate and the posted runnable, run on the main thread, so the view is touched there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored, and the flip is posted straight away.
                    Thread.sleep(500);
                } catch (Exception e) {
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked before touching the view, so the chain stops after onDestroy.
                        if (destroyed) {
                            return;
                        }
                        if (startButton.getVisibility() == View.VISIBLE) {
                            startButton.setVisibility(View.INVISIBLE);
                        } else {
                            startButton.setVisibility(View.VISIBLE);
                        }

                        blinkText(startButton);
                    }
                });
            }

        }).start();
    }

    /**
     * Builds a fresh adapter on each successful parse and adds Games, Home and Apps in that order.
     * That order fixes positions 0, 1 and 2, which the tab custom views and indicator images rely
     * on.
     */
    private void setupPager(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        if (new GamesFragment().isAdded())
            return;
        adapter.addFragment(new GamesFragment());
        if (new HomeFragment().isAdded())
            return;
        adapter.addFragment(new HomeFragment());
        if (new AppsFragment().isAdded())
            return;
        adapter.addFragment(new AppsFragment());

        // Attaching the adapter replaces any adapter set by an earlier parse.
        pager.setAdapter(adapter);

    }




    /**
     * Serves fragments from a list in the order they were added; position n is the n-th fragment
     * added and the page count is the list size.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws if position is not below the number of fragments added.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Appends; call before the adapter is set on the pager so getCount reflects every page.
         */
        public void addFragment(Fragment f) {
            fragments.add(f);
        }
    }
}
