/*
 * Drives a photo makeup editor. It loads the chosen picture, runs face detection on a mutable
 * copy, and hands that copy and the found points to a MakeupEngine that draws lipstick, blush,
 * brows, lashes, iris, eye shadow and skin smoothing. Tabs choose which panel slides in, colour
 * lists write colours into the engine, and seek bars set strengths that renderMakeup copies into
 * the engine before each background draw. applySmooth, renderMakeup and the final save show
 * progressBar while they run, and that visibility also serves as a busy flag they check before
 * starting. The first finished render makes a capture that is not written to disk and removes the
 * eye tabs when no eyes were found; the done button captures the filtered view at the source size,
 * writes it and opens the done screen.
 */
package com.LanreLia.makeupplus;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanreLia.makeupplus.adapter.ColorAdapter;
import com.LanreLia.makeupplus.adapter.FilterAdapter;
import com.LanreLia.makeupplus.baseclass.BaseActivity;
import com.LanreLia.makeupplus.component.TouchImageView;
import com.lanvenex.ads.BannerAdFragment;
import com.cloudream.ishow.algorithm.Feature;
import com.cloudream.ishow.algorithm.Makeup;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The fields below outlive a rebuilt view, which is why onViewCreated creates the engine and the
 * adapters only while they are still null.
 */
public class MakeupFrag extends Fragment {

    /**
     * Static, so every instance shares one value. onCreate sets it from the fragment arguments,
     * and it holds either a file path or, when it is all digits, a resource id.
     */
    public static String imagePath;
    @SuppressLint("ResourceType")
    @BindView(R.id.imgCompare)
    View imgCompare;
    @SuppressLint("ResourceType")
    @BindView(R.id.ivImage)
    TouchImageView ivImage;
    @SuppressLint("ResourceType")
    @BindView(R.id.ivInstafilter)
    GPUImageView ivInstafilter;
    @SuppressLint("ResourceType")
    @BindView(R.id.progressBar)
    com.wang.avi.AVLoadingIndicatorView progressBar;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvLipstick)
    RecyclerView rvLipstick;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvBlush)
    RecyclerView rvBlush;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvEyeBrow)
    RecyclerView rvEyeBrow;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvEyeLash)
    RecyclerView rvEyeLash;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvIris)
    RecyclerView rvIris;
    @SuppressLint("ResourceType")
    @BindView(R.id.rvEyeShadow)
    RecyclerView rvEyeShadow;
    @SuppressLint("ResourceType")
    @BindView(R.id.sbSmooth)
    com.xw.repo.BubbleSeekBar sbSmooth;
    @SuppressLint("ResourceType")
    @BindView(R.id.sbLipstick)
    com.xw.repo.BubbleSeekBar sbLipstick;
    @SuppressLint("ResourceType")
    @BindView(R.id.sbBlush)
    com.xw.repo.BubbleSeekBar sbBlush;
    @SuppressLint("ResourceType")
    @BindView(R.id.sbEyeBrow)
    com.xw.repo.BubbleSeekBar sbEyeBrow;
    @SuppressLint("ResourceType")
    @BindView(R.id.sbEyeLash)
    com.xw.repo.BubbleSeekBar sbEyeLash;
    @SuppressLint("ResourceType")
    @BindView(R.id.sbEyeShadow)
    com.xw.repo.BubbleSeekBar sbEyeShadow;
    @SuppressLint("ResourceType")
    @BindView(R.id.tlBottomLayout)
    TabLayout tabLayout;
    @SuppressLint("ResourceType")
    @BindView(R.id.flMain)
    FrameLayout flMain;
    @SuppressLint("ResourceType")
    @BindView(R.id.bottomToolbar)
    View bottomToolbar;
    @SuppressLint("ResourceType")
    @BindView(R.id.beautyAuto)
    LinearLayout beautyAuto;
    @SuppressLint("ResourceType")
    @BindView(R.id.viewSparkleEffect)
    View viewSparkleEffect;
    /**
     * The adapters are kept across view rebuilds and attached again to the fresh RecyclerViews in
     * onViewCreated.
     */
    private FilterAdapter filterAdapter;
    private ColorAdapter lipstickAdapter;
    private ColorAdapter blushAdapter;
    private ColorAdapter eyeBrowAdapter;
    private ColorAdapter eyeLashAdapter;
    private ColorAdapter irisAdapter;
    private ColorAdapter eyeShadowAdapter;
    /**
     * Each of the three task fields keeps its latest task, so a new request can cancel the
     * previous one and onDestroy can cancel whatever is left.
     */
    private AsyncTask<Void, Void, Void> applyTask;
    private AsyncTask<Void, Void, Void> renderTask;
    private AsyncTask<Void, Void, String> saveTask;
    /**
     * Panel that is slid in now; it is null until the first selectPanel call, so the first switch
     * has nothing to slide out.
     */
    private MakeupType currentPanel;
    /**
     * Unedited decoded source. It is shown in the compare overlay, used for layout sizing and used
     * as the capture size when saving, while the engine works on a copy.
     */
    private Bitmap originalBitmap;
    private MakeupEngine makeupEngine;
    private ShareHelper shareHelper;
    private ActionHelper bitmapStore;
    private MakeupResources makeupResources;
    /**
     * Face points found in the copy; an empty array stops setup and leaves the screen.
     */
    private PointF[] faces;
    /**
     * Size of flMain as measured on its first layout pass, before it is shrunk to the image.
     */
    private Point viewSize;

    /**
     * Slides the previous panel out, records the new one, then shows at most one intensity bar:
     * the bar that belongs to the new panel, and only when that feature has a colour other than
     * transparent. The beauty, iris and filter panels get no extra bar, and sbSmooth is itself the
     * beauty panel.
     */
    @SuppressLint("WrongConstant")
    private void switchPanel(View v, MakeupType type) {
        if (currentPanel != null) {
            if (currentPanel == MakeupType.BEAUTYFI) {
                AnimationHelper.getInstance().slideOutLeft(sbSmooth, null);
            } else if (currentPanel == MakeupType.LIPSTICK) {
                AnimationHelper.getInstance().slideOutLeft(rvLipstick, null);
            } else if (currentPanel == MakeupType.BLUSHES) {
                AnimationHelper.getInstance().slideOutLeft(rvBlush, null);
            } else if (currentPanel == MakeupType.BROWS) {
                AnimationHelper.getInstance().slideOutLeft(rvEyeBrow, null);
            } else if (currentPanel == MakeupType.EYElASH) {
                AnimationHelper.getInstance().slideOutLeft(rvEyeLash, null);
            } else if (currentPanel == MakeupType.IRIS) {
                AnimationHelper.getInstance().slideOutLeft(rvIris, null);
            } else if (currentPanel == MakeupType.EYE_SHADOW) {
                AnimationHelper.getInstance().slideOutLeft(rvEyeShadow, null);
            } else if (currentPanel == MakeupType.FILTERS) {
                AnimationHelper.getInstance().slideOutLeft(rvFilters, null);
            }
        }
        currentPanel = type;
        // All five intensity bars are hidden first, so a bar from the previous panel never stays
        // on screen.
        sbLipstick.setVisibility(View.GONE);
        sbBlush.setVisibility(View.GONE);
        sbEyeBrow.setVisibility(View.GONE);
        sbEyeLash.setVisibility(View.GONE);
        sbEyeShadow.setVisibility(View.GONE);

        if (type == MakeupType.LIPSTICK) {
            if (makeupEngine.lipstickColor != Color.TRANSPARENT) {
                sbLipstick.setVisibility(View.VISIBLE);
            }
        } else if (type == MakeupType.BLUSHES) {
            if (makeupEngine.blushColor != Color.TRANSPARENT) {
                sbBlush.setVisibility(View.VISIBLE);
            }
        } else if (type == MakeupType.BROWS) {
            if (makeupEngine.browColor != Color.TRANSPARENT) {
                sbEyeBrow.setVisibility(View.VISIBLE);
            }
        } else if (type == MakeupType.EYElASH) {
            if (makeupEngine.eyeLashColor != Color.TRANSPARENT) {
                sbEyeLash.setVisibility(View.VISIBLE);
            }
        } else if (type == MakeupType.EYE_SHADOW) {
            // Eye shadow has no single colour, so a null style array stands for no shadow.
            if (makeupEngine.eyeResIds != null) {
                sbEyeShadow.setVisibility(View.VISIBLE);
            }
        }

        if (v != null) {
            // A panel that is not visible is shown before the slide-in, so the animation can be
            // seen.
            if (v.getVisibility() != View.VISIBLE)
                v.setVisibility(View.VISIBLE);
            AnimationHelper.getInstance().slideInRight(v, null);
        }
    }

    /**
     * Maps a type to the view that acts as its panel. The switch covers every MakeupType, so the
     * default return only guards against a value that has no panel.
     */
    private void selectPanel(MakeupType type) {
        View targetView;
        switch (type) {
            case BEAUTYFI:
                targetView = sbSmooth;
                break;
            case LIPSTICK:
                targetView = rvLipstick;
                break;
            case BLUSHES:
                targetView = rvBlush;
                break;
            case BROWS:
                targetView = rvEyeBrow;
                break;
            case EYElASH:
                targetView = rvEyeLash;
                break;
            case IRIS:
                targetView = rvIris;
                break;
            case EYE_SHADOW:
                targetView = rvEyeShadow;
                break;
            case FILTERS:
                targetView = rvFilters;
                break;
            default:
                return;
        }
        switchPanel(targetView, type);
    }

    /**
     * Starts a capture on the thread pool. With tempSave true it skips the busy check and the UI
     * lock and writes nothing. With false it is refused while progressBar shows, locks the bars,
     * and on a returned path opens DoneFragment with the saved path and the source path.
     */
    @SuppressLint({"WrongConstant", "StaticFieldLeak"})
    private void startSave(final boolean tempSave) {
        if (!tempSave && progressBar.getVisibility() == View.VISIBLE)
            return;
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a replaced save
        // never unlocks the bars or opens the done screen.
        if (saveTask != null)
            saveTask.cancel(true);
        saveTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!tempSave) {
                    progressBar.setVisibility(View.VISIBLE);
                    sbSmooth.setEnabled(false);
                    sbLipstick.setEnabled(false);
                    sbBlush.setEnabled(false);
                    sbEyeBrow.setEnabled(false);
                    sbEyeLash.setEnabled(false);
                    sbEyeShadow.setEnabled(false);
                }
            }

            @Override
            protected String doInBackground(Void... v) {
                // Runs off the UI thread; it returns null for a temporary save or an interrupted
                // capture.
                return renderAndSave(tempSave);
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                // getActivity is null once the fragment is detached, and the views are left alone
                // then.
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    sbSmooth.setEnabled(true);
                    sbLipstick.setEnabled(true);
                    sbBlush.setEnabled(true);
                    sbEyeBrow.setEnabled(true);
                    sbEyeLash.setEnabled(true);
                    sbEyeShadow.setEnabled(true);
                    // Only a final save yields a path, so a temporary save never opens the done
                    // screen.
                    if (path != null) {
                        Log.w("blg", "" + path);
                        ((BaseActivity) getActivity()).startSubActivity(DoneFragment.class.getName(), DoneFragment.newInstance(path, imagePath));
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Tints a tab icon white when selected and in the theme colour otherwise. It walks the
     * TabLayout view tree: child 0 is the tab strip, its child pos is the tab view, and that
     * view's child 0 is taken as the icon.
     */
    private void tintTabIcon(boolean isSelected, int pos) {
        ImageView view;
        if (isSelected) {
            view = (ImageView) ((ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(pos)).getChildAt(0);
            view.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            view = (ImageView) ((ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(pos)).getChildAt(0);
            view.setColorFilter(ContextCompat.getColor(getActivity(), R.color.themeColor));
        }
    }

    /**
     * Runs skin smoothing in the background at ten times the sbSmooth progress, then calls
     * renderMakeup to draw and show the result. With the starting progress of 15, the strength is
     * 150. Nothing happens while any task shows progressBar.
     */
    @SuppressLint("WrongConstant")
    private void applySmooth() {
        if (progressBar.getVisibility() == View.VISIBLE)
            return;
        final float strength = sbSmooth.getProgress() * 10f;
        // A cancelled task skips onPostExecute, so only the newest smoothing request leads to a
        // render.
        if (applyTask != null)
            applyTask.cancel(true);
        applyTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
                sbSmooth.setEnabled(false);
                sbLipstick.setEnabled(false);
                sbBlush.setEnabled(false);
                sbEyeBrow.setEnabled(false);
                sbEyeLash.setEnabled(false);
                sbEyeShadow.setEnabled(false);
            }

            @Override
            protected Void doInBackground(Void... v) {
                makeupEngine.applySkinSmoothing(strength);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                // progressBar is hidden before renderMakeup is called, because renderMakeup
                // refuses to start while it is visible.
                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    sbSmooth.setEnabled(true);
                    sbLipstick.setEnabled(true);
                    sbBlush.setEnabled(true);
                    sbEyeBrow.setEnabled(true);
                    sbEyeLash.setEnabled(true);
                    sbEyeShadow.setEnabled(true);
                    renderMakeup();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies the seek bar values into the engine on the UI thread, draws all makeup in the
     * background, then shows the engine's result bitmap in ivInstafilter, where the GPU filter
     * currently set is applied on top.
     */
    @SuppressLint({"WrongConstant", "StaticFieldLeak"})
    private void renderMakeup() {
        if (progressBar.getVisibility() == View.VISIBLE)
            return;
        if (renderTask != null)
            renderTask.cancel(true);
        renderTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Lipstick strength is the progress plus 80, so the starting progress of 70 gives
                // 150.
                makeupEngine.lipstickStrength = sbLipstick.getProgress() + 80;
                // Blush intensity is scaled by five times the bar maximum. With a maximum of 100,
                // the starting 60 gives 60 / 500 = 0.12.
                makeupEngine.blushIntensity = sbBlush.getProgress() / (sbBlush.getMax() * 5.0F);
                // Brow, lash and shadow alphas are progress over maximum, so a bar at its maximum
                // gives 1.
                makeupEngine.browAlpha = sbEyeBrow.getProgress() / sbEyeBrow.getMax();
                makeupEngine.eyeLashAlpha = sbEyeLash.getProgress() / sbEyeLash.getMax();
                makeupEngine.eyeAlpha = sbEyeShadow.getProgress() / sbEyeShadow.getMax();


                // Shown only after the values are read. From here until onPostExecute the bars are
                // disabled and other starts are refused.
                progressBar.setVisibility(View.VISIBLE);
                sbSmooth.setEnabled(false);
                sbLipstick.setEnabled(false);
                sbBlush.setEnabled(false);
                sbEyeBrow.setEnabled(false);
                sbEyeLash.setEnabled(false);
                sbEyeShadow.setEnabled(false);
            }

            @Override
            protected Void doInBackground(Void... v) {
                makeupEngine.drawMakeup();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (getActivity() != null) {
                    progressBar.setVisibility(View.GONE);
                    // The engine result replaces the shown image, and any filter already set on
                    // ivInstafilter stays applied.
                    ivInstafilter.setImage(makeupEngine.getResultBitmap());
                    sbSmooth.setEnabled(true);
                    sbLipstick.setEnabled(true);
                    sbBlush.setEnabled(true);
                    sbEyeBrow.setEnabled(true);
                    sbEyeLash.setEnabled(true);
                    sbEyeShadow.setEnabled(true);
                    // Only on the first result: sparkle effect, a capture without saving, and tab cleanup
                    if (viewSparkleEffect.getVisibility() != View.VISIBLE) {
                        viewSparkleEffect.setVisibility(View.VISIBLE);
                        viewSparkleEffect.post(new SparkleRunnable());
                        startSave(true);
                        // Without eyes, the brow, lash and shadow tabs are removed. Tab 0 is
                        // selected first. Removal runs from the highest position (EYE_SHADOW, 7)
                        // down to BROWS (5), so each removal leaves the next index in place, and
                        // positions 0 to 4 still match MakeupType.values() afterwards.
                        if (!makeupEngine.eyesFound) {
                            tabLayout.getTabAt(0).select();
                            tabLayout.removeTabAt(MakeupType.EYE_SHADOW.ordinal());
                            tabLayout.removeTabAt(MakeupType.EYElASH.ordinal());
                            tabLayout.removeTabAt(MakeupType.BROWS.ordinal());
                        }
                    }
                }
            }

            // Posted to the sparkle view so it runs after that view has been made visible. It
            // restarts the background animation from its first frame and plays the sound once,
            // then releases the player when playback completes.
            class SparkleRunnable implements Runnable {
                @Override
                public void run() {
                    // The sparkle view's background must be an AnimationDrawable, or this cast
                    // fails.
                    AnimationDrawable animationDrawable = (AnimationDrawable) viewSparkleEffect.getBackground();
                    // start does nothing on an animation that is already running, so it is stopped
                    // first to replay it from the beginning.
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    animationDrawable.start();
                    MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.magic);
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    player.start();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Captures the GPU view at the source bitmap's width and height, so output keeps the source
     * resolution rather than the on-screen size. For a final save it writes the capture to a new
     * image file and asks the media scanner to index it. The capture is recycled in both cases.
     */
    private String renderAndSave(boolean tempSave) {
        // This local shadows the static field and holds only the saved path; it stays null for a
        // temporary save or when capture is interrupted.
        String imagePath = null;
        try {
            System.out.println("start:" + System.currentTimeMillis());
            Bitmap src = ivInstafilter.capture(originalBitmap.getWidth(), originalBitmap.getHeight());
            System.out.println("complete: " + System.currentTimeMillis());
            // a temporary save only captures the image and writes nothing
            if(!tempSave)
            {
                imagePath = bitmapStore.saveBitmap(src, ActionHelper.getInstance().createImageFile(getActivity()).toString());
                bitmapStore.notifyMediaScanner(getActivity(), imagePath);
            }
            // Recycled only after saveBitmap has returned, so the pixels are freed once they have
            // been written.
            src.recycle();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Replaces whatever sits in the banner container through the child fragment manager, which
     * ties the banner to this fragment's lifecycle.
     */
    private void showBannerFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.myContainer_fbBanner, fragment)
                .commit();
    }

    /**
     * Waits for the first layout of target, then resizes it to the largest box with the source
     * bitmap's aspect ratio and gives the height that frees up to bottomToolbar.
     */
    private void fitViewToImage(final View target) {
        if (target != null) {
            final ViewTreeObserver viewTreeObserver = target.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so it runs once; otherwise the new
                        // layout params would trigger another layout pass and call it again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                            target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The listener is added before onViewCreated decodes the bitmap, but it
                        // fires only after layout, by which time originalBitmap is set if decoding
                        // worked.
                        if (originalBitmap == null)
                            return;
                        viewSize = new Point(target.getWidth(), target.getHeight());
                        Point bmSize = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
                        Point targetSize = fitSize(bmSize, viewSize);
                        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                        layoutParams.width = targetSize.x;
                        layoutParams.height = targetSize.y;
                        target.setLayoutParams(layoutParams);

                        // getHeight still reports the old height here because layout has not
                        // rerun, so extraSpace is the height the image leaves free. Example: a
                        // 1500 px view, a 1000 px image and a 200 px toolbar leave 500 free; 500 +
                        // 200 = 700 is at least 1500 / 3 = 500, so the toolbar becomes 500 px.
                        float extraSpace = target.getHeight() - targetSize.y;
                        if (extraSpace > 0) {
                            // the toolbar takes the space left below the image, at most a third of the view
                            if ((target.getHeight() - targetSize.y + bottomToolbar.getHeight()) >= (target.getHeight() / 3)) {
                                bottomToolbar.getLayoutParams().height = target.getHeight() / 3;
                            } else {
                                bottomToolbar.getLayoutParams().height = target.getHeight() - targetSize.y + bottomToolbar.getHeight();
                            }

                            // Setting the same params object again makes the toolbar request a new
                            // layout with the changed height.
                            bottomToolbar.setLayoutParams(bottomToolbar.getLayoutParams());
                        }
                    }
                });
            }
        }
    }

    /**
     * Colours the beauty button by engine.useCurve: white on the accent colour when it is on, the
     * theme colour on transparent when it is off. It then runs smoothing again so the toggle takes
     * effect. The button's child 0 must be an ImageView and child 1 a TextView.
     */
    private void updateBeautyButton() {
        int color = ContextCompat.getColor(getActivity(), makeupEngine.useCurve ? R.color.white : R.color.themeColor);
        beautyAuto.setBackgroundResource(makeupEngine.useCurve ? R.color.colorAccent : R.color.transparent);
        ((ImageView) beautyAuto.getChildAt(0)).setColorFilter(color);
        ((TextView) beautyAuto.getChildAt(1)).setTextColor(color);
        applySmooth();
    }

    /**
     * Loads the configured Calligraphy font from assets and sets it on the tab's text, taken from
     * child 1 of the tab view. Each call creates a new Typeface.
     */
    private void setTabFont(int i) {
        Typeface myTypeface = Typeface.createFromAsset(getResources().getAssets(), CalligraphyConfig.get().getFontPath());
        TextView tabTextView = (TextView) ((ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i)).getChildAt(1);
        tabTextView.setTypeface(myTypeface);
    }

    /**
     * Largest size with the aspect ratio of size that fits in maxSize. The width first fills
     * maxSize.x, and if the derived height is too tall, the height is capped and the width
     * follows. Example: 750x1000 into 1080x1200 gives a ratio of 0.75 and a height of 1440, which
     * is over 1200, so the result is 900x1200. The int casts drop fractions.
     */
    public Point fitSize(Point size, Point maxSize) {
        float ratio = (float) size.x / size.y;
        float width = maxSize.x;
        float height = maxSize.x / ratio;
        if (height > maxSize.y) {
            height = maxSize.y;
            width = maxSize.y * ratio;
        }
        return new Point((int) width, (int) height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_makeup,
                container, false);
        showBannerFragment(new BannerAdFragment());

        // Binding here fills every @BindView field and hooks up the @OnClick handler before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null and carry SELECTED_IMAGES.
        imagePath = getArguments().getString("SELECTED_IMAGES");
        bitmapStore = ActionHelper.getInstance();
        shareHelper = ShareHelper.getInstance();
        makeupResources = MakeupResources.getInstance(getResources());
    }

    /**
     * Sets up the editor once the view exists. It loads the picture and detects faces. Only when
     * at least one face point is found does it build the engine, adapters, bars and tabs and start
     * the first smoothing pass; otherwise it shows a message and leaves the screen.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only registers a layout listener; the resize itself happens after originalBitmap is set
        // below.
        fitViewToImage(flMain);

        imgCompare.setOnTouchListener(new CompareTouchListener());

        // An all-digit value is treated as a resource id; anything else is a file path, decoded
        // within 1000 by 1000 bounds.
        if (TextUtils.isDigitsOnly(imagePath))
            originalBitmap = bitmapStore.decodeResource(getResources(), Integer.parseInt(imagePath));
        else
            originalBitmap = bitmapStore.loadOrientedBitmap(imagePath, 1000, 1000);
        // Detection and the engine get a mutable copy, which keeps originalBitmap as the unedited
        // before image for the compare view. A failed decode gives no copy and no faces.
        Bitmap faceBitmap = originalBitmap == null ? null : originalBitmap.copy(originalBitmap.getConfig(), true);
        faces = faceBitmap == null ? new PointF[0] : Feature.a(getActivity(), faceBitmap, imagePath);
        if (faces.length > 0) {
            // The engine survives a view rebuild, so it is created once per fragment instance.
            if (makeupEngine == null)
                makeupEngine = new MakeupEngine(getActivity(), faceBitmap, faces);

            // Shows the engine's current result straight away, before the first smoothing and
            // render finish.
            ivInstafilter.setImage(makeupEngine.getResultBitmap());

            rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (filterAdapter == null)
                filterAdapter = new FilterAdapter(getActivity(), progressBar, FilterHelper.getFilters(), new FilterSelectListener());
            rvFilters.setAdapter(filterAdapter);

            rvLipstick.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Each panel's default is written into the engine when its adapter is created, taken
            // from the same list position as the number passed to the adapter: 1 here and for
            // blush, brows, lashes and shadow, 0 for iris. Keeping them in step makes the first
            // render match the list.
            if (lipstickAdapter == null) {
                makeupEngine.lipstickColor = makeupResources.getLipsticks()[1].color;
                lipstickAdapter = new ColorAdapter(getActivity(), progressBar, 1, makeupResources.getLipsticks(), new LipstickSelectListener());
            }
            rvLipstick.setAdapter(lipstickAdapter);

            rvBlush.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (blushAdapter == null) {
                makeupEngine.blushStyle = Makeup.a_2.DISK;
                makeupEngine.blushColor = makeupResources.getBlushes()[1].color;
                blushAdapter = new ColorAdapter(getActivity(), progressBar, 1, makeupResources.getBlushes(), new BlushSelectListener());
            }
            rvBlush.setAdapter(blushAdapter);

            rvEyeBrow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (eyeBrowAdapter == null) {
                makeupEngine.browColor = makeupResources.getEyeBrows()[1].color;
                // Brow and lash base colours are fixed at black; only the chosen colours change
                // through the lists.
                makeupEngine.eyeBrowBaseColor = Color.BLACK;
                eyeBrowAdapter = new ColorAdapter(getActivity(), progressBar, 1, makeupResources.getEyeBrows(), new EyeBrowSelectListener());
            }
            rvEyeBrow.setAdapter(eyeBrowAdapter);

            rvEyeLash.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (eyeLashAdapter == null) {
                makeupEngine.eyeLashColor = makeupResources.getEyeLashes()[1].color;
                makeupEngine.eyeLashBaseColor = Color.BLACK;
                eyeLashAdapter = new ColorAdapter(getActivity(), progressBar, 1, makeupResources.getEyeLashes(), new EyeLashSelectListener());
            }
            rvEyeLash.setAdapter(eyeLashAdapter);

            rvIris.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (irisAdapter == null) {
                makeupEngine.irisColor = makeupResources.getIrises()[0].color;
                irisAdapter = new ColorAdapter(getActivity(), progressBar, 0, makeupResources.getIrises(), new IrisSelectListener());
            }
            rvIris.setAdapter(irisAdapter);

            rvEyeShadow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            if (eyeShadowAdapter == null) {
                // Eye shadow takes a style array and a tint array from the item instead of a
                // single colour.
                makeupEngine.eyeResIds = makeupResources.getEyeShadows()[1].shadowStyle;
                makeupEngine.eyeEffectIds = makeupResources.getEyeShadows()[1].shadowTint;
                eyeShadowAdapter = new ColorAdapter(getActivity(), progressBar, 1, makeupResources.getEyeShadows(), new EyeShadowSelectListener());
            }
            rvEyeShadow.setAdapter(eyeShadowAdapter);

            a.a.a.a.a.g.a(rvFilters, 1);
            a.a.a.a.a.g.a(rvLipstick, 1);
            a.a.a.a.a.g.a(rvBlush, 1);
            a.a.a.a.a.g.a(rvEyeBrow, 1);
            a.a.a.a.a.g.a(rvEyeLash, 1);
            a.a.a.a.a.g.a(rvIris, 1);
            a.a.a.a.a.g.a(rvEyeShadow, 1);

            // These are the starting bar positions. The listeners are attached only afterwards, so
            // setting the positions here does not start a render.
            sbLipstick.setProgress(70);
            sbBlush.setProgress(60);
            sbEyeBrow.setProgress(60);
            sbEyeLash.setProgress(70);
            sbEyeShadow.setProgress(70);
            sbSmooth.setProgress(15F);
            sbSmooth.setOnProgressChangedListener(new SeekBarListener(sbSmooth));
            sbLipstick.setOnProgressChangedListener(new SeekBarListener(sbLipstick));
            sbBlush.setOnProgressChangedListener(new SeekBarListener(sbBlush));
            sbEyeBrow.setOnProgressChangedListener(new SeekBarListener(sbEyeBrow));
            sbEyeLash.setOnProgressChangedListener(new SeekBarListener(sbEyeLash));
            sbEyeShadow.setOnProgressChangedListener(new SeekBarListener(sbEyeShadow));

            // First smoothing pass. It ends in renderMakeup, whose first result triggers the
            // sparkle, the temporary capture and, when needed, the removal of the eye tabs.
            applySmooth();

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab position indexes MakeupType.values(), so the tab order in the layout
                    // must follow the enum order.
                    selectPanel(MakeupType.values()[tab.getPosition()]);
                    tintTabIcon(true, tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tintTabIcon(false, tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            try {
                // Tab 0 starts tinted as selected and the rest as unselected, matching the beauty
                // panel that is shown just after.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (i == 0) {
                        tintTabIcon(true, i);
                    } else {
                        tintTabIcon(false, i);
                    }
                    setTabFont(i);
                }

                // The first panel is shown directly here rather than through a tab event.
                selectPanel(MakeupType.BEAUTYFI);

                // updateBeautyButton also calls applySmooth, but the earlier call already made
                // progressBar visible in onPreExecute, which runs at once on this thread, so this
                // second pass returns at once.
                updateBeautyButton();
            } catch (Exception ex) {
            }
        } else {
            // No face: the message is shown and the back press is posted, so it runs after
            // onViewCreated has returned.
            Toast.makeText(getActivity(), R.string.no_face_detected, Toast.LENGTH_LONG).show();
            ivInstafilter.post(new BackPressRunnable());
        }
    }

    /**
     * Done starts a final save unless a task is busy, and back hands over to the activity. The
     * beauty button flips engine.useCurve and runs smoothing again; the flip is skipped while
     * busy, so the button colour and the engine flag stay in step.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.fabDone, R.id.fabBack, R.id.beautyAuto})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabDone:
                if (progressBar.getVisibility() == View.VISIBLE) {
                    break;
                }
                startSave(false);
                break;
            case R.id.fabBack:
                getActivity().onBackPressed();
                break;
            case R.id.beautyAuto:
                try {
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        break;
                    }
                    makeupEngine.useCurve = !makeupEngine.useCurve;
                    updateBeautyButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Cancelled AsyncTasks skip onPostExecute, so none of them touches the views after the
        // fragment is destroyed.
        if (saveTask != null)
            saveTask.cancel(true);
        if (applyTask != null)
            applyTask.cancel(true);
        if (renderTask != null)
            renderTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Ordinals double as tab positions: selectPanel is looked up by tab position, and the eye tabs
     * are removed by ordinal.
     */
    private enum MakeupType {
        BEAUTYFI,
        FILTERS,
        LIPSTICK,
        BLUSHES,
        IRIS,
        BROWS,
        EYElASH,
        EYE_SHADOW
    }

    /**
     * Leaves the screen through the activity's back handling; it is posted when no face was found.
     */
    class BackPressRunnable implements Runnable {
        @Override
        public void run() {
            getActivity().onBackPressed();

        }
    }

    /**
     * A chosen filter is set only on the GPU view, without redrawing the makeup; the final capture
     * of that view includes it.
     */
    class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {
        @Override
        public void onFilterSelected(FilterHelper.Filter filter, int selectedIndex) {
            ivInstafilter.setFilter(FilterHelper.createFilter(getActivity(), filter));
        }
    }

    /**
     * Stores the picked lipstick colour and redraws. The strength bar shows only for a real
     * colour, with transparent meaning none. If a task is already running, renderMakeup returns at
     * once and the colour is drawn on the next render.
     */
    class LipstickSelectListener implements ActionCallback {
        @Override
        @SuppressLint("WrongConstant")
        public void onResult(Object result) {
            ColorItem item = (ColorItem) result;
            makeupEngine.lipstickColor = item.color;
            renderMakeup();
            sbLipstick.setVisibility(makeupEngine.lipstickColor == Color.TRANSPARENT ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same pattern as lipstick, for the blush colour and sbBlush.
     */
    class BlushSelectListener implements ActionCallback {
        @Override
        @SuppressLint("WrongConstant")
        public void onResult(Object result) {
            ColorItem item = (ColorItem) result;
            makeupEngine.blushColor = item.color;
            renderMakeup();
            sbBlush.setVisibility(makeupEngine.blushColor == Color.TRANSPARENT ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same pattern as lipstick, for the brow colour and sbEyeBrow.
     */
    class EyeBrowSelectListener implements ActionCallback {
        @Override
        @SuppressLint("WrongConstant")
        public void onResult(Object result) {
            ColorItem item = (ColorItem) result;
            makeupEngine.browColor = item.color;
            renderMakeup();
            sbEyeBrow.setVisibility(makeupEngine.browColor == Color.TRANSPARENT ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same pattern as lipstick, for the lash colour and sbEyeLash.
     */
    class EyeLashSelectListener implements ActionCallback {
        @Override
        @SuppressLint("WrongConstant")
        public void onResult(Object result) {
            ColorItem item = (ColorItem) result;
            makeupEngine.eyeLashColor = item.color;
            renderMakeup();
            sbEyeLash.setVisibility(makeupEngine.eyeLashColor == Color.TRANSPARENT ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Iris has no strength bar, so only the colour is stored before the redraw.
     */
    class IrisSelectListener implements ActionCallback {
        @Override
        public void onResult(Object result) {
            ColorItem item = (ColorItem) result;
            makeupEngine.irisColor = item.color;
            renderMakeup();
        }
    }

    /**
     * Stores the item's shadow style and tint arrays. This listener leaves sbEyeShadow alone; its
     * visibility follows a null style only the next time the panel is switched to.
     */
    class EyeShadowSelectListener implements ActionCallback {
        @Override
        public void onResult(Object result) {
            try {
                ColorItem item = (ColorItem) result;
                makeupEngine.eyeResIds = item.shadowStyle;
                makeupEngine.eyeEffectIds = item.shadowTint;
                renderMakeup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While the compare button is held, ivImage covers the edited view with the original bitmap;
     * on release it is hidden again and loaded with the engine result. Returning true for every
     * event keeps the gesture with this view, so ACTION_UP arrives.
     */
    class CompareTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("WrongConstant")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            try {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imgCompare.setActivated(false);
                    ivImage.setVisibility(View.GONE);
                    ivImage.setImageBitmap(makeupEngine.getResultBitmap());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    imgCompare.setActivated(true);
                    ivImage.setVisibility(View.VISIBLE);
                    ivImage.setImageBitmap(originalBitmap);
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Acts only in its second callback: sbSmooth runs smoothing again, which ends in a render,
     * while the five intensity bars only need a new render.
     */
    private class SeekBarListener implements com.xw.repo.BubbleSeekBar.c_2 {

        private com.xw.repo.BubbleSeekBar seekBar;

        public SeekBarListener(com.xw.repo.BubbleSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        @Override
        public void a(com.xw.repo.BubbleSeekBar bubbleSeekBar, int i, float v) {

        }

        @Override
        public void b(com.xw.repo.BubbleSeekBar bubbleSeekBar, int i, float v) {
            if (bubbleSeekBar == sbSmooth) {
                applySmooth();
            } else if (bubbleSeekBar == sbLipstick || bubbleSeekBar == sbBlush
                    || bubbleSeekBar == sbEyeBrow || bubbleSeekBar == sbEyeLash || bubbleSeekBar == sbEyeShadow) {
                renderMakeup();
            }
        }

        @Override
        public void c(com.xw.repo.BubbleSeekBar bubbleSeekBar, int i, float v) {

        }
    }


}
