/*
 * Places the decoration below and to the left of the target, offset pixels away on both axes. Its
 * top-right corner faces the target's bottom-left corner.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class LeftBottomStyle extends BaseLayoutStyle {
    public LeftBottomStyle(int layoutId) {
        super(layoutId);
    }

    public LeftBottomStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public LeftBottomStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public LeftBottomStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public LeftBottomStyle(View anotherView) {
        super(anotherView);
    }

    public LeftBottomStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Example: offsetX 200, offsetY 100, height 50, decoration width 80 and offset 10 give
        // leftMargin 110 and topMargin 160. xOffset and yOffset are then added to each.
        layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset + xOffset;
        layoutParams.topMargin = viewInfo.offsetY + viewInfo.height + offset + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
