/*
 * Binds GalleryFragment to its layout by looking up a RecyclerView, a TextView and a loading
 * indicator by id and storing them in the fragment's fields; unbind nulls those fields and throws
 * if called a second time.
 */
package com.LanreLia.makeupplus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class GalleryFragment_ViewBinding implements Unbinder
{
  private GalleryFragment target;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'txtEmpty'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind()
  {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtEmpty = null;
    target.progressBar = null;
  }
}
