/*
 * Reports when the soft keyboard appears or disappears by watching this layout's height. Once a
 * listener is set through setOnSoftKeyboardListener, each size change after the first layout
 * compares the old and new heights and calls onShown or onHidden.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseWebViewLinearlayout extends LinearLayout {

    /**
     * Stays null until setOnSoftKeyboardListener is called. While it is null, size changes report
     * nothing.
     */
    private OnSoftKeyboardListener softKeyboardListener;


    public BaseWebViewLinearlayout(Context context) {
        super(context);
    }


    public BaseWebViewLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public BaseWebViewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (softKeyboardListener != null) {
            if (oldh == 0) {
                // 刚新建出来的时候不处理
                return;
            }

            // Going from 1800 to 1100 px tall calls onShown. Any change where the height did not
            // shrink, including a width-only change at the same height, falls to onHidden.
            if (oldh > h) {
                // 高度变小说明键盘弹出
                softKeyboardListener.onShown();
            } else {
                // 高度变大说明键盘收起
                softKeyboardListener.onHidden();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 软键盘监听回调接口
     */
    public interface OnSoftKeyboardListener {

        /**
         * 软键盘显示时回调
         */
        void onShown();


        /**
         * 软键盘隐藏时回调
         */
        void onHidden();
    }


    /**
     * 设置输入法监听
     */
    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        // Passing null turns the callbacks off again.
        softKeyboardListener = listener;
    }
}
