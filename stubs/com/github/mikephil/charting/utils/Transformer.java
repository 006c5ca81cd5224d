/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.utils;

/**
 * Maps chart values to pixels of the content area. When horizontal, x values run down the chart and y
 * values across it.
 */
public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private float mMinX;
    private float mRangeX = 1;
    private float mMinY;
    private float mRangeY = 1;
    private boolean mHorizontal;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepare(float minX, float rangeX, float minY, float rangeY, boolean horizontal) {
        mMinX = minX;
        mRangeX = rangeX == 0 ? 1 : rangeX;
        mMinY = minY;
        mRangeY = rangeY == 0 ? 1 : rangeY;
        mHorizontal = horizontal;
    }

    /** Turns (x, y) value pairs into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        float left = mViewPortHandler.contentLeft();
        float width = mViewPortHandler.contentRight() - left;
        float top = mViewPortHandler.contentTop();
        float height = mViewPortHandler.contentBottom() - top;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fx = (pts[i] - mMinX) / mRangeX;
            float fy = (pts[i + 1] - mMinY) / mRangeY;
            if (mHorizontal) {
                pts[i] = left + fy * width;
                pts[i + 1] = top + fx * height;
            } else {
                pts[i] = left + fx * width;
                pts[i + 1] = top + height - fy * height;
            }
        }
    }
}
