/*
 * Reserves a strip after each item in getItemOffsets and paints that same strip in onDraw, so the
 * space and the colour line up. Any orientation other than RecyclerView.VERTICAL is treated as
 * horizontal. size is in pixels and color is a colour int, set once on the Paint.
 */
package com.norsalia.dispatch.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given colour and size after every item: below it in a vertical list,
 * to its right in a horizontal one.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int size;
    private Paint paint;

    public ItemDecoration(int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // The last item also gets the offset, so a divider follows it too.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are visited, and onDraw paints below the items.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // The strip starts at the child's bottom, where the reserved space begins, and
                // spans the parent's width inside its padding.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
