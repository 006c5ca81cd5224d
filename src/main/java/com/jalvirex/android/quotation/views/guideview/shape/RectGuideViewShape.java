/*
 * Draws rounded rectangles around a target view's bounds, taken from a GuideView.ViewInfo. One
 * draw call fills a rectangle grown by padding, and the other draws one that hugs the bounds
 * exactly. The corner radii and padding are mutable fields that both calls share, so a setter
 * change shows on the next draw.
 */
package com.jalvirex.android.quotation.views.guideview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jalvirex.android.quotation.views.guideview.GuideView;

/**
 * comment: 圆角矩形蒙层
 */
public class RectGuideViewShape implements GuideViewShape{
    private float roundX = 5;
    private float roundY = 5;
    /**
     * Applied on all four sides, and only in drawBlackRegion, so that rectangle is 2 * padding
     * wider and taller than the target.
     */
    private float padding = 10;

    public RectGuideViewShape() {

    }

    /**
     * 构造方法
     * @param x 圆角X方向的距离
     * @param y 圆角Y方向的距离
     */
    public RectGuideViewShape(float x, float y) {
        this();
        roundX = x;
        roundY = y;
    }

    /**
     * 构造方法
     * @param x 圆角X方向的距离
     * @param y 圆角Y方向的距离
     * @param p 空隙的距离
     */
    public RectGuideViewShape(float x, float y, float p) {
        this(x, y);
        this.padding = p;
    }

    /**
     * 获取圆角X方向的距离
     * @return 圆角X方向的距离
     */
    public float getRoundX() {
        return roundX;
    }

    /**
     * 设置圆角X方向的距离
     * @param roundX 圆角X方向的距离
     */
    public void setRoundX(float roundX) {
        this.roundX = roundX;
    }

    /**
     * 获取圆角Y方向的距离
     * @return 圆角Y方向的距离
     */
    public float getRoundY() {
        return roundY;
    }

    /**
     * 设置圆角Y方向的距离
     * @param roundY 圆角Y方向的距离
     */
    public void setRoundY(float roundY) {
        this.roundY = roundY;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    @Override
    public void drawBlackRegion(Canvas canvas, GuideView.ViewInfo viewInfo, Paint paint) {
        // A null argument skips drawing silently here and in drawBlur.
        if(canvas == null || viewInfo == null || paint == null) {
            return;
        }
        // Example: offsetX 100, offsetY 200, width 50, height 30 and padding 10 give the rectangle
        // (90, 190, 160, 240).
        RectF oval = new RectF(viewInfo.offsetX - padding, viewInfo.offsetY - padding
                , viewInfo.offsetX + viewInfo.width + padding,
                viewInfo.offsetY + viewInfo.height + padding);
        canvas.drawRoundRect(oval, roundX, roundY, paint);
    }

    @Override
    public void drawBlur(Canvas canvas, GuideView.ViewInfo viewInfo, Paint paint) {
        if(canvas == null || viewInfo == null || paint == null) {
            return;
        }
        // No padding here, so the same example gives (100, 200, 150, 230).
        RectF oval = new RectF(viewInfo.offsetX, viewInfo.offsetY
                , viewInfo.offsetX + viewInfo.width, viewInfo.offsetY + viewInfo.height);
        canvas.drawRoundRect(oval, roundX, roundY, paint);
    }
}
