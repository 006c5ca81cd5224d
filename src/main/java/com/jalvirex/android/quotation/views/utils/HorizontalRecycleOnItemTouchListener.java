/*
 * Keeps several RecyclerViews scrolling together. A touch-down on one view attaches a shared
 * scroll listener, and that listener replays every dx and dy scrolled onto each view given to the
 * constructor through scrollBy. Because the listener extends HorizontalRecyclerScrollListener, it
 * detaches itself once the touched view goes idle; it is also removed on finger-up when getScrollY
 * is 0. The last touched view is kept in recyclerView so that removeOnScrollListener can detach
 * the listener later.
 */
package com.jalvirex.android.quotation.views.utils;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * RecyclerView同步横向滑动
 */

public class HorizontalRecycleOnItemTouchListener implements RecyclerView.OnItemTouchListener {

    public HorizontalRecycleOnItemTouchListener(RecyclerView... recyclerView) {
        recyclerViews = recyclerView;
    }

    private final RecyclerView.OnScrollListener mLayerOSL = new HorizontalRecyclerScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (null != recyclerViews && recyclerViews.length > 0) {
                for (RecyclerView rv : recyclerViews) {
                    rv.scrollBy(dx, dy);
                }
            }
        }
    };

    private RecyclerView recyclerView;
    private RecyclerView[] recyclerViews;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Touches are forwarded only while the view is idle, so a touch that lands during a fling
        // does not register the listener again; returning false leaves the gesture to the
        // RecyclerView itself.
        if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            onTouchEvent(rv, e);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            recyclerView = rv;
            rv.getScrollY();
            rv.addOnScrollListener(mLayerOSL);
            reMoveAllOnScrollListener();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            if (rv.getScrollY() == 0) {
                rv.removeOnScrollListener(mLayerOSL);
                recyclerView = null;
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private boolean isNormalState() {
        // True only when the array holds at least one view and every view is idle; a null or empty
        // array gives false.
        if (null != recyclerViews && recyclerViews.length > 0) {
            for (RecyclerView rv : recyclerViews) {
                if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 移除所有滚动监听
     */
    public void reMoveAllOnScrollListener() {
        // Clears every scroll listener on each view in the array, not only mLayerOSL, including
        // any added by other code.
        if (null != recyclerViews && recyclerViews.length > 0) {
            for (RecyclerView rv : recyclerViews) {
                rv.clearOnScrollListeners();
            }
        }
    }

    /**
     * 移除滚动监听
     */
    public void removeOnScrollListener() {
        if (recyclerView != null){
            recyclerView.removeOnScrollListener(mLayerOSL);
        }
    }


}
