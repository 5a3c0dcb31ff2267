/*
 * Looks up the header and message views by id for the activity and keeps them in its fields until
 * unbind sets each one back to null. Every lookup is required, so construction either fills all
 * six fields or throws.
 */
package com.norsalia.dispatch.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

/**
 * Binds MessageDetailAct's header and the message title, content and time.
 */
public class MessageDetailAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; null afterwards.
   */
  private MessageDetailAct target;

  @UiThread
  public MessageDetailAct_ViewBinding(MessageDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain all six ids; this form lets a caller supply that root directly.
   */
  @UiThread
  public MessageDetailAct_ViewBinding(MessageDetailAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.messTitleTv = Utils.findRequiredViewAsType(source, R.id.mess_title_tv, "field 'messTitleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so it can be cleared before the views are released.
    MessageDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.messTitleTv = null;
    target.contentTv = null;
    target.timeTv = null;
  }
}
