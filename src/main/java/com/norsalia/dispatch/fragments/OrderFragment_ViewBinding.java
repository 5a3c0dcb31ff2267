/*
 * Looks up OrderFragment's views by id and writes them into its fields, then clears them on
 * unbind. The constructor does every lookup at once against the given root view. Unbind drops the
 * target first and then nulls each field it set, so the fragment keeps no view references
 * afterwards. The fields are written directly, so they must be visible to this class within the
 * same package.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

/**
 * Binds OrderFragment's header, grab list, refresh container, error layout and the
 * state panel shown when the rider has no area or is off duty.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated call is detected.
   */
  private OrderFragment target;

  /**
   * Must run on the UI thread; source is the root whose subtree holds every id below.
   */
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // Looked up as a plain View with no type check, so any view type under title_fg fits.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.stateErrorTitle = Utils.findRequiredViewAsType(source, R.id.state_error_title, "field 'stateErrorTitle'", TextView.class);
    target.stateErrorTip = Utils.findRequiredViewAsType(source, R.id.state_error_tip, "field 'stateErrorTip'", TextView.class);
    target.stateErrorLayout = Utils.findRequiredViewAsType(source, R.id.state_error_layout, "field 'stateErrorLayout'", FrameLayout.class);
  }

  /**
   * Subclasses that override this must call super, or these fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is reset.
    OrderFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.recyclerView = null;
    target.springView = null;
    target.errorLayout = null;
    target.stateErrorTitle = null;
    target.stateErrorTip = null;
    target.stateErrorLayout = null;
  }
}
