/*
 * Fills the activity's view fields from its layout and clears them again. The one-argument
 * constructor looks the views up under the window's decor view, and the two-argument one looks
 * them up under any given root. Each findRequiredViewAsType call throws an exception naming the
 * field if the id is absent or the view has another type. unbind nulls every field and the stored
 * target, so it can run only once per binding.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class HistoryOrderListAct_ViewBinding implements Unbinder {
  private HistoryOrderListAct target;

  @UiThread
  public HistoryOrderListAct_ViewBinding(HistoryOrderListAct target) {
    // Searches the whole window, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrderListAct_ViewBinding(HistoryOrderListAct target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderListAct target = this.target;
    // A second call finds target already null and throws, so the same binding is never released
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no reference to any of the bound views.
    target.titleTv = null;
    target.recyclerView = null;
    target.springView = null;
    target.errorLayout = null;
    target.backIv = null;
    target.backTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.contentLl = null;
  }
}
