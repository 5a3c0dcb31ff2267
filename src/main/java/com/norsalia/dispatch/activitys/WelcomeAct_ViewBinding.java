/*
 * Assigns the activity's error layout and content container from views found by id, and releases
 * both in unbind.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

/**
 * Binds WelcomeAct's error layout and the content it covers.
 */
public class WelcomeAct_ViewBinding implements Unbinder {
  private WelcomeAct target;

  @UiThread
  public WelcomeAct_ViewBinding(WelcomeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeAct_ViewBinding(WelcomeAct target, View source) {
    this.target = target;

    // The error layout is cast to DefineErrorLayout, so the view with this id must be that type or
    // the lookup throws.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    // After this the activity's two fields are null, so code using them must not run after unbind.
    target.contentLl = null;
  }
}
