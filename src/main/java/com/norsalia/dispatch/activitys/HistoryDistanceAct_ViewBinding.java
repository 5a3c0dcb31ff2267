/*
 * Fills the view fields of HistoryDistanceAct by looking up each id under a root view and casting
 * it to the field's type, and clears them again in unbind. Every lookup is required, so a missing
 * id or a wrong view type stops binding with an exception that names the field. The binder keeps
 * the activity reference only until unbind, which allows a single clear.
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

public class HistoryDistanceAct_ViewBinding implements Unbinder {
    private HistoryDistanceAct target;

    @UiThread
    public HistoryDistanceAct_ViewBinding(HistoryDistanceAct target) {
        // With no root given, lookups start from the activity window's decor view, which covers
        // the whole content of the screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryDistanceAct_ViewBinding(HistoryDistanceAct target, View source) {
        this.target = target;

        // Each lookup is required; the quoted text names the field in the error thrown when the id
        // is absent or has another type.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
        target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryDistanceAct target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null so the activity holds no view references after
        // unbind.
        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.recyclerView = null;
        target.springView = null;
        target.contentLl = null;
        target.errorLayout = null;
    }
}
