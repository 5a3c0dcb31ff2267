/*
 * Connects a DispatchFragment to the views in its root layout and later disconnects it. The
 * constructor looks up each view by resource id and writes it straight into the fragment's fields,
 * so those fields must be reachable from this package. unbind reverses this by nulling the same
 * fields. The only shared state is the target reference, which is set once on construction and
 * cleared by the first unbind.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.ui.DefineErrorLayout;

public class DispatchFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value marks the bindings as already
     * cleared.
     */
    private DispatchFragment target;

    /**
     * Must run on the UI thread. If an id is missing from source, or its view has the wrong class,
     * the Butter Knife lookup throws an IllegalStateException that names the quoted field. A
     * layout lacking any of these views therefore fails here rather than at first use.
     */
    @UiThread
    public DispatchFragment_ViewBinding(DispatchFragment target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        // titleFg is kept as a plain View, so no class check is applied to it.
        target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.orderListRv = Utils.findRequiredViewAsType(source, R.id.order_list_rv, "field 'orderListRv'", RecyclerView.class);
        target.taskPlacesNumberTv = Utils.findRequiredViewAsType(source, R.id.task_places_number_tv, "field 'taskPlacesNumberTv'", TextView.class);
        target.waitPickNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_pick_number_tv, "field 'waitPickNumberTv'", TextView.class);
        target.waitSendNumberTv = Utils.findRequiredViewAsType(source, R.id.wait_send_number_tv, "field 'waitSendNumberTv'", TextView.class);
        target.staticLayout = Utils.findRequiredViewAsType(source, R.id.static_layout, "field 'staticLayout'", RelativeLayout.class);
        target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DispatchFragment target = this.target;
        // A second unbind call fails fast here instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target and then nulling each field leaves neither this binder nor the
        // fragment holding the detached views.
        this.target = null;

        target.backIv = null;
        target.backTv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.titleFg = null;
        target.tabLayout = null;
        target.orderListRv = null;
        target.taskPlacesNumberTv = null;
        target.waitPickNumberTv = null;
        target.waitSendNumberTv = null;
        target.staticLayout = null;
        target.taskTv = null;
        target.errorLayout = null;
    }
}
