/*
 * Places the decoration centred horizontally above the target view, with its bottom edge offset
 * pixels above the target's top.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class CenterTopStyle extends BaseLayoutStyle {
    public CenterTopStyle(int layoutId) {
        super(layoutId);
    }

    public CenterTopStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public CenterTopStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public CenterTopStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public CenterTopStyle(View anotherView) {
        super(anotherView);
    }

    public CenterTopStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        layoutParams.leftMargin = viewInfo.offsetX + (viewInfo.width - decoView.getWidth()) / 2 + xOffset;
        // Example: offsetY 500, decoration height 100 and offset 20 give topMargin 380, so the
        // decoration ends at 480. This relies on getHeight, which is only meaningful after the
        // first layout pass that showDecorationOnScreen waits for.
        layoutParams.topMargin = viewInfo.offsetY - decoView.getHeight() - offset + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
