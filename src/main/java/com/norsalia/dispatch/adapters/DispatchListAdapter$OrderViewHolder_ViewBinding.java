/*
 * Fills the view fields of DispatchListAdapter.OrderViewHolder from an inflated item layout and
 * clears them again. ButterKnife.bind(this, view) in the holder's constructor creates an instance.
 * The constructor looks up each id under source and writes the typed view into the matching holder
 * field. unbind() reverses this by nulling the same fields, and it works only once because it also
 * drops the reference to the holder.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class DispatchListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding writes; it is null after unbind(), which is how a second
   * unbind() is detected.
   */
  private DispatchListAdapter.OrderViewHolder target;

  /**
   * Each findRequiredViewAsType call throws an IllegalStateException naming the field (the third
   * argument) when the id is absent under source or the view there is not of the given class, so
   * the layout must contain all nineteen ids.
   */
  @UiThread
  public DispatchListAdapter$OrderViewHolder_ViewBinding(DispatchListAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    // The only Chronometer here: the item layout must hold a Chronometer, not a plain TextView, at
    // time_tick_tv.
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.getGoodsDistanceTv = Utils.findRequiredViewAsType(source, R.id.getGoodsDistanceTv, "field 'getGoodsDistanceTv'", TextView.class);
    target.sendGoodsDistanceTv = Utils.findRequiredViewAsType(source, R.id.sendGoodsDistanceTv, "field 'sendGoodsDistanceTv'", TextView.class);
    target.callTvValue = Utils.findRequiredViewAsType(source, R.id.call_tv_value, "field 'callTvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchListAdapter.OrderViewHolder target = this.target;
    // Calling unbind() twice fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.promiseTimeTv = null;
    target.checkNumberTv = null;
    target.orderReceiveType = null;
    target.operateBtn = null;
    target.timeTickTv = null;
    target.getGoodsTv = null;
    target.sendGoodsTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.distanceTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.callTv = null;
    target.reportTv = null;
    target.revNameTv = null;
    target.contentLayout = null;
    target.getGoodsDistanceTv = null;
    target.sendGoodsDistanceTv = null;
    target.callTvValue = null;
  }
}
