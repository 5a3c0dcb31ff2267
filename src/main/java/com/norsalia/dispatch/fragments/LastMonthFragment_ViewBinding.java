/*
 * Attaches the nine TextView fields of a LastMonthFragment to views found by id in its layout, and
 * detaches them again. The constructor fills each field from the source view. unbind nulls the
 * same fields and drops the target, and a second unbind throws. LastMonthFragment gets this binder
 * from ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class LastMonthFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that is how a repeated unbind is detected.
     */
    private LastMonthFragment target;

    /**
     * Must run on the UI thread. Each lookup throws an IllegalStateException naming the field if
     * its id is absent from source or the view found is not a TextView.
     */
    @UiThread
    public LastMonthFragment_ViewBinding(LastMonthFragment target, View source) {
        this.target = target;

        target.finishNum = Utils.findRequiredViewAsType(source, R.id.finish_num, "field 'finishNum'", TextView.class);
        target.finishRank = Utils.findRequiredViewAsType(source, R.id.finish_rank, "field 'finishRank'", TextView.class);
        target.onTime = Utils.findRequiredViewAsType(source, R.id.on_time, "field 'onTime'", TextView.class);
        target.onTimeRank = Utils.findRequiredViewAsType(source, R.id.on_time_rank, "field 'onTimeRank'", TextView.class);
        target.zhinengNum = Utils.findRequiredViewAsType(source, R.id.zhineng_num, "field 'zhinengNum'", TextView.class);
        target.newsNumber = Utils.findRequiredViewAsType(source, R.id.news_number, "field 'newsNumber'", TextView.class);
        target.pickNum = Utils.findRequiredViewAsType(source, R.id.pick_num, "field 'pickNum'", TextView.class);
        target.newsNumber5 = Utils.findRequiredViewAsType(source, R.id.news_number5, "field 'newsNumber5'", TextView.class);
        target.peopleNum = Utils.findRequiredViewAsType(source, R.id.people_num, "field 'peopleNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LastMonthFragment target = this.target;
        // Guards against a second unbind, which would otherwise pass unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so afterwards neither object
        // keeps the views reachable.
        this.target = null;

        target.finishNum = null;
        target.finishRank = null;
        target.onTime = null;
        target.onTimeRank = null;
        target.zhinengNum = null;
        target.newsNumber = null;
        target.pickNum = null;
        target.newsNumber5 = null;
        target.peopleNum = null;
    }
}
