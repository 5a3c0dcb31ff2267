/*
 * Fills monthTv and num_tv of HistoryItemRecyclerAdapter.MyViewHolder from source by id and nulls
 * both again on unbind(). Each lookup throws if its view is absent or is not a TextView. A second
 * unbind() throws, because the first one drops the holder reference.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class HistoryItemRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryItemRecyclerAdapter.MyViewHolder target;

  @UiThread
  public HistoryItemRecyclerAdapter$MyViewHolder_ViewBinding(
      HistoryItemRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemRecyclerAdapter.MyViewHolder target = this.target;
    // The target reference doubles as the flag that the bindings are still in place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTv = null;
    target.num_tv = null;
  }
}
