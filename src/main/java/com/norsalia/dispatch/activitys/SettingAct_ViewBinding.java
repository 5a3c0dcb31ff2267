/*
 * Binds SettingAct's twelve view fields by id and nulls them on unbind. Each lookup is required
 * and, except for titleFg, checked against the field's class. A missing id or a wrong view class
 * therefore throws at bind time instead of leaving a null field.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class SettingAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as undone.
   */
  private SettingAct target;

  @UiThread
  public SettingAct_ViewBinding(SettingAct target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAct_ViewBinding(SettingAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is bound as a plain View with no class check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    target.changePassLl = Utils.findRequiredViewAsType(source, R.id.change_pass_ll, "field 'changePassLl'", LinearLayout.class);
    target.feedbackLl = Utils.findRequiredViewAsType(source, R.id.feedback_ll, "field 'feedbackLl'", LinearLayout.class);
    target.clearSize = Utils.findRequiredViewAsType(source, R.id.clear_size, "field 'clearSize'", TextView.class);
    target.clearLl = Utils.findRequiredViewAsType(source, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
    // logout_btn must be a Button or one of its subclasses.
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAct target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is nulled, so the activity keeps no references to its views.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.versionCode = null;
    target.changePassLl = null;
    target.feedbackLl = null;
    target.clearSize = null;
    target.clearLl = null;
    target.logoutBtn = null;
  }
}
