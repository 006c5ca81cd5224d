/*
 * A ListView without dividers that passes downward drags at its top to a PullToRefreshBase, and
 * reports short taps to that control's click listener. The touch logic copies the top-of-list case
 * of InScrollViewRecyclerView, with top meaning the first visible position is 0, and adds a MOVE
 * counter that is reset on DOWN. When a NestedScrollView is supplied through setScrollView, every
 * touch event first moves it from scroll offset 0 to 1.
 */
package com.jalvirex.android.quotation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;

public class InViewScrollListView extends ListView {


    private int key = -1;

    NestedScrollView scrollView;
    float getY = 0;
    boolean isPullToRefresh = false;//代表获取到的待处理的touch event
    private PullToRefreshBase pullToRefreshBase;

    /**
     * 移动事件次数
     */
    private int moveCount = 0;


    public InViewScrollListView(Context context) {
        super(context);
        init();
    }

    public InViewScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InViewScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public InViewScrollListView(Context context, PullToRefreshBase pullToRefreshBase) {
        super(context);
        // The refresh control can only be supplied here; with any other constructor it stays null
        // and every forwarding branch is skipped.
        this.pullToRefreshBase = pullToRefreshBase;
        init();
    }

    private void init() {
        //去掉分割线
        setDivider(null);
    }

    public void setKey(int key) {
        this.key = key;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollView != null) {
            // Any touch while the scroll view sits at offset 0 scrolls it to offset 1 before the
            // event is handled.
            if (scrollView.getScrollY() == 0) {
                scrollView.scrollTo(0, 1);
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveCount = 0;
                getY = event.getY();
                if (pullToRefreshBase != null) {
                    pullToRefreshBase.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                float y = event.getY();

                // First visible position 0 holds even while the first row is partly scrolled out,
                // so this test is looser than canScrollVertically(-1).
                if (getFirstVisiblePosition() == 0) {//顶部
                    // Same thresholds as the RecyclerView version: a delta under 10 px goes
                    // straight to the list, over 20 px is forwarded and then also reaches the
                    // list. Bottom-of-list drags are never forwarded here.
                    if (y - getY < 10) {
                        return super.onTouchEvent(event);
                    } else if (y - getY > 20) {
                        if (pullToRefreshBase != null) {
                            isPullToRefresh = true;
                            pullToRefreshBase.onTouchEvent(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pullToRefreshBase != null) {
                    // An UP after at most 3 MOVE events counts as a tap; for example DOWN, two
                    // MOVEs, UP fires onTouchClick, even if those moves were also forwarded as a
                    // pull.
                    if (pullToRefreshBase.getPullToRefreshOnClick() != null && moveCount <=3){
                        pullToRefreshBase.getPullToRefreshOnClick().onTouchClick(pullToRefreshBase);
                    }
                    if (isPullToRefresh) {
                        pullToRefreshBase.setIsHandledTouchEvent(true);
                        pullToRefreshBase.onTouchEvent(event);
                        isPullToRefresh = false;
                    }
                    pullToRefreshBase.requestDisallowInterceptTouchEvent(false);
                }
                break;
            // CANCEL does the same cleanup as UP but never fires the tap callback.
            case MotionEvent.ACTION_CANCEL:
                if (pullToRefreshBase != null) {
                    if (isPullToRefresh) {
                        pullToRefreshBase.setIsHandledTouchEvent(true);
                        pullToRefreshBase.onTouchEvent(event);
                        isPullToRefresh = false;
                    }
                    pullToRefreshBase.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
