/*
 * Stores the tab layout and view pager found by id in the given root view into a MyCountFragment's
 * fields, and nulls those fields on unbind. The constructor does the binding; unbind may run only
 * once per binding.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.norsalia.dispatch.R;

public class MyCountFragment_ViewBinding  implements Unbinder {
    private MyCountFragment target;

    @UiThread
    public MyCountFragment_ViewBinding(MyCountFragment target, View source) {
        this.target = target;

        // Both lookups are required: the root view must contain each id with a view of the given
        // type. The quoted field name labels the error raised when one is missing.
        target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
        target.ordersVp = Utils.findRequiredViewAsType(source, R.id.orders_vp, "field 'ordersVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTab = null;
        target.ordersVp = null;
    }
}
