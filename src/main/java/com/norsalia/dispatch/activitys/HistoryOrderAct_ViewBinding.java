/*
 * Fills HistoryOrderAct's view fields from a root view and clears them again. The one-argument
 * constructor delegates to the two-argument one, which assigns eight fields. unbind nulls the same
 * eight fields and drops the reference to the activity, so a second call throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

/**
 * Binds HistoryOrderAct's header, month list, error layout and content.
 */
public class HistoryOrderAct_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null marks the bindings as cleared.
   */
  private HistoryOrderAct target;

  @UiThread
  public HistoryOrderAct_ViewBinding(HistoryOrderAct target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains all eight ids, not only the decor view.
   */
  @UiThread
  public HistoryOrderAct_ViewBinding(HistoryOrderAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderAct target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder stops holding the activity even if clearing a field
    // failed.
    this.target = null;

    // This list mirrors the constructor; a field added there needs a matching null here.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.recyclerView = null;
    target.errorLayout = null;
    target.contentLl = null;
  }
}
