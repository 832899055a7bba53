/*
 * Binds HomeFrag's three buttons by id. Each button view is stored both in the fragment's field
 * and in this binding, and each gets a debouncing listener that forwards clicks to the fragment's
 * onClick. unbind clears the fragment fields, removes the listeners and drops its own references.
 * Calling unbind twice throws IllegalStateException.
 */
package com.LanreLia.makeupplus;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFrag_ViewBinding implements Unbinder
{
  private HomeFrag target;

  /**
   * Separate copies of the button views, so unbind can still detach the listeners after the
   * fragment's fields are nulled.
   */
  private View btnCameraView;
  private View btnEditView;
  private View btnMyDocsView;

  public HomeFrag_ViewBinding(HomeFrag target, View source)
  {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = view;
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = view;
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyDocs, "field 'btnMyDocs' and method 'onClick'");
    target.btnMyDocs = view;
    btnMyDocsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind()
  {
    HomeFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields go first; the listeners are then removed through this class's own
    // copies, which is why both references are kept.
    target.btnCamera = null;
    target.btnEdit = null;
    target.btnMyDocs = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnMyDocsView.setOnClickListener(null);
    btnMyDocsView = null;
  }
}
