/*
 * Assigns MainTabAct's tabPnv and mainContentLl fields by looking up their ids under a source
 * view, and nulls them on unbind. Utils.findRequiredViewAsType fails when a view is missing or has
 * the wrong type. The one-argument constructor searches the window's decor view, so the layout
 * must already be set.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainTabAct_ViewBinding implements Unbinder {
  private MainTabAct target;

  @UiThread
  public MainTabAct_ViewBinding(MainTabAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabAct_ViewBinding(MainTabAct target, View source) {
    this.target = target;

    target.tabPnv = Utils.findRequiredViewAsType(source, R.id.tab_pnv, "field 'tabPnv'", PageNavigationView.class);
    target.mainContentLl = Utils.findRequiredViewAsType(source, R.id.main_content_ll, "field 'mainContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPnv = null;
    target.mainContentLl = null;
  }
}
