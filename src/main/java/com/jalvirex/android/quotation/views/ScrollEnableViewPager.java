/*
 * A ViewPager whose horizontal paging can be switched on and off. When it is off, intercept and
 * touch handling return false without passing the event to ViewPager. An IllegalArgumentException
 * thrown by ViewPager's handling is caught and reported as an unhandled event.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollEnableViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager swipes like a normal ViewPager until it is disabled.
     */
    private boolean isEnableHorScroll = true;

    public ScrollEnableViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollEnableViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否响应水平滑动
     * @param enableHorScroll boolean
     */
    public void enableHorScroll(boolean enableHorScroll) {
        isEnableHorScroll = enableHorScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The && short-circuits, so while paging is off ViewPager never sees the event and its
            // drag state is not updated.
            return isEnableHorScroll && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return isEnableHorScroll && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

}
