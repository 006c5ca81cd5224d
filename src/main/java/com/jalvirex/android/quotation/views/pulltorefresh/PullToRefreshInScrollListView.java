/*
 * Uses an InViewScrollListView as the refreshable content, built with this layout so the list can
 * reach it. Readiness for a pull comes from the list's first and last visible rows.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jalvirex.android.quotation.views.InViewScrollListView;

/**
 * PullToRefreshBase around an InViewScrollListView, the list that sits inside a scrolling page
 * and forwards its pulls and taps to this view.
 */
public class PullToRefreshInScrollListView extends PullToRefreshBase<ListView> {

    public PullToRefreshInScrollListView(Context context) {
        super(context);
    }

    public PullToRefreshInScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshInScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InViewScrollListView(context, this);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // Ready at the start when no rows are shown, or when the first item is visible with its
        // top not above the list's top edge.
        return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        // With no adapter or no rows, a pull up may begin at once.
        if (list.getAdapter() == null || list.getChildCount() == 0) {
            return true;
        }
        // Ready at the end when the last item is visible and the last child's bottom fits within
        // the list's height.
        return list.getLastVisiblePosition() >= list.getAdapter().getCount() - 1
                && list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight();
    }
}
