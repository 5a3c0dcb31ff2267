/*
 * Looks up the activity's views by id and stores them in its fields, then clears those fields when
 * unbind is called. Either constructor fills every field at once, and unbind may run only once per
 * binding.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binds ChangePassAct's header, the three password fields and the submit button.
 */
public class ChangePassAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ChangePassAct target;

  @UiThread
  public ChangePassAct_ViewBinding(ChangePassAct target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassAct_ViewBinding(ChangePassAct target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is absent
    // from source or the view has another type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.oldPassEt = Utils.findRequiredViewAsType(source, R.id.old_pass_et, "field 'oldPassEt'", EditText.class);
    target.newPassEt = Utils.findRequiredViewAsType(source, R.id.new_pass_et, "field 'newPassEt'", EditText.class);
    target.surePassEt = Utils.findRequiredViewAsType(source, R.id.sure_pass_et, "field 'surePassEt'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.oldPassEt = null;
    target.newPassEt = null;
    target.surePassEt = null;
    target.submitBtn = null;
  }
}
