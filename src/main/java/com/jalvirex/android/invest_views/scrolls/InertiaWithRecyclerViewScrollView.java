/*
 * Takes over a touch gesture from child views once the finger has moved vertically farther than
 * the system touch slop, so this scroll view scrolls instead of the child. Small moves, horizontal
 * moves and all other actions fall through to the superclass's interception decision.
 */
package com.jalvirex.android.invest_views.scrolls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 纵向滑动超过触摸阈值时拦截事件，由本ScrollView处理滑动
 */
public class InertiaWithRecyclerViewScrollView extends InertiaListenerScrollView {


    private int touchSlop;
    private int lastTouchX;
    private int lastTouchY;

    public InertiaWithRecyclerViewScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InertiaWithRecyclerViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored so the start point stays comparable with later
                // events even after the view itself has scrolled.
                lastTouchX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts; with a slop of 24 px, a 30 px drag up or down
                // intercepts while a 20 px drag does not.
                if (Math.abs((int)ev.getRawY()-lastTouchY)>touchSlop){
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
