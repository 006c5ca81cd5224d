/*
 * Holds a decoration view, either given directly or inflated from a layout id, and adds it to a
 * parent. A subclass then positions it through onLayoutDecoView once the view's own size is known.
 * Subclasses use offset as the gap from the target and xOffset/yOffset as extra shifts. Only the
 * (View, int, int) constructor sets those shifts.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jalvirex.android.quotation.views.guideview.GuideView;

/**
 * comment: 蒙层样式基类
 */
public abstract class BaseLayoutStyle {
    protected View decoView;
    protected int layoutRes;
    protected int offset;
    protected int xOffset;
    protected int yOffset;
    private DecoViewClickListener decoViewClickListener;

    public interface DecoViewClickListener {
        void onDecoViewClick(View decoView);
    }

    public BaseLayoutStyle(int layoutId, int offset) {
        this.offset = offset;
        this.layoutRes = layoutId;
    }

    public BaseLayoutStyle(View decoView, int offset, DecoViewClickListener decoViewClickListener) {
        this.offset = offset;
        this.decoView = decoView;
        this.decoViewClickListener =decoViewClickListener;
    }

    public BaseLayoutStyle(int layoutId) {
        this(layoutId, 0);
    }

    public BaseLayoutStyle(View anotherView) {
        this(anotherView, 0, null);
    }

    /**
     * 构造方法
     * @param decoView 提示文字或者图片等控件
     * @param xOffset 提示文字或者图片等控件在X方向偏移
     * @param yOffset 提示文字或者图片等控件在Y方向偏移
     */
    public BaseLayoutStyle(View decoView, int xOffset, int yOffset) {
        // offset is 0 here, so the view sits flush against the target except for the x and y
        // shifts.
        this(decoView, 0, null);
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Accumulates: two calls with 4 raise offset by 8.
     */
    public void addBlurOffset(int blurOffset) {
        offset+=blurOffset;
    }

    /**
     * Can be called again, because the view is first detached from any earlier parent. The
     * listener runs on every call, before the view is added.
     */
    public void showDecorationOnScreen(final GuideView.ViewInfo viewInfo, final ViewGroup parentView) {
        if(decoView == null) {
            decoView = LayoutInflater.from(parentView.getContext().getApplicationContext()).inflate(layoutRes, parentView, false);
        }
        if(decoView == null) return;
        if(decoView.getParent() != null) {
            ((ViewGroup)decoView.getParent()).removeView(decoView);
        }
        if(decoViewClickListener != null) {
            decoViewClickListener.onDecoViewClick(decoView);
        }
        parentView.addView(decoView);
        // INVISIBLE rather than GONE keeps the view in layout, so it is measured while unseen.
        decoView.setVisibility(View.INVISIBLE);
        // 先布局一次以获得控件尺寸，定位后再显示
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each listener removes itself, so positioning and reveal happen once per show.
                // The second listener waits for the layout pass that applies the new margins.
                decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onLayoutDecoView(viewInfo, parentView);
                decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        decoView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public abstract void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView);

}
