package com.jalvirex.android.quotation.views.guideview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalvirex.android.quotation.views.guideview.GuideView;

/**
 * Shape of the hole that a GuideView cuts in its dark layer around a highlighted view.
 */
public interface GuideViewShape {
    void drawBlackRegion(Canvas canvas, GuideView.ViewInfo viewInfo, Paint paint);

    void drawBlur(Canvas canvas, GuideView.ViewInfo viewInfo, Paint paint);
}
