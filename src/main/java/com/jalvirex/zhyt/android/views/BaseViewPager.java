/*
 * Provides a ViewPager whose paging can be switched off. While canScroll is false it neither
 * intercepts nor consumes touches, and it reports that it cannot scroll horizontally.
 */
package com.jalvirex.zhyt.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

    private boolean canScroll = true;
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean enable){
        canScroll = enable;
    }

    public  boolean isCanScroll(){
        return canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll){
            // Not intercepting leaves the events for child views.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll){
            return false;
        }
        return super.onTouchEvent(ev);
    }
    @SuppressLint("NewApi")
    @Override
    public  boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll lets parents or other scrolling views take the gesture.
        if (!canScroll){
            return false;
        }

        return super.canScrollHorizontally(direction);
    }
}
