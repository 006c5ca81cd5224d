/*
 * Places the decoration to the left of the target view, centred on it vertically, with offset
 * pixels between the two.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class CenterLeftStyle extends BaseLayoutStyle {
    public CenterLeftStyle(int layoutId) {
        super(layoutId);
    }

    public CenterLeftStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public CenterLeftStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public CenterLeftStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public CenterLeftStyle(View anotherView) {
        super(anotherView);
    }

    public CenterLeftStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Example: offsetX 300, decoration width 120 and offset 10 give leftMargin 170, so the
        // decoration's right edge ends 10 pixels before the target. The top margin centres the
        // heights with integer division: target height 40 and decoration height 20 add 10 to
        // offsetY.
        layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset + xOffset;
        layoutParams.topMargin = viewInfo.offsetY + (viewInfo.height - decoView.getHeight()) / 2 + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
