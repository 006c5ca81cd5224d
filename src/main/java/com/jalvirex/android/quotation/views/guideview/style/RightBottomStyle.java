/*
 * Places the decoration below and to the right of the target, with its top-left corner offset
 * pixels beyond the target's bottom-right corner on each axis.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class RightBottomStyle extends BaseLayoutStyle {
    public RightBottomStyle(int layoutId) {
        super(layoutId);
    }

    public RightBottomStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public RightBottomStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public RightBottomStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public RightBottomStyle(View anotherView) {
        super(anotherView);
    }

    public RightBottomStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Neither margin reads the decoration's size. Example: offsetX 100, width 40, offsetY 50,
        // height 20 and offset 8 give leftMargin 148 and topMargin 78, before xOffset and yOffset.
        layoutParams.leftMargin = viewInfo.offsetX + viewInfo.width + offset + xOffset;
        layoutParams.topMargin = viewInfo.offsetY + viewInfo.height + offset + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
