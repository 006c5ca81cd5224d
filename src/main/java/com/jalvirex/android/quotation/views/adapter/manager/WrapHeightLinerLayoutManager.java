/*
 * Measures a vertical list as tall as all its items when the height spec isn't EXACTLY, so the
 * RecyclerView can wrap its content. Each item is taken from the recycler and measured. Its height
 * and vertical margins are added to the padding, and the view is then recycled. Exact heights,
 * empty lists and horizontal orientation use LinearLayoutManager's own measuring.
 */
package com.jalvirex.android.quotation.views.adapter.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical LinearLayoutManager that, when its height isn't fixed, measures itself as high as all
 * its rows.
 */
public class WrapHeightLinerLayoutManager extends LinearLayoutManager {

    public WrapHeightLinerLayoutManager(Context context) {
        super(context);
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
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Width comes from the parent spec less the horizontal padding, so MATCH_PARENT rows
            // fill the inner width. Height is unconstrained, so each row reports its natural size.
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, p.height));
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(view);
        }
        // An AT_MOST limit caps the sum. For example, rows totalling 600 px under a 400 px limit
        // measure 400.
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
