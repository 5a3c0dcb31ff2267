/*
 * Stand-in for ExpandableLinearLayout (com.chaychan.library), which no Maven repository serves.
 * A LinearLayout (the layout makes it vertical) that shows only its first child when collapsed
 * (the start) and all of them when expanded; toggle() switches and tells the listener.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpanded);
    }

    private boolean expanded;
    private OnStateChangeListener onStateChangeListener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showChildren();
    }

    public void toggle() {
        expanded = !expanded;
        showChildren();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(expanded);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    private void showChildren() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
