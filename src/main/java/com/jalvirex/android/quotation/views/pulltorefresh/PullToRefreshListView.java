/*
 * Wraps a plain ListView and listens to its scrolling. Start and end readiness come from the first
 * and last visible rows, and with scroll load on, a stop or fling at the end starts a load through
 * startLoading, without a pull.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * PullToRefreshBase around a ListView. With scroll load on, reaching the last row loads more
 * (onPullUpToRefresh) without a pull.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private ListView mListView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        mListView = new ListView(context);
        // The scroll listener is set before the list is returned to init, so scroll load works
        // from the first scroll.
        mListView.setOnScrollListener(this);
        return mListView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        // An empty or unset adapter counts as being at both ends.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        // The top padding is the edge, so a list with 8 px top padding is at its start when the
        // first row's top is at 8 or below.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = list.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Child indexes count from the first visible row: with rows 10 to 14 visible, row 14
            // is child 4. min keeps the index within the child count.
            View lastVisibleChild = list.getChildAt(Math.min(lastVisiblePosition - list.getFirstVisiblePosition(), list.getChildCount() - 1));
            return lastVisibleChild != null && lastVisibleChild.getBottom() <= list.getBottom();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops or a fling starts while the end is showing. startLoading
        // ignores calls while the footer is REFRESHING, and only the footer's state changes here,
        // not the scroll.
        if (isScrollLoadEnabled() && hasMoreData()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullEnd()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
