/*
 * Places the decoration above and to the left of the target, with its bottom-right corner offset
 * pixels away from the target's top-left corner on each axis.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class LeftTopStyle extends BaseLayoutStyle {
    public LeftTopStyle(int layoutId) {
        super(layoutId);
    }

    public LeftTopStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public LeftTopStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public LeftTopStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public LeftTopStyle(View anotherView) {
        super(anotherView);
    }

    public LeftTopStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Both margins subtract the decoration's own size, read after the first layout pass.
        // Example: offsetX 200, offsetY 300, a 60 by 40 decoration and offset 5 give leftMargin
        // 135 and topMargin 255.
        layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset + xOffset;
        layoutParams.topMargin = viewInfo.offsetY - decoView.getHeight() - offset + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
