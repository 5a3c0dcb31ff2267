/*
 * Stand-in for SpringView of the SpringView library, which no Maven repository serves.
 * Pull-to-refresh around exactly one content child (the first child in the layout): a vertical
 * drag where the content cannot scroll further calls onRefresh (down) or onLoadmore (up) when the
 * finger lifts, and shows the header or footer until onFinishFreshAndLoad.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private OnFreshListener listener;
    private View header;
    private View footer;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * FOLLOW: the content follows the finger while dragged.
     */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = putEdge(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = putEdge(this.footer, footer, Gravity.BOTTOM);
    }

    private View putEdge(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * Hides the header and footer after a refresh or load.
     */
    public void onFinishFreshAndLoad() {
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private View getContent() {
        return getChildAt(0);
    }

    /**
     * A drag starts once the finger has moved past the touch slop towards an edge the content
     * cannot scroll past.
     */
    private boolean startDrag(float dy) {
        if (listener == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        draggingDown = dy > 0;
        dragging = !getContent().canScrollVertically(draggingDown ? -1 : 1);
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(dy)) {
                    getContent().setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getContent().setTranslationY(0);
                // A drag that comes back past where it started calls nothing.
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && draggingDown == (dy > 0)) {
                    if (draggingDown) {
                        if (header != null) {
                            header.setVisibility(VISIBLE);
                        }
                        listener.onRefresh();
                    } else {
                        if (footer != null) {
                            footer.setVisibility(VISIBLE);
                        }
                        listener.onLoadmore();
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
