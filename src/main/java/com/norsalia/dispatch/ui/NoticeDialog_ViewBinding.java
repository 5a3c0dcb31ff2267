/*
 * Connects NoticeDialog's view fields to the views under a source view and routes clicks on the
 * cancel and sure buttons to onViewClicked; unbind undoes both. NoticeDialog.init reaches the
 * two-argument constructor through ButterKnife.bind(this, view).
 */
package com.norsalia.dispatch.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private NoticeDialog target;

  /**
   * The cancel view, kept so unbind can remove its click listener.
   */
  private View view2131689926;

  /**
   * The sure view, kept for the same reason.
   */
  private View view2131689928;

  @UiThread
  public NoticeDialog_ViewBinding(NoticeDialog target) {
    // Without a source view the dialog's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialog_title_tv, "field 'dialogTitleTv'", TextView.class);
    target.dialogContentTv = Utils.findRequiredViewAsType(source, R.id.dialog_content_tv, "field 'dialogContentTv'", TextView.class);
    View view;
    // Looked up once as a plain View so one reference can be cast into the field and given the
    // listener; the text names both for the error raised on a missing id.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131689926 = view;
    // Clicks pass the clicked view on, and onViewClicked tells the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    view2131689928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleTv = null;
    target.dialogContentTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.dialogBtnFg = null;

    // Removing the listeners drops the views' references back to the target.
    view2131689926.setOnClickListener(null);
    view2131689926 = null;
    view2131689928.setOnClickListener(null);
    view2131689928 = null;
  }
}
