/*
 * Connects a MyViewHolder to its row layout: the constructor looks up nine TextViews in the source
 * view by id and stores each in the matching holder field, and unbind() later sets all of them
 * back to null. The holder's constructor creates one of these through ButterKnife.bind, so the
 * fields are filled before any bind code reads them.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class WaitPickRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WaitPickRecyclerAdapter.MyViewHolder target;

  @UiThread
  public WaitPickRecyclerAdapter$MyViewHolder_ViewBinding(WaitPickRecyclerAdapter.MyViewHolder target,
      View source) {
    // Kept so unbind() knows which holder to clear; whether it is null also tells whether
    // unbinding has already happened.
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view is not a TextView, so a layout change fails here rather than as a null later.
    target.getDistanceTv = Utils.findRequiredViewAsType(source, R.id.get_distance_tv, "field 'getDistanceTv'", TextView.class);
    target.sendDistanceTv = Utils.findRequiredViewAsType(source, R.id.send_distance_tv, "field 'sendDistanceTv'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.countTimerPickOrderTv = Utils.findRequiredViewAsType(source, R.id.counttimer_pickorder_tv, "field 'countTimerPickOrderTv'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitPickRecyclerAdapter.MyViewHolder target = this.target;
    // Unbinding works once only: target is nulled before the fields are cleared, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getDistanceTv = null;
    target.sendDistanceTv = null;
    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.userAddress = null;
    target.countTimerPickOrderTv = null;
    target.selectTime = null;
    target.distanceTv = null;
  }
}
