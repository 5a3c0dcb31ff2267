/*
 * Binds LoadingUtils.loadingView to the loading_view found under a source view and clears it again
 * on unbind.
 */
package com.norsalia.dispatch.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;
import com.norsalia.dispatch.R;

public class LoadingUtils_ViewBinding implements Unbinder {
  private LoadingUtils target;

  @UiThread
  public LoadingUtils_ViewBinding(LoadingUtils target, View source) {
    this.target = target;

    // Throws if loading_view is missing or not an AVLoadingIndicatorView; the text names the field
    // in that error.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingUtils target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
