/*
 * Attaches a PhotoViewFragment to its layout: the constructor fills the pager, both toolbars and
 * the position label, and wires the back, share and delete buttons to the fragment's onClick
 * through debouncing listeners. The buttons are kept here so unbind, which may be called only
 * once, can detach their listeners after nulling the fragment's fields.
 */
package com.LanreLia.makeupplus;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoViewFragment_ViewBinding implements Unbinder {

    private PhotoViewFragment target;
    private View btnBackView;
    private View btnShareView;
    private View btnDeleteView;

    public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
        this.target = target;

        // A view missing from source, or a pager or label of another class, makes this lookup
        // throw, so the layout must define every id used here.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbarBottom, "field 'toolbarBottom'");
        target.txtPhotoPos = Utils.findRequiredViewAsType(source, R.id.txtPhotoPos, "field 'txtPhotoPos'", TextView.class);
        View view;
        // The three buttons have no fragment fields; only their listeners and the references kept
        // for unbind depend on them.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewFragment target = this.target;
        // Target is cleared before anything else, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.toolbar = null;
        target.toolbarBottom = null;
        target.txtPhotoPos = null;

        // Dropping each listener releases the fragment it captures from the button.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
