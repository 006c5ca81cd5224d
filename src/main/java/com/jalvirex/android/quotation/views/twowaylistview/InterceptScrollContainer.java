/*
 * A list row container that takes over every touch in its area, so that a row holding a horizontal
 * scroller can still report touches, taps and long presses. onInterceptTouchEvent claims each
 * event, and onTouchEvent forwards the raw event to the listener and then decides on the gesture.
 * A posted runnable marks a long press after the system timeout, and moving past the slop cancels
 * it. The row position comes either from a fixed value or from an ItemClickHelper that reads the
 * holder's current position.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;

/**
 * 描述：原理:
 * 所点击的View(ItemView)与HorizontalScrollView的父View共为一个View容器拦截触摸事件
 * 分发到HorizontalScrollView中.因此父View,子View均需要做监听
 * <p>
 * 解决事件拦截
 */

public class InterceptScrollContainer extends LinearLayout {

    /**
     * 接收点击事件
     */
    private TwoWayListTouchListener touchListener;
    private View view;
    private ItemClickHelper itemClickHelper;
    /**
     * Used only when no ItemClickHelper is set. It stays 0 unless the position overload of
     * setOnTouchListener is called.
     */
    private int position;

    /**
     * 判断长按
     */
    private boolean isLongPress = false;
    private int lastX;
    private int lastY;
    private long lastDownTime;
    private final int LONG_PRESS_TIME = ViewConfiguration.getLongPressTimeout();
    private Handler mHandler = new Handler();
    /**
     * Raised to at least 58 px, so small finger jitter does not cancel a pending long press.
     */
    private int scaledTouchSlop;

    public InterceptScrollContainer(Context context) {
        this(context, null);
    }

    public InterceptScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (scaledTouchSlop < 58) {
            scaledTouchSlop = 58;
        }
    }

    /**
     * 默认情况下ViewHolder的position为0
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(TwoWayListTouchListener listener, View view, int position) {
        // Registering it as the View's own touch listener means Android calls it before
        // onTouchEvent. If that listener's onTouch returns true, onTouchEvent is skipped.
        super.setOnTouchListener(listener);
        this.touchListener = listener;
        this.view = view;
        this.position = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchListener(TwoWayListTouchListener listener, View view, ItemClickHelper itemClickHelper) {
        super.setOnTouchListener(listener);
        this.touchListener = listener;
        this.view = view;
        this.itemClickHelper = itemClickHelper;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // Every event is reported to the listener before any gesture handling, including moves
            // that later cancel the long press.
            touchListener.onItemTouch(view, itemClickHelper == null ? position : itemClickHelper.getViewHolderPosition(), event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                lastDownTime = event.getDownTime();
                // Scheduled on each down. It runs unless an up, a cancel or a move past the slop
                // removes it first.
                mHandler.postDelayed(longClickRunnable, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) event.getX() - lastX;
                int deltaY = (int) event.getY() - lastY;
                if (!isLongPress && (Math.abs(deltaX) > scaledTouchSlop || Math.abs(deltaY) > scaledTouchSlop)) {
                    isLongPress = false;
                    mHandler.removeCallbacks(longClickRunnable);
                    // Stops ancestors such as the vertical list from intercepting the rest of this
                    // gesture.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(longClickRunnable);
                isLongPress = false;

                // A tap must finish within 200 ms of the down. Any slower release, including one
                // after a long press, produces no click.
                if (event.getEventTime() - lastDownTime >= 200L) {
                    break;
                }

                if (touchListener != null) {
                    // For example, down at (100,100) and up at (130,120) after 150 ms is a click,
                    // while up at (160,100) moved 60 px and is not.
                    if (Math.abs(event.getX() - lastX) < 50f && Math.abs(event.getY() - lastY) < 50f) {
                        touchListener.onClick(view, itemClickHelper == null ? position : itemClickHelper.getViewHolderPosition());
                    }
                }
                break;
            //父容器拦截，结束长按逻辑
            case MotionEvent.ACTION_CANCEL:
                isLongPress = false;
                mHandler.removeCallbacks(longClickRunnable);
                break;
        }
        return true;
    }


    private Runnable longClickRunnable = this::longClick;

    private void longClick() {
        isLongPress = true;
        if (touchListener != null) {
            touchListener.onLongClick(view, itemClickHelper == null ? position : itemClickHelper.getViewHolderPosition());
        }
    }

    /**
     * 为了触发onTouchEvent事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claiming every event here sends even touches that start on child views to this
        // container's onTouchEvent.
        return true;
    }


    /**
     * 帮助View动态刷新,position会更新
     */
    public abstract static class ItemClickHelper {
        private BaseViewHolder viewHolder;

        protected ItemClickHelper(BaseViewHolder holder) {
            viewHolder = holder;
        }

        /**
         * @return 有头布局和尾部布局
         */
        public int getViewHolderPosition() {
            // Adds the header count to the holder's adapter position, so with one header the
            // adapter position 2 reports 3.
            return viewHolder.getAdapterPosition() + viewHolder.getAdapter().getHeaderLayoutCount();
        }
    }


}
