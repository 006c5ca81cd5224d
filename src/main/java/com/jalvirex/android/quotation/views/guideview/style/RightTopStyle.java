/*
 * Places the decoration above and to the right of the target, with its bottom-left corner offset
 * pixels beyond the target's top-right corner.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class RightTopStyle extends BaseLayoutStyle {
    public RightTopStyle(int layoutId) {
        super(layoutId);
    }

    public RightTopStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public RightTopStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public RightTopStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public RightTopStyle(View anotherView) {
        super(anotherView);
    }

    public RightTopStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Example: offsetX 100, width 40, offsetY 300, decoration height 50 and offset 10 give
        // leftMargin 150 and topMargin 240. Only the top margin needs the measured height.
        layoutParams.leftMargin = viewInfo.offsetX + viewInfo.width + offset + xOffset;
        layoutParams.topMargin = viewInfo.offsetY - decoView.getHeight() - offset + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
