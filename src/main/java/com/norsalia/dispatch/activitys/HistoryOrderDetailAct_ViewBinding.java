/*
 * Connects HistoryOrderDetailAct's view fields to the views in its layout. The constructors look
 * up each listed id in a source view and assign the typed view to the matching activity field, and
 * unbind sets those fields back to null. The one-argument constructor uses the window's decor view
 * as the source, so the activity's content view must already be set. Binding and unbinding are
 * marked @UiThread.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryOrderDetailAct_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private HistoryOrderDetailAct target;

  @UiThread
  public HistoryOrderDetailAct_ViewBinding(HistoryOrderDetailAct target) {
    // Delegates with the decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrderDetailAct_ViewBinding(HistoryOrderDetailAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, when the id is
    // missing from source or the view has the wrong type; a failure stops binding there and leaves
    // the later fields unset.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg and line use findRequiredView because their fields are plain View, so no type check
    // is needed.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.select_time, "field 'selectTime'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.dispatchType = Utils.findRequiredViewAsType(source, R.id.dispatch_type, "field 'dispatchType'", TextView.class);
    target.getTv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'getTv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.sendTv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'sendTv'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.userHome = Utils.findRequiredViewAsType(source, R.id.user_home, "field 'userHome'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", TextView.class);
    target.useTime = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'useTime'", TextView.class);
    target.moreTime = Utils.findRequiredViewAsType(source, R.id.more_time, "field 'moreTime'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.logisticNumberTv = Utils.findRequiredViewAsType(source, R.id.logistic_number_tv, "field 'logisticNumberTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderDetailAct target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this object no longer refers to the activity; the
    // local copy still reaches the fields below.
    this.target = null;

    // Nulling the view fields releases the activity's references to the views; any code that reads
    // these fields after unbind gets null.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.selectTime = null;
    target.distanceTv = null;
    target.dispatchType = null;
    target.getTv = null;
    target.line = null;
    target.sendTv = null;
    target.shopName = null;
    target.shopAddress = null;
    target.userHome = null;
    target.userAddress = null;
    target.useTime = null;
    target.moreTime = null;
    target.goodsLayout = null;
    target.remarksTv = null;
    target.orderNumberTv = null;
    target.logisticNumberTv = null;
    target.contentLl = null;
    target.mainSv = null;
    target.arrowIv = null;
  }
}
