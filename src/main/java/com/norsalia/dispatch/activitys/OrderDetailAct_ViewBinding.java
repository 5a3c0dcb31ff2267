/*
 * Fills OrderDetailAct's view fields from its layout by id. These are the title bar, order times
 * and numbers, pickup and delivery details with their distances, the call and report controls, the
 * map and its container, and the scroll and content layouts. Each lookup is required and checked
 * against the field's class, so a layout without one of these ids, or with another view class
 * under it, fails when binding. unbind nulls the same fields and the stored target, so one binding
 * can be undone only once.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.MapContainer;

public class OrderDetailAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already removed.
   */
  private OrderDetailAct target;

  @UiThread
  public OrderDetailAct_ViewBinding(OrderDetailAct target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailAct_ViewBinding(OrderDetailAct target, View source) {
    // Fields are assigned in order; if a lookup throws, binding stops there and the fields after
    // it stay unset.
    this.target = target;

    // The title bar ids here are the same ones NewGuideAct and SettingAct bind.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // The only field bound as a plain View, with no class check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.promiseTimeTv = Utils.findRequiredViewAsType(source, R.id.promise_time_tv, "field 'promiseTimeTv'", TextView.class);
    target.checkNumberTv = Utils.findRequiredViewAsType(source, R.id.check_number_tv, "field 'checkNumberTv'", TextView.class);
    target.orderReceiveType = Utils.findRequiredViewAsType(source, R.id.order_receive_type, "field 'orderReceiveType'", TextView.class);
    target.operateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'operateBtn'", TextView.class);
    // Although named like a text view, this field requires a Chronometer under time_tick_tv.
    target.timeTickTv = Utils.findRequiredViewAsType(source, R.id.time_tick_tv, "field 'timeTickTv'", Chronometer.class);
    target.revNameTv = Utils.findRequiredViewAsType(source, R.id.rev_name_tv, "field 'revNameTv'", TextView.class);
    target.getGoodsTv = Utils.findRequiredViewAsType(source, R.id.get_goods_tv, "field 'getGoodsTv'", TextView.class);
    target.sendGoodsTv = Utils.findRequiredViewAsType(source, R.id.send_goods_tv, "field 'sendGoodsTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.receiveLbsTv = Utils.findRequiredViewAsType(source, R.id.receive_lbs_tv, "field 'receiveLbsTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.callTv = Utils.findRequiredViewAsType(source, R.id.call_tv, "field 'callTv'", TextView.class);
    target.callTvValue = Utils.findRequiredViewAsType(source, R.id.call_tv_value, "field 'callTvValue'", TextView.class);
    target.reportTv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'reportTv'", TextView.class);
    // psyMv must be a maps2d MapView; binding only assigns it and does not create or start the
    // map.
    target.psyMv = Utils.findRequiredViewAsType(source, R.id.psy_mv, "field 'psyMv'", MapView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // mainSv must be a support-library NestedScrollView.
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // mapContainer must be an instance of the app's MapContainer view class.
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", MapContainer.class);
    // These two ids are camelCase, unlike the others, and the layout must use them exactly.
    target.getGoodsDistanceTv = Utils.findRequiredViewAsType(source, R.id.getGoodsDistanceTv, "field 'getGoodsDistanceTv'", TextView.class);
    target.sendGoodsDistanceTv = Utils.findRequiredViewAsType(source, R.id.sendGoodsDistanceTv, "field 'sendGoodsDistanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAct target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here in the same order, including the map view,
    // so the activity keeps no references to its views.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.promiseTimeTv = null;
    target.checkNumberTv = null;
    target.orderReceiveType = null;
    target.operateBtn = null;
    target.timeTickTv = null;
    target.revNameTv = null;
    target.getGoodsTv = null;
    target.sendGoodsTv = null;
    target.shopNameTv = null;
    target.shopAddressTv = null;
    target.distanceTv = null;
    target.receiveLbsTv = null;
    target.receiveAddressTv = null;
    target.contentLayout = null;
    target.callTv = null;
    target.callTvValue = null;
    target.reportTv = null;
    target.psyMv = null;
    target.goodsLayout = null;
    target.remarksTv = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.arrowIv = null;
    target.mapContainer = null;
    target.getGoodsDistanceTv = null;
    target.sendGoodsDistanceTv = null;
  }
}
