/*
 * Wires a DoneFragment to its inflated layout. The constructor looks up four display views by id
 * and writes them into the fragment's fields. It then finds eight share buttons and gives each a
 * debouncing click listener that passes the clicked view to the fragment's single onClick. unbind
 * reverses this: it nulls the fragment fields, detaches every listener and drops the held
 * references. The binding is one-shot: target is the state both methods depend on, and once unbind
 * clears it a second unbind throws.
 */
package com.LanreLia.makeupplus;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DoneFragment_ViewBinding implements Unbinder
{
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private DoneFragment target;

  /**
   * Held only so unbind can detach the click listeners; the fragment itself gets no field for
   * these buttons.
   */
  private View shareButton;
  private View shareInstaButton;
  private View shareWhatsappButton;
  private View shareFacebookButton;
  private View shareLineButton;
  private View shareWeChatButton;
  private View shareMessageButton;
  private View shareTwitterButton;

  /**
   * source must already contain every id looked up here, since each required lookup throws, using
   * its description string to name the field or method involved.
   */
  public DoneFragment_ViewBinding(DoneFragment target, View source)
  {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageViewOld = Utils.findRequiredViewAsType(source, R.id.imageViewOld, "field 'imageViewOld'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.bottomlayout = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'bottomlayout'", HorizontalScrollView.class);
    View view;
    // The one local view is reused for each button, and it is stored in its button field before
    // the listener is set so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        // Every button passes itself as p0, so the shared onClick receives whichever view was
        // clicked.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    shareWhatsappButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLine, "method 'onClick'");
    shareLineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareWeChat, "method 'onClick'");
    shareWeChatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareMessage, "method 'onClick'");
    shareMessageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterButton = view;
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
    DoneFragment target = this.target;
    // Guards against a second unbind; the local copy lets the rest of the method reach the
    // fragment after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageViewOld = null;
    target.tvPath = null;
    target.bottomlayout = null;

    // Removing the listener stops the anonymous class, which captured target, from keeping the
    // fragment reachable through the view.
    shareButton.setOnClickListener(null);
    shareButton = null;
    shareInstaButton.setOnClickListener(null);
    shareInstaButton = null;
    shareWhatsappButton.setOnClickListener(null);
    shareWhatsappButton = null;
    shareFacebookButton.setOnClickListener(null);
    shareFacebookButton = null;
    shareLineButton.setOnClickListener(null);
    shareLineButton = null;
    shareWeChatButton.setOnClickListener(null);
    shareWeChatButton = null;
    shareMessageButton.setOnClickListener(null);
    shareMessageButton = null;
    shareTwitterButton.setOnClickListener(null);
    shareTwitterButton = null;
  }
}
