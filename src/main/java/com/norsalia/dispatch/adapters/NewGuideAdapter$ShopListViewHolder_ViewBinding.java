/*
 * Fills the six view fields of NewGuideAdapter.ShopListViewHolder from a row view and clears them
 * on unbind. The holder's constructor reaches this class through ButterKnife.bind, so the fields
 * are set before onBindViewHolder touches them. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails immediately when the layout lacks the id or holds
 * another view type, such as anything other than an ExpandableLinearLayout for
 * activity_content_ll.
 */
package com.norsalia.dispatch.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.ExpandableLinearLayout;
import com.norsalia.dispatch.R;

public class NewGuideAdapter$ShopListViewHolder_ViewBinding implements Unbinder {
  private NewGuideAdapter.ShopListViewHolder target;

  @UiThread
  public NewGuideAdapter$ShopListViewHolder_ViewBinding(NewGuideAdapter.ShopListViewHolder target,
      View source) {
    this.target = target;

    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandableLinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'titleLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second unbind() throws rather than
    // nulling the fields twice.
    NewGuideAdapter.ShopListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityContentLl = null;
    target.titleTv = null;
    target.contentTv = null;
    target.arrowImg = null;
    target.moreLayout = null;
    target.titleLl = null;
  }
}
