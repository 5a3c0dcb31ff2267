/*
 * Connects MineFragment's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each id under source, checks its type and assigns it to the matching
 * field of the target. unbind sets all those fields back to null and forgets the target.
 * MineFragment creates this binding through ButterKnife.bind in onCreateView and calls unbind from
 * onDestroyView through the Unbinder interface.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound; unbind sets it to null to mark the bindings cleared.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread. Each lookup is required: a missing id or a view of the wrong class
   * fails with an error that uses the quoted description to name the field. So the layout must
   * contain every id listed here with the stated type.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The title-bar views are bound too, although MineFragment only hides the back icon and sets
    // the title.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.workOnImg = Utils.findRequiredViewAsType(source, R.id.work_on_img, "field 'workOnImg'", ImageView.class);
    target.workOnTxt = Utils.findRequiredViewAsType(source, R.id.work_on_txt, "field 'workOnTxt'", TextView.class);
    target.workOnLl = Utils.findRequiredViewAsType(source, R.id.work_on_ll, "field 'workOnLl'", LinearLayout.class);
    target.busyImg = Utils.findRequiredViewAsType(source, R.id.busy_img, "field 'busyImg'", ImageView.class);
    target.busyTv = Utils.findRequiredViewAsType(source, R.id.busy_tv, "field 'busyTv'", TextView.class);
    target.busyLl = Utils.findRequiredViewAsType(source, R.id.busy_ll, "field 'busyLl'", LinearLayout.class);
    target.workOutImg = Utils.findRequiredViewAsType(source, R.id.work_out_img, "field 'workOutImg'", ImageView.class);
    target.workOutTv = Utils.findRequiredViewAsType(source, R.id.work_out_tv, "field 'workOutTv'", TextView.class);
    target.workOutLl = Utils.findRequiredViewAsType(source, R.id.work_out_ll, "field 'workOutLl'", LinearLayout.class);
    target.messageNumIv = Utils.findRequiredViewAsType(source, R.id.message_num_iv, "field 'messageNumIv'", ImageView.class);
    target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", LinearLayout.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.history_ll, "field 'historyLl'", LinearLayout.class);
    target.totalLl = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'totalLl'", LinearLayout.class);
    target.newUserLl = Utils.findRequiredViewAsType(source, R.id.new_user_ll, "field 'newUserLl'", LinearLayout.class);
    target.settingLl = Utils.findRequiredViewAsType(source, R.id.setting_ll, "field 'settingLl'", LinearLayout.class);
    target.heathIv = Utils.findRequiredViewAsType(source, R.id.heath_iv, "field 'heathIv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are set to null so that any later call fails at the check above.
    this.target = null;

    // Setting every field to null stops the fragment from holding the destroyed view hierarchy
    // after its view is gone.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.nickname = null;
    target.phone = null;
    target.addressTv = null;
    target.numberTv = null;
    target.workOnImg = null;
    target.workOnTxt = null;
    target.workOnLl = null;
    target.busyImg = null;
    target.busyTv = null;
    target.busyLl = null;
    target.workOutImg = null;
    target.workOutTv = null;
    target.workOutLl = null;
    target.messageNumIv = null;
    target.messageLl = null;
    target.historyLl = null;
    target.totalLl = null;
    target.newUserLl = null;
    target.settingLl = null;
    target.heathIv = null;
  }
}
