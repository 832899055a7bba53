/*
 * Binds the views of a MakeupFrag layout to the fragment's fields and routes clicks on three views
 * to its onClick method. The constructor looks up every view under the given root and assigns it,
 * failing fast through Butter Knife's Utils if an id is absent or has the wrong type; the quoted
 * strings only name the field or method in that error. Views that carry a click listener are also
 * kept here so unbind can detach them. unbind runs once, after the constructor, and nulls both the
 * fragment's fields and these references.
 */
package com.LanreLia.makeupplus;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanreLia.makeupplus.component.TouchImageView;
import com.wang.avi.AVLoadingIndicatorView;
import com.xw.repo.BubbleSeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MakeupFrag_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private MakeupFrag target;
    /**
     * Click-bearing views are held here as well as on the target, so unbind can still reach them
     * to remove their listeners.
     */
    private View beautyAutoView;
    private View fabBackView;
    private View fabDoneView;

    public MakeupFrag_ViewBinding(MakeupFrag target, View source) {
        this.target = target;

        // Each lookup searches the descendants of source; a missing id or a view not of the
        // requested class throws, so the fragment's layout has to contain all of these ids.
        target.flMain = Utils.findRequiredViewAsType(source, R.id.flMain, "field 'flMain'", FrameLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", TouchImageView.class);
        target.ivInstafilter = Utils.findRequiredViewAsType(source, R.id.ivInstafilter, "field 'ivInstafilter'", GPUImageView.class);
        target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
        target.sbLipstick = Utils.findRequiredViewAsType(source, R.id.sbLipstick, "field 'sbLipstick'", BubbleSeekBar.class);
        target.sbBlush = Utils.findRequiredViewAsType(source, R.id.sbBlush, "field 'sbBlush'", BubbleSeekBar.class);
        target.sbEyeBrow = Utils.findRequiredViewAsType(source, R.id.sbEyeBrow, "field 'sbEyeBrow'", BubbleSeekBar.class);
        target.sbSmooth = Utils.findRequiredViewAsType(source, R.id.sbSmooth, "field 'sbSmooth'", BubbleSeekBar.class);
        target.sbEyeLash = Utils.findRequiredViewAsType(source, R.id.sbEyeLash, "field 'sbEyeLash'", BubbleSeekBar.class);
        target.sbEyeShadow = Utils.findRequiredViewAsType(source, R.id.sbEyeShadow, "field 'sbEyeShadow'", BubbleSeekBar.class);
        target.imgCompare = Utils.findRequiredView(source, R.id.imgCompare, "field 'imgCompare'");
        target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
        target.rvLipstick = Utils.findRequiredViewAsType(source, R.id.rvLipstick, "field 'rvLipstick'", RecyclerView.class);
        target.rvBlush = Utils.findRequiredViewAsType(source, R.id.rvBlush, "field 'rvBlush'", RecyclerView.class);
        target.rvEyeBrow = Utils.findRequiredViewAsType(source, R.id.rvEyeBrow, "field 'rvEyeBrow'", RecyclerView.class);
        target.rvEyeLash = Utils.findRequiredViewAsType(source, R.id.rvEyeLash, "field 'rvEyeLash'", RecyclerView.class);
        target.rvIris = Utils.findRequiredViewAsType(source, R.id.rvIris, "field 'rvIris'", RecyclerView.class);
        target.rvEyeShadow = Utils.findRequiredViewAsType(source, R.id.rvEyeShadow, "field 'rvEyeShadow'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tlBottomLayout, "field 'tabLayout'", TabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.viewSparkleEffect = Utils.findRequiredView(source, R.id.viewSparkleEffect, "field 'viewSparkleEffect'");
        View view;
        // The beautyAuto view is looked up once as a plain View, then cast for the field and
        // reused for the listener, so both refer to the same widget.
        view = Utils.findRequiredView(source, R.id.beautyAuto, "field 'beautyAuto' and method 'onClick'");
        target.beautyAuto = Utils.castView(view, R.id.beautyAuto, "field 'beautyAuto'", LinearLayout.class);
        beautyAutoView = view;
        try {
        // The debouncing listener filters rapid repeated clicks before passing the clicked view to
        // the fragment's single onClick handler, which all three views share.
        beautyAutoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        } catch (Exception ex){
            ex.printStackTrace();
        }
        // The back and done buttons get no field on the fragment; they are looked up only to
        // attach the click handler.
        view = Utils.findRequiredView(source, R.id.fabBack, "method 'onClick'");
        fabBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabDone, "method 'onClick'");
        fabDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MakeupFrag target = this.target;
        // Reading and clearing target first makes a repeated call throw instead of touching the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flMain = null;
        target.ivImage = null;
        target.ivInstafilter = null;
        target.bottomToolbar = null;
        target.sbLipstick = null;
        target.sbBlush = null;
        target.sbEyeBrow = null;
        target.sbSmooth = null;
        target.sbEyeLash = null;
        target.sbEyeShadow = null;
        target.imgCompare = null;
        target.rvFilters = null;
        target.rvLipstick = null;
        target.rvBlush = null;
        target.rvEyeBrow = null;
        target.rvEyeLash = null;
        target.rvIris = null;
        target.rvEyeShadow = null;
        target.tabLayout = null;
        target.progressBar = null;
        target.viewSparkleEffect = null;
        target.beautyAuto = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the fragment, so the views no longer keep it reachable.
        try{
            beautyAutoView.setOnClickListener(null);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        beautyAutoView = null;

        fabBackView.setOnClickListener(null);
        fabBackView = null;
        fabDoneView.setOnClickListener(null);
        fabDoneView = null;
    }
}
