/*
 * Butter Knife view binding: the constructor looks up nine TextViews in the source view by id and
 * stores each in the matching field of the fragment. unbind() nulls those fields and drops the
 * stored target, so the fragment stops holding the views. The binding is one-shot, because a
 * second unbind() throws.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class YesterdayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so null here means the bindings are already
   * cleared.
   */
  private YesterdayFragment target;

  @UiThread
  public YesterdayFragment_ViewBinding(YesterdayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // and the quoted text names the field in that error.
    target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
    target.finishRank = Utils.findRequiredViewAsType(source, R.id.finish_rank, "field 'finishRank'", TextView.class);
    target.onTime = Utils.findRequiredViewAsType(source, R.id.on_time, "field 'onTime'", TextView.class);
    target.onTimeRank = Utils.findRequiredViewAsType(source, R.id.on_time_rank, "field 'onTimeRank'", TextView.class);
    target.zhinengNum = Utils.findRequiredViewAsType(source, R.id.zhineng_num, "field 'zhinengNum'", TextView.class);
    target.newsNumber = Utils.findRequiredViewAsType(source, R.id.news_number, "field 'newsNumber'", TextView.class);
    target.pickNum = Utils.findRequiredViewAsType(source, R.id.pick_num, "field 'pickNum'", TextView.class);
    target.newsNumber5 = Utils.findRequiredViewAsType(source, R.id.news_number5, "field 'newsNumber5'", TextView.class);
    target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YesterdayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() call hits the check above.
    this.target = null;

    target.finishNum = null;
    target.finishRank = null;
    target.onTime = null;
    target.onTimeRank = null;
    target.zhinengNum = null;
    target.newsNumber = null;
    target.pickNum = null;
    target.newsNumber5 = null;
    target.peopleNum = null;
  }
}
