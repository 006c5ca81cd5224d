/*
 * Places the decoration to the right of the target view, centred on it vertically, offset pixels
 * past its right edge.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class CenterRightStyle extends BaseLayoutStyle {
    public CenterRightStyle(int layoutId) {
        super(layoutId);
    }

    public CenterRightStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public CenterRightStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public CenterRightStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public CenterRightStyle(View anotherView) {
        super(anotherView);
    }

    public CenterRightStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Example: offsetX 100, width 50 and offset 10 give leftMargin 160 before xOffset, with no
        // need for the decoration's width. The top margin does need the decoration's height and
        // centres it with integer division: target height 60 and decoration height 21 add 19 to
        // offsetY.
        layoutParams.leftMargin = viewInfo.offsetX + viewInfo.width + offset + xOffset;
        layoutParams.topMargin = viewInfo.offsetY + (viewInfo.height - decoView.getHeight()) / 2 + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
