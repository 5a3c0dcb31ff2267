/*
 * Assigns views found by id to the activity's fields and nulls them in unbind; one binding serves
 * one unbind.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binds MyCountAct's three header views.
 */
public class MyCountAct_ViewBinding implements Unbinder {
  private MyCountAct target;

  @UiThread
  public MyCountAct_ViewBinding(MyCountAct target) {
    // Binds against the decor view, which contains the layout only once the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCountAct_ViewBinding(MyCountAct target, View source) {
    this.target = target;

    // Fails with IllegalStateException if back_iv is missing or is not an ImageView.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCountAct target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
  }
}
