/*
 * Lays out its children in a grid of three equal-width columns, each row as tall as the first
 * child's measured height, with the whole block centred vertically. The container is at least as
 * tall as its parent's current height. showChide adds a view only if it is visible and not already
 * in the views set; hideChide removes all children and empties that set, so the set and the
 * children change together.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;

public class ItemContainer extends LinearLayout {
    //每个子View的左边距以及水平、顶部边距
    private int childMarginLeft = 0;
    /**
     * Added to each child's top edge. Neither this nor the other margins is changed in this class,
     * so they stay 0 and children sit edge to edge.
     */
    private int childMarginHorizonTal = 0;

    private int childMarginTop = 0;
    //控件宽高以及每个子元素宽高
    private int width;
    private int childWidth;
    private int height;
    private int childHeight;

    //横向个数
    private int colSize = 3;

    private int allChildHeight;

    private int childShowCount;

    private int lineSize = 1;

    private HashSet<View> views = new HashSet<View>();

    public ItemContainer(Context context) {
        super(context);
        init();
    }

    public ItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //初始化，记录子view个数
    private void init() {
        // At construction this is usually 0; onMeasure recomputes it on every pass.
        childShowCount = getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        childShowCount = getChildCount();
        // Row count: for example, 7 children give (7+2)/3 = 3 rows.
        lineSize = childShowCount > colSize ? (childShowCount + colSize - 1)/colSize : 1;

        if (childShowCount > 0) {
            // The divisor is a literal 3, matching colSize only while colSize stays 3. With zero
            // margins and a width of 900 px, each child is 300 px wide. The four margins are one
            // before each column plus one at the right edge.
            childWidth = (width - 4 * childMarginLeft) / 3;
            View view = getChildAt(0);
            // Every row uses the first child's height from super.onMeasure; with no children,
            // childHeight keeps the value from the last pass.
            childHeight = view.getMeasuredHeight();
        }
        allChildHeight = childHeight * lineSize;
        height = allChildHeight + getPaddingBottom() + getPaddingTop();

        // Uses the parent's height from its last layout, and assumes the parent is a View.
        if (height < ((View)getParent()).getHeight()) {
            height = ((View)getParent()).getHeight();
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: height 600 with 2 rows of 100 gives a top offset of (600-200)/2 = 200.
        childMarginTop = (b - t - allChildHeight) / 2;
        for (int i = 0; i < childShowCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.VISIBLE) {
                int col = i % colSize;
                int row = i / colSize;
                // Example: i=4 gives col 1 and row 1, so left = childWidth + 2*childMarginLeft and
                // top = childHeight + the two offsets.
                childView.layout(col * childWidth + (col+1)*childMarginLeft, row * childHeight + childMarginHorizonTal + childMarginTop,
                        (col+1) * childWidth + (col+1)*childMarginLeft, (row + 1) * childHeight + childMarginHorizonTal + childMarginTop);
            } else {
                // A hidden child gets zero-size bounds but keeps its grid index, so it leaves an
                // empty cell.
                childView.layout(0, 0, 0, 0);
            }
        }
    }

    public void hideChide() {
        removeAllViews();
        views.clear();
    }

    public void showChide(View view) {
        // A view already shown is ignored, so adding the same view twice has no effect.
        if (views.contains(view)) {
            return;
        }
        // A view that is not visible at the time of the call is neither added nor recorded.
        if (view.getVisibility() == View.VISIBLE) {
            addView(view);
            views.add(view);
        }
    }
}
