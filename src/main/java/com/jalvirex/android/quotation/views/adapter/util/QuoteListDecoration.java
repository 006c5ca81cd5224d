/*
 * Reserves one divider thickness under every item, and to the right of grid cells narrower than a
 * full row, through getItemOffsets, then paints the divider color into exactly that space in
 * onDraw. Both methods ask drawHor the same question, so the painted lines match the reserved
 * gaps.
 */
package com.jalvirex.android.quotation.views.adapter.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

/**
 * Divider of the quote lists: a line under each row and, between the cells of a grid row, a
 * vertical line (unless switched off with setNeedDrawHor(false)).
 */
public class QuoteListDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineSize;
    private boolean needDrawHor = true;

    public QuoteListDecoration(Context context) {
        paint.setColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_list_divider_color));
        // Half a density-independent pixel, truncated, but never under 1px: density 1.5 gives
        // 0.75, which truncates to 0 and is raised to 1, while density 4 gives 2.
        lineSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
    }

    public void setNeedDrawHor(boolean needDrawHor) {
        this.needDrawHor = needDrawHor;
    }

    private int spanCount(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    }

    /**
     * A position of -1, which getChildAdapterPosition returns for a child that has no adapter
     * position, is treated as span 1.
     */
    private int spanSize(RecyclerView parent, int position) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && position >= 0) {
            return ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanSize(position);
        }
        return 1;
    }

    /** Whether the cell at position gets the vertical line on its right (and room for it). */
    private boolean drawHor(RecyclerView parent, int spanCount, int position) {
        // With 2 spans, a cell of span 1 gets the line, including one in the last column, while a
        // header spanning both gets none; a linear list (span count 1) never does.
        return needDrawHor && spanCount > 1 && spanSize(parent, position) < spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The bottom line fills the lineSize gap that getItemOffsets added below the child.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + lineSize, paint);
            if (drawHor(parent, spanCount, position)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + lineSize, child.getBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, drawHor(parent, spanCount, position) ? lineSize : 0, lineSize);
    }
}
