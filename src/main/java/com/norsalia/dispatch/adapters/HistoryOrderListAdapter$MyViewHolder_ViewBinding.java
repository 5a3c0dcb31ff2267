/*
 * Wires the nine TextView fields of a history-order row holder to views looked up by id under a
 * row view, and releases them again. The constructor sets each field through
 * Utils.findRequiredViewAsType, which fails at once if an id is absent or holds another view type,
 * so a layout change shows up at binding time rather than as a later null. unbind() then nulls the
 * same fields; one binding instance serves one target.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryOrderListAdapter.MyViewHolder target;

  @UiThread
  public HistoryOrderListAdapter$MyViewHolder_ViewBinding(HistoryOrderListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // moreTv is bound to the more_time id, the same id MyViewHolder's own lookup uses.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'moreTv'", TextView.class);
    target.dispatch_type = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatch_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target before clearing this.target makes a second unbind() throw instead of
    // silently doing nothing.
    HistoryOrderListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.userAddress = null;
    target.useTime = null;
    target.selectTime = null;
    target.distanceTv = null;
    target.moreTv = null;
    target.dispatch_type = null;
  }
}
