/*
 * Fills SubActivity's toolbar field from its view on construction and clears it in unbind.
 */
package com.LanreLia.makeupplus;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SubActivity_ViewBinding implements Unbinder {
    private SubActivity target;

    public SubActivity_ViewBinding(SubActivity subActivity, View view) {
        this.target = subActivity;
        subActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SubActivity subActivity = this.target;
        // Nulling target first makes a repeated unbind throw rather than run twice.
        if (subActivity != null) {
            this.target = null;
            subActivity.toolbar = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
