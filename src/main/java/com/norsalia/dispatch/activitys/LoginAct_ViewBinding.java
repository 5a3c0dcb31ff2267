/*
 * Stores views found by id into the activity's three fields on construction and sets them back to
 * null on unbind, after which this binding cannot be reused.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binds LoginAct's account and password fields and its login button.
 */
public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // Uses the window's decor view as the root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(LoginAct target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException, quoting the field name
    // given here.
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'accountEt'", EditText.class);
    target.passEt = Utils.findRequiredViewAsType(source, R.id.pass_et, "field 'passEt'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.passEt = null;
    target.loginBtn = null;
  }
}
