/*
 * Computes each cell's offsets from its column so that each column's left and right insets add up
 * to the same total, keeping cells equal in width. The dp spacing is converted to pixels once in
 * the constructor. getItemOffsets casts the layout manager, so it needs a GridLayoutManager.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsalia.dispatch.tools.Tools;

/**
 * Even gaps of spacing dp between the cells of a GridLayoutManager; with includeEdge the outer
 * edges get the same gap.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeEdge;

    public GridItemDecoration(Context context, int spacing, boolean includeEdge) {
        this.spacing = Tools.dip2px(context, spacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // The column comes from position alone, which assumes every item takes one span.
        int column = position % spanCount;
        if (includeEdge) {
            // Spacing 30px over 3 columns: left/right are 30/10, 20/20 and 10/30, so each inner
            // gap is 10+20 = 30, and so are the outer edges.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                // Only the first row gets a top gap; every row gets a bottom gap, which also
                // spaces the rows.
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Spacing 30px over 3 columns: left/right are 0/20, 10/10 and 20/0, so each inner gap
            // is 30 and the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
