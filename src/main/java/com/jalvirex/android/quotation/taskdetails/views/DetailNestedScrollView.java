/*
 * A NestedScrollView that gives touch gestures to an embedded chart fragment while that fragment
 * reports it is zooming. Setters supply a pager, a refresh layout and the chart fragment. While
 * zooming, interception returns false and horizontal paging and pull-to-refresh are switched off.
 * Otherwise both are switched back on and the default interception runs. With no fragment set, it
 * behaves as a plain NestedScrollView.
 */
package com.jalvirex.android.quotation.taskdetails.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.StockChartFragment;
import com.jalvirex.android.quotation.views.ScrollEnableViewPager;

/**
 * ================================================
 * 用于处理任务详情页面的k线部分双过滑动
 * <p>
 */
public class DetailNestedScrollView extends NestedScrollView {

    /**
     * Optional; horizontal scrolling is toggled only when this is a ScrollEnableViewPager.
     */
    private ViewPager viewPager;

    private SmartRefreshLayout mRefreshView;

    private StockChartFragment chartFragment;

    public DetailNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public DetailNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setRefreshView(SmartRefreshLayout mRefreshView) {
        this.mRefreshView = mRefreshView;
    }

    public void setStockChartFragment(StockChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With no fragment set, the pager and refresh layout are left as they are.
        if (chartFragment == null) {
            return super.onInterceptTouchEvent(event);
        }
        if (chartFragment.isZooming()) {
            enableOtherFlag(false);
            // Not intercepting leaves the whole zoom gesture to the child chart.
            return false;
        }
        // Re-enabling on every non-zoom event restores paging and refresh once zooming ends.
        enableOtherFlag(true);
        return super.onInterceptTouchEvent(event);
    }

    private void enableOtherFlag(boolean enableFlag) {
        // A plain ViewPager, or null, is left untouched.
        if (viewPager != null && viewPager instanceof ScrollEnableViewPager) {
            ((ScrollEnableViewPager) viewPager).enableHorScroll(enableFlag);
        }
        if (mRefreshView != null) {
            mRefreshView.setEnableRefresh(enableFlag);
        }
    }

}
