/*
 * Turns a held press into long-click callbacks. ACTION_DOWN schedules a task 300 ms later, and if
 * the press is still held it sets isLongClick and calls the listener. In loop mode the task then
 * reposts itself every 100 ms until the press ends. Up, cancel or outside events clear the flag
 * and remove the pending task. The handler is created lazily on the first touch, so loopHandler
 * does nothing before then.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 长按返回的View
 *
 */
public class LongClickLinearLayout extends LinearLayout {

    /**
     * Both flags are volatile, so the posted task and the touch handling read current values.
     */
    private volatile boolean isLongClick = false;
    private volatile boolean isLoop = false;

    private Handler handler;

    private LongClickResponseInterface longClickResponseInterface;

    public interface LongClickResponseInterface {
        void onLongClick(View view);
    }

    public LongClickLinearLayout(Context context) {
        this(context, null);
    }

    public LongClickLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The repeat happens only when a listener is set and loop mode is on.
        mLongClickRunnable = () -> {
            isLongClick = true;
            if (longClickResponseInterface != null) {
                longClickResponseInterface.onLongClick(LongClickLinearLayout.this);

                if (isLoop) {
                    loopHandler();
                }
            }
        };
    }

    public void setLongClickResponseInterface(LongClickResponseInterface longClickResponseInterface) {
        setLongClickResponseInterface(longClickResponseInterface, false);
    }

    public void setLongClickResponseInterface(LongClickResponseInterface longClickResponseInterface, boolean isLoop) {
        this.longClickResponseInterface = longClickResponseInterface;
        this.isLoop = isLoop;
    }

    public void loopHandler() {
        if (handler != null) {
            // Each repetition is scheduled 100 ms after the previous callback.
            handler.postDelayed(mLongClickRunnable, 100);
        }
    }

    // 长按触发的任务, 注意在ACTION_DOWN中的时间间隔
    private Runnable mLongClickRunnable;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handler == null) // 初始化
        {
            // Bound to the looper of the thread delivering touch events, so the task runs on that
            // same thread.
            handler = new Handler(Looper.myLooper());
        }

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isLongClick = false;
                // Removing any pending task first keeps a quick second press from producing two
                // long clicks.
                handler.removeCallbacks(mLongClickRunnable);
                handler.postDelayed(mLongClickRunnable, 300); // 判断是否是长按的时间

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // 这里清空标志位即可
                isLongClick = false;
                handler.removeCallbacks(mLongClickRunnable);
                break;
        }
        // Once a long click has fired, the event is consumed without reaching the superclass.
        return isLongClick || super.onTouchEvent(ev);
    }
}
