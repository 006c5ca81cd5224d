/*
 * Places the decoration at the target view's top-left corner, shifted by xOffset and yOffset, and
 * ignores the inherited offset.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

/**
 * comment: 放在任意位置的视图
 */
public class AnywhereStyle extends BaseLayoutStyle{
    public AnywhereStyle(int layoutId) {
        super(layoutId);
    }

    public AnywhereStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public AnywhereStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public AnywhereStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public AnywhereStyle(View anotherView) {
        super(anotherView);
    }

    public AnywhereStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        // The cast requires the parent to supply FrameLayout.LayoutParams. When
        // showDecorationOnScreen calls this, decoView is already non-null.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Example: offsetX 40 and xOffset 8 give leftMargin 48. The layoutId constructors leave
        // both shifts at 0, which pins the view to the target's corner.
        layoutParams.leftMargin = xOffset + viewInfo.offsetX;
        layoutParams.topMargin = yOffset + viewInfo.offsetY;
        decoView.setLayoutParams(layoutParams);
    }
}
