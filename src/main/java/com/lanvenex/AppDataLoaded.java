/*
 * Application subclass that prepares process-wide services at start-up. It loads secondary dex
 * files, opens a private preferences store exposed through static fields, sets a default font,
 * configures Universal Image Loader and empties the caches of both image loaders. The static
 * fetchAppData posts the app's package name to a caller-supplied URL through a shared Volley
 * queue. On a "success" status it copies each ad-unit, link and counter field of the nested "data"
 * object into those preferences; on any other status it shows a toast, then either an update
 * dialog or an error toast. fetchAppData writes through prefsEditor, so onCreate must have run
 * first.
 */
package com.lanvenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanvenex.mylibrary.R;
import com.lanvenex.network.RequestQueueSingleton;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppDataLoaded extends MultiDexApplication {

    /**
     * Clears Glide's disk cache; onCreate runs it on a new thread because Glide requires disk
     * clearing to happen off the main thread.
     */
    Runnable clearDiskCacheTask = new ClearDiskCacheRunnable();

    /**
     * Set by initImageLoader, which onCreate calls before touching the loader; onLowMemory also
     * relies on it being non-null.
     */
    private ImageLoader imageLoader;

    /**
     * Static so fetchAppData and other classes can use them without an Application reference; both
     * stay null until onCreate assigns them, so any earlier use throws NullPointerException.
     */
    public static SharedPreferences prefs = null;
    /**
     * One editor shared by every caller: fetchAppData stages all its puts on it and persists them
     * together at the end.
     */
    public static SharedPreferences.Editor prefsEditor = null;

    /**
     * Defaults for every image the loader shows: the black colour resource while loading and on
     * failure, caching in memory and on disk, and rotation taken from EXIF data.
     */
    private DisplayImageOptions buildDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.black)
                .showImageOnFail(R.color.black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
        return builder.build();
    }

    /**
     * Builds the configuration for the process-wide ImageLoader singleton, initialises it and
     * keeps the instance in imageLoader.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Priority 3 is below Thread.NORM_PRIORITY (5), so image loading threads yield to the UI
        // thread.
        config.threadPriority(3);
        // Keeps only one decoded size of each image in the memory cache, dropping the others when
        // a new size is decoded.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MB cap on the disk cache; cache files are
        // named by the MD5 hash of the image URI.
        config.diskCacheSize(50 * 1024 * 1024);
        // Queued load tasks run first in, first out.
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.defaultDisplayImageOptions(buildDisplayOptions());
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config.build());
    }

    class ClearDiskCacheRunnable implements Runnable {
        @Override
        public void run() {
            Glide.get(AppDataLoaded.this).clearDiskCache();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Loads the secondary dex files here, before onCreate, so classes stored in them can be
        // loaded by onCreate and everything after it.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Opens the private preferences file and its shared editor; this must happen before
        // fetchAppData or any reader of prefs runs.
        prefs = getSharedPreferences("admanager_makeupplus", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Sets the default font from the assets path for inflated text views; layouts can override
        // it per view with the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // The application context keeps the loader from holding on to any activity.
        initImageLoader(getApplicationContext());

        // Both loaders' caches are emptied on every process start, so images are downloaded again
        // after each launch.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();

        Glide.get(this).clearMemory();

        // Glide's disk clear runs on its own plain thread and nothing waits for it, so it may
        // still be running while the first images load.
        new Thread(clearDiskCacheTask).start();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        imageLoader.clearMemoryCache();
        Glide.with(this).onLowMemory();
        imageLoader.clearDiskCache();
    }

    /**
     * Sends a POST whose form field package_name is the activity's package name, and handles the
     * reply on Volley's delivery thread, the main thread by default. Expects a JSON body with
     * "status": when it equals "success", "data" holds the settings; otherwise "package_name"
     * holds an update URI. context serves for the queue, the toasts, the dialog and starting the
     * viewer.
     */
    public static void fetchAppData(String app_url , final Activity context)
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,app_url,
                new Response.Listener<String>() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.w("MRC","Try");
                            Log.d("Response", response);
                            // A body that is not JSON or lacks "status" throws here; the outer
                            // catch only logs, so nothing is stored and no UI is shown.
                            JSONObject jobj = new JSONObject(response);
                            String success = jobj.getString("status");
                            Log.d("sbg", success);
                            if(success.equals("success")) {

                                // getString returns the text of a nested object as well as a plain
                                // string, so re-parsing works whether "data" is a JSON object or a
                                // string that holds JSON.
                                String data =jobj.getString("data");
                                JSONObject jsonObject=new JSONObject(data);

                                // Each key is read in its own try block, so a missing or wrongly
                                // typed key skips only that key and leaves any value stored by an
                                // earlier run untouched.
                                String app_id = "" ;
                                try
                                {
                                    app_id = jsonObject.getString("app_id");

                                    AppDataLoaded.prefsEditor.putString("admob_app_id", app_id);
                                }
                                catch (Exception e)
                                {

                                }

                                String interstitial = "" ;
                                try
                                {
                                    interstitial = jsonObject.getString("interstitial");
                                    // The preference key differs from the JSON field name; readers
                                    // must use the preference key exactly as written here.
                                    AppDataLoaded.prefsEditor.putString("admob_intrestial", interstitial);
                                }
                                catch (Exception e)
                                {

                                }

                                String reward_video = "" ;
                                try
                                {
                                    reward_video = jsonObject.getString("reward_video");
                                    AppDataLoaded.prefsEditor.putString("admob_revoded_video", reward_video);
                                }
                                catch (Exception e)
                                {

                                }

                                String banner = "" ;
                                try
                                {
                                    banner = jsonObject.getString("banner");
                                    AppDataLoaded.prefsEditor.putString("admob_banner", banner);
                                }
                                catch (Exception e)
                                {

                                }

                                String nativeadvanced = "" ;
                                try
                                {
                                    nativeadvanced = jsonObject.getString("native");
                                    AppDataLoaded.prefsEditor.putString("admob_nativeadvanced", nativeadvanced);
                                }
                                catch (Exception e)
                                {

                                }

                                String facebook_interstitial = "" ;
                                try
                                {
                                    facebook_interstitial = jsonObject.getString("facebook_interstitial");
                                    AppDataLoaded.prefsEditor.putString("facebook_interstitial", facebook_interstitial);
                                }
                                catch (Exception e)
                                {

                                }

                                String facebook_reward_video = "" ;
                                try
                                {
                                    facebook_reward_video = jsonObject.getString("facebook_reward_video");
                                    AppDataLoaded.prefsEditor.putString("facebook_reward_video", facebook_reward_video);
                                }
                                catch (Exception e)
                                {

                                }

                                String facebook_banner = "" ;
                                try
                                {
                                    facebook_banner = jsonObject.getString("facebook_banner");
                                    AppDataLoaded.prefsEditor.putString("facebook_banner", facebook_banner);
                                }
                                catch (Exception e)
                                {

                                }

                                String facebook_native = "" ;
                                try
                                {
                                    facebook_native = jsonObject.getString("facebook_native");
                                    AppDataLoaded.prefsEditor.putString("facebook_native", facebook_native);
                                }
                                catch (Exception e)
                                {

                                }

                                String terms = "" ;
                                try
                                {
                                    terms = jsonObject.getString("terms");
                                    // The JSON field "terms" is stored under the key "terms_1".
                                    AppDataLoaded.prefsEditor.putString("terms_1", terms);
                                }
                                catch (Exception e)
                                {

                                }

                                String privacy_policy = "" ;
                                try
                                {
                                    privacy_policy = jsonObject.getString("privacy_policy");
                                    AppDataLoaded.prefsEditor.putString("privacy_policy", privacy_policy);
                                }
                                catch (Exception e)
                                {

                                }

                                String more_app = "" ;
                                try
                                {
                                    more_app = jsonObject.getString("more_app");
                                    AppDataLoaded.prefsEditor.putString("more_app", more_app);
                                }
                                catch (Exception e)
                                {

                                }

                                int ad_counter = 0 ;
                                try
                                {
                                    // getInt also accepts numeric strings, so "5" stores 5; a
                                    // non-numeric value throws and this key is skipped.
                                    ad_counter = jsonObject.getInt("ad_counter");
                                    AppDataLoaded.prefsEditor.putInt("ad_counter", ad_counter);
                                }
                                catch (Exception e)
                                {

                                }

                                int day_counter = 0 ;
                                try
                                {
                                    day_counter = jsonObject.getInt("day_counter");
                                    AppDataLoaded.prefsEditor.putInt("day_counter", day_counter);
                                }
                                catch (Exception e)
                                {

                                }

                                String exit_page = "" ;
                                try
                                {
                                    exit_page = jsonObject.getString("exit_page");
                                    AppDataLoaded.prefsEditor.putString("exit_page", exit_page);
                                }
                                catch (Exception e)
                                {

                                }

                                // Persists every staged value synchronously; until then other
                                // readers of prefs do not see them.
                                AppDataLoaded.prefsEditor.commit();
                                AppDataLoaded.prefsEditor.apply();

                                Log.w("MRC","Intrestial");
                            }else {
                                // Any status other than "success" first shows a short toast.
                                Toast.makeText(context,"NOO",Toast.LENGTH_SHORT).show();

                                // A missing "package_name" throws into the outer catch, so only
                                // the toast above appears; an empty string leads to the error
                                // toast instead.
                                final String update_url = jobj.getString("package_name");
                                Log.w("Respo", "update : " + update_url);
                                if (!update_url.equals("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Update App");
                                    builder.setMessage("Are You Sure Update this Application So Click On Update");
                                    // Not cancelable, so back presses and outside taps do nothing
                                    // and the user must pick one of the two buttons.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // The URI is opened with ACTION_VIEW, so whichever app
                                            // handles its scheme shows it.
                                            intent.setData(Uri.parse(update_url));
                                            context.startActivity(intent);
                                        }
                                    });
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel ends the whole process immediately with exit
                                            // status 0.
                                            System.exit(0);
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }else {
                                    Toast.makeText(context,"Something Server Problem.....",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception ex) {
                            Log.w("MRC","Exce");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged; preferences and UI are left as they
                // were.
                Log.d("Error.Response", String.valueOf(error));
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<String, String>();
                // The only parameter; its value comes from the activity, so it is the running
                // app's own package name.
                param.put("package_name",context.getPackageName());

                return param;
            }
        };

        // The shared queue is obtained with the activity, and the listeners keep a reference to
        // that activity until the reply arrives.
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
