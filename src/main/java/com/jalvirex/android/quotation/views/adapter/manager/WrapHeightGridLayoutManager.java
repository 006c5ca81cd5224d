/*
 * Measures a vertical grid as tall as all its items when the height spec isn't EXACTLY, so the
 * RecyclerView can wrap its content. Each item is fetched from the recycler, measured at one
 * cell's width and recycled again. A row's height is the tallest item in each group of spanCount
 * consecutive positions. The row heights are summed with the vertical padding and clamped by an
 * AT_MOST limit. Exact heights, empty lists and horizontal grids use GridLayoutManager's own
 * measuring.
 */
package com.jalvirex.android.quotation.views.adapter.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * GridLayoutManager that, when its height isn't fixed, measures itself as high as all its rows
 * (for grids placed inside scrolling parents and dialogs).
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapHeightGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int itemCount = state.getItemCount();
        if (heightMode == View.MeasureSpec.EXACTLY || itemCount == 0 || getOrientation() != VERTICAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int spanCount = getSpanCount();
        // The inner width is split evenly into cells. For example, 300 px with 10 px padding on
        // each side and 3 spans gives 93 px per cell; integer division drops the remainder.
        int cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The cell width is exact, but the child's layout width still decides through
            // getChildMeasureSpec: MATCH_PARENT fills the cell, and WRAP_CONTENT is capped by it.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY), 0, p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + p.topMargin + p.bottomMargin);
            recycler.recycleView(view);
            // A row closes after every spanCount items or at the last item. For example, 7 items
            // in 3 spans close rows at i 2, 5 and 6, which adds three row heights.
            if ((i + 1) % spanCount == 0 || i == itemCount - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        height += getPaddingTop() + getPaddingBottom();
        // Under AT_MOST the result can't exceed the given limit; under UNSPECIFIED the full height
        // is kept.
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
