/*
 * Assigns the activity's header views and picture list from views found by id, and resets them to
 * null on unbind.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binds HeathAct's header views and the picture grid.
 */
public class HeathAct_ViewBinding implements Unbinder {
  private HeathAct target;

  @UiThread
  public HeathAct_ViewBinding(HeathAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root that contains all four ids, which lets a caller bind against a view other than
   * the window.
   */
  @UiThread
  public HeathAct_ViewBinding(HeathAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.healthPicRv = Utils.findRequiredViewAsType(source, R.id.healthPicRv, "field 'healthPicRv'", RecyclerView.class);
  }

  /**
   * Marked CallSuper: a subclass that overrides unbind has to call this so the four fields are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeathAct target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.healthPicRv = null;
  }
}
