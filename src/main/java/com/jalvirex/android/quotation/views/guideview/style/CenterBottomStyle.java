/*
 * Places the decoration centred horizontally under the target view, offset pixels below its bottom
 * edge, then shifts it by xOffset and yOffset.
 */
package com.jalvirex.android.quotation.views.guideview.style;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvirex.android.quotation.views.guideview.GuideView;

public class CenterBottomStyle extends BaseLayoutStyle {
    public CenterBottomStyle(int layoutId) {
        super(layoutId);
    }

    public CenterBottomStyle(int layoutId, int offset) {
        super(layoutId, offset);
    }

    public CenterBottomStyle(View anotherView, int offset) {
        super(anotherView, offset, null);
    }

    public CenterBottomStyle(View anotherView, int offset, DecoViewClickListener decoViewClickListener) {
        super(anotherView, offset, decoViewClickListener);
    }

    public CenterBottomStyle(View anotherView) {
        super(anotherView);
    }

    public CenterBottomStyle(View decoView, int xOffset, int yOffset) {
        super(decoView, xOffset, yOffset);
    }

    @Override
    public void onLayoutDecoView(GuideView.ViewInfo viewInfo, ViewGroup parentView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
        // Centring uses integer division. Example: offsetX 100, width 200 and a decoration 80 wide
        // give (200 - 80) / 2 = 60, so leftMargin is 160 before xOffset. A decoration wider than
        // the target makes the centring term negative.
        layoutParams.leftMargin = viewInfo.offsetX + (viewInfo.width - decoView.getWidth()) / 2 + xOffset;
        layoutParams.topMargin = viewInfo.offsetY + viewInfo.height + offset + yOffset;
        decoView.setLayoutParams(layoutParams);
    }
}
