/*
 * Fills and clears the two view fields of SampleImagesFragment: the constructor looks them up in
 * the inflated layout, and unbind nulls them again.
 */
package com.LanreLia.makeupplus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SampleImagesFragment_ViewBinding implements Unbinder {
    private SampleImagesFragment target;

    public SampleImagesFragment_ViewBinding(SampleImagesFragment sampleImagesFragment, View view) {
        this.target = sampleImagesFragment;
        // A required lookup throws if the id is missing from the layout or the view is of another
        // type.
        sampleImagesFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        sampleImagesFragment.txtEmpty = Utils.findRequiredViewAsType(view, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        SampleImagesFragment sampleImagesFragment = this.target;
        // Clearing target makes a second unbind call throw instead of passing silently.
        if (sampleImagesFragment != null) {
            this.target = null;
            sampleImagesFragment.recyclerView = null;
            sampleImagesFragment.txtEmpty = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
