/*
 * Finds nine TextViews of an OldMonthFragment by id in the root view and assigns them to its
 * fields, then nulls all of them on unbind. Each binding object serves one bind. unbind clears its
 * own target reference before touching the fragment, so a repeated call throws
 * IllegalStateException and leaves the fragment as it is.
 */
package com.norsalia.dispatch.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.dispatch.R;

public class OldMonthFragment_ViewBinding implements Unbinder {
    private OldMonthFragment target;

    @UiThread
    public OldMonthFragment_ViewBinding(OldMonthFragment target, View source) {
        this.target = target;

        // Every lookup is required, so the inflated layout must contain all nine ids as TextViews.
        // Otherwise construction fails with an error naming the field in quotes.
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

    @Override
    @CallSuper
    public void unbind() {
        OldMonthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first is what makes the null check above reject a second unbind.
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
