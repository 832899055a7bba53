/*
 * Acts as the app's main screen host: it shows the home fragment or, for an incoming ACTION_SEND
 * or ACTION_EDIT intent, sends the shared image straight to the makeup screen. Home actions arrive
 * through selectAction, which records them in pendingAction and pendingActionType. For gallery,
 * camera and edit actions it counts uses in AdUtils.actionCount and, on the configured count,
 * loads an interstitial whose listener runs the recorded action once the ad closes or fails.
 * Picked or captured images come back through onActivityResult as paths that open MakeupFrag.
 */
package com.LanreLia.makeupplus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LanreLia.makeupplus.baseclass.BaseActivity;
import com.lanvenex.AppDataLoaded;
import com.lanvenex.ads.AdUtils;
import com.lanvenex.mylibrary.ExitActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends BaseActivity {
    @SuppressLint("ResourceType")
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ShareHelper shareHelper;
    private ActionHelper imageFileHelper;
    private Uri pendingUri; //It is set if there's a pending action...
    private InterstitialAd interstitialAd;
    /**
     * Set by captureImage before the camera runs and read back in onActivityResult for request
     * code 202, because that branch uses no data from the result intent.
     */
    private Uri cameraUri;
    private boolean adShown=false;
    /**
     * pendingAction keeps the last selectAction argument so a permission result can replay it;
     * pendingActionType tells InterstitialAdListener.onAdClosed which of pick, capture or gallery
     * to resume.
     */
    private String pendingAction, pendingActionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new com.c.a.a.a_2.b_2(this, getPackageName()).e().d(3).f(getString(R.string.emailSupport)).b();

        setContentView(R.layout.activity_main);

        // The Mobile Ads SDK is only initialized when a network is connected, using the app id
        // stored under "admob_app_id"; any exception is swallowed so activity creation goes on
        // without ads.
        if (AdUtils.isNetworkConnected(getApplication())){
            try {
                MobileAds.initialize(this, AppDataLoaded.prefs.getString("admob_app_id",""));
            }catch (Exception e){

            }
        }

        // Binding must follow setContentView, since it looks the toolbar up in the inflated
        // layout, and must precede setSupportActionBar, which would otherwise get a null toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        checkPermissions();

        //Initializing share helper and image file manager
        shareHelper = ShareHelper.getInstance();
        imageFileHelper = ActionHelper.getInstance();

        Intent appIntent = getIntent();
        // Only launches by ACTION_EDIT or ACTION_SEND go through onNewIntent; any other launch,
        // including one with a null action, shows the home screen.
        if (appIntent != null && appIntent.getAction() != null &&
                (appIntent.getAction().equals(Intent.ACTION_EDIT) || appIntent.getAction().equals(Intent.ACTION_SEND))) {

            onNewIntent(appIntent);
        } else
            showFragment(HomeFrag.class.getName(), null, null);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getAction() != null) {
            // For a share, only the first ClipData item's URI is used; a share with no clip data
            // falls back to the home screen.
            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                ClipData clipData = intent.getClipData();
                try {
                    if (clipData != null && clipData.getItemCount() > 0 )
                        handleIncomingUri(clipData.getItemAt(0).getUri());
                    else
                        showFragment(HomeFrag.class.getName(), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (intent.getAction().equals(Intent.ACTION_EDIT)) {
                // For an edit request the image URI is the intent's data; exceptions in either
                // branch are printed and no fragment is shown.
                try {
                    handleIncomingUri(intent.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param uri the incoming image which is extracted from intent action send or intent action edit
     */
    private void handleIncomingUri(Uri uri) {
        // Stored before selectAction so the ACTION_INTENT_FILTER branch, and any later replay of
        // that action, can read it.
        pendingUri = uri;

        //Selects an action
        selectAction("ACTION_INTENT_FILTER");
    }

    /**
     * A null path opens nothing; otherwise MakeupFrag gets the path under "SELECTED_IMAGES".
     */
    private void showMakeupFragment(String imageFilePath) {
        Bundle args = new Bundle();
        if (imageFilePath != null) {
            args.putString("SELECTED_IMAGES", imageFilePath);
            showFragment(MakeupFrag.class.getName(), HomeFrag.class.getName(), args);
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first; the exit flow below only runs at the root
        // screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }

        ExitActivity.layoutToggle = 1;
        if (AdUtils.isNetworkConnected(getApplicationContext())){



            // Online, ExitActivity opens unless the "exit_page" preference is exactly "0"; a
            // missing value reads as "" and so also opens it. Offline, or with "0", a confirm
            // dialog appears whose Yes moves the task to the background rather than finishing the
            // activity.
            if (!AppDataLoaded.prefs.getString("exit_page","").equals("0")){
                Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                startActivity(intent);
            }else {
                new AlertDialog.Builder(this)
                        .setTitle("Exit App")
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setIcon(R.drawable.appicon)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                moveTaskToBack(true);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }


        }else {
            new AlertDialog.Builder(this)
                    .setTitle("Exit App")
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setIcon(R.drawable.appicon)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            moveTaskToBack(true);
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }

    }

    /**
     * Only fine location and camera are checked, so a missing storage grant alone does not trigger
     * the request below.
     */
    private boolean hasPermissions() {
        int location_res = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int camera_res = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return ((location_res == PackageManager.PERMISSION_GRANTED) && (camera_res == PackageManager.PERMISSION_GRANTED));

    }

    private void requestPermissions() {
        // Asks for location, camera and storage reading together under request code 200.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request codes 101 and 102 are handled: if the first permission in the result was
        // granted, the stored pendingAction runs again; denials and other codes do nothing.
        switch (requestCode) {
            case 101:
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectAction(pendingAction);
                }
                break;
        }
    }

    /**
     * @param action the selected action, also kept as the pending action
     */
    public void selectAction(String action) {
        // Saved before the switch so a later permission grant can replay the same action; an
        // action string matching no case does nothing.
        pendingAction = action;

        //Do the action that has been selected
        switch (action) {
            case "ACTION_GALLERY_CREATIONS":
                pendingActionType = "actiongallery";
                if (AdUtils.isNetworkConnected(getApplicationContext())){
                    // Each gallery, camera or edit use while online bumps the shared counter; when
                    // it equals the "ad_counter" preference the counter resets to 0 and an
                    // interstitial loads instead of the action, which InterstitialAdListener runs
                    // later. With ad_counter 3 and the counter at 0, the first two uses go
                    // straight through and the third loads an ad.
                    AdUtils.actionCount++;
                    if (AdUtils.actionCount != AppDataLoaded.prefs.getInt("ad_counter",0)){
                        if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                            showFragment(GalleryFragment.class.getName(), HomeFrag.class.getName(), null);
                        }

                    }else {
                        AdUtils.actionCount = 0;
                        interstitialAd=new InterstitialAd(this);
                        interstitialAd.setAdUnitId(AppDataLoaded.prefs.getString("admob_intrestial",""));
                        interstitialAd.setAdListener(new MainActivity.InterstitialAdListener());
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }else {
                    // Offline, no counting or ad happens: the action runs at once and a toast
                    // reports the missing connection.
                    if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                        showFragment(GalleryFragment.class.getName(), HomeFrag.class.getName(), null);
                    }
                    Toast.makeText(getApplicationContext(), "Internet Not Connected....", Toast.LENGTH_LONG).show();
                }
                break;
            case "ACTION_INTENT_FILTER":
                // This action is neither counted nor gated by ads; pendingUri is turned into a
                // path through getPathFromUri with ".jpg", and the helper is fetched again if the
                // field is null.
                if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                    if (imageFileHelper == null)
                        imageFileHelper = ActionHelper.getInstance();

                    showMakeupFragment(imageFileHelper.getPathFromUri(this, pendingUri, ".jpg"));
                }
                break;
            case "CAMERA":
                pendingActionType = "actioncam";
                if (AdUtils.isNetworkConnected(getApplicationContext())){
                    AdUtils.actionCount++;
                    if (AdUtils.actionCount != AppDataLoaded.prefs.getInt("ad_counter",0)){
                        if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                            cameraUri = shareHelper.captureImage(this);
                        }

                    }else {
                        AdUtils.actionCount = 0;
                        interstitialAd=new InterstitialAd(this);
                        interstitialAd.setAdUnitId(AppDataLoaded.prefs.getString("admob_intrestial",""));
                        interstitialAd.setAdListener(new MainActivity.InterstitialAdListener());
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }else {
                    if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                        cameraUri = shareHelper.captureImage(this);
                    }
                    Toast.makeText(getApplicationContext(), "Internet Not Connected....", Toast.LENGTH_LONG).show();
                }

                break;
            case "EDIT":
                pendingActionType = "actionedit";
                if (AdUtils.isNetworkConnected(getApplicationContext())) {
                    AdUtils.actionCount++;
                    if (AdUtils.actionCount != AppDataLoaded.prefs.getInt("ad_counter",0)) {
                        if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                            shareHelper.pickImage(this);
                        }

                    } else {
                        AdUtils.actionCount = 0;
                        interstitialAd = new InterstitialAd(this);
                        interstitialAd.setAdUnitId(AppDataLoaded.prefs.getString("admob_intrestial", ""));
                        interstitialAd.setAdListener(new MainActivity.InterstitialAdListener());
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }else {
                    if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                        shareHelper.pickImage(this);
                    }
                    Toast.makeText(getApplicationContext(), "Internet Not Connected....", Toast.LENGTH_LONG).show();
                }

                break;
            case "SAMPLE":
                // Sample images open without counting or ads, only behind the storage check.
                if (PermissionHelper.getInstance().requestStoragePermission(this)) {
                    showFragment(SampleImagesFragment.class.getName(), HomeFrag.class.getName(), null);
                }
                break;
        }
    }

    void checkPermissions() {
        if (!hasPermissions()) {
            requestPermissions();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 201 derives the path from the result intent; code 202 ignores the intent and reads
        // cameraUri. Results other than RESULT_OK, and a null cameraUri, open nothing.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            showMakeupFragment(imageFileHelper.getPathFromIntent(this, data));
        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            if (cameraUri != null) {
                showMakeupFragment(imageFileHelper.getPathFromUri(this, cameraUri, ".jpg"));
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Resumes the action that loading an ad held back; selectAction attaches a new instance each
     * time the counter matches.
     */
    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdFailedToLoad(int i) {
            // A failed load is treated as a closed ad so the user's action still runs without the
            // ad.
            onAdClosed();
        }

        @Override
        public void onAdLoaded() {
            // The ad is shown as soon as it loads, as long as adShown is false.
            if (!adShown){
                interstitialAd.show();
            }
        }

        @Override
        public void onAdClosed() {
            // "actionedit" picks an image, "actioncam" captures one, and any other value, such as
            // "actiongallery", opens the gallery, each behind the storage check.
            if (pendingActionType.equals("actionedit")){
                if (PermissionHelper.getInstance().requestStoragePermission(MainActivity.this)) {
                    shareHelper.pickImage(MainActivity.this);
                }
            }else if (pendingActionType.equals("actioncam")){
                if (PermissionHelper.getInstance().requestStoragePermission(MainActivity.this)) {
                    cameraUri = shareHelper.captureImage(MainActivity.this);
                }
            }  else {
                if (PermissionHelper.getInstance().requestStoragePermission(MainActivity.this)) {
                    showFragment(GalleryFragment.class.getName(), HomeFrag.class.getName(), null);
                }
            }

        }
    }
}
