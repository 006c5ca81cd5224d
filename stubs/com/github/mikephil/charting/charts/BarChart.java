/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

/** Bars from the value 0 to each entry's y, barWidth wide in x units. */
public class BarChart extends Chart<BarData> {
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * Always widens the x range by half a bar on each side, which the library does only after
     * setFitBars(true), so the outer bars are never cut off.
     */
    @Override
    protected float[] xRange() {
        float half = mData.getBarWidth() / 2f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Every set maps through the left axis here; the library uses each set's axis dependency.
        Transformer trans = getTransformer(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getValues().get(i);
                float[] pts = {e.getX() - half, 0f, e.getX() + half, e.getY()};
                trans.pointValuesToPixel(pts);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.argb(40, 0, 0, 0));
                    if (isHorizontal()) {
                        canvas.drawRect(getViewPortHandler().contentLeft(), pts[1], getViewPortHandler().contentRight(), pts[3], mPaint);
                    } else {
                        canvas.drawRect(pts[0], getViewPortHandler().contentTop(), pts[2], getViewPortHandler().contentBottom(), mPaint);
                    }
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]), mPaint);
                if (isHorizontal()) {
                    drawValue(canvas, set, i, e.getY(), Math.max(pts[0], pts[2]) + 12 * density, (pts[1] + pts[3]) / 2f);
                } else {
                    drawValue(canvas, set, i, e.getY(), (pts[0] + pts[2]) / 2f, Math.min(pts[1], pts[3]) - 2 * density);
                }
            }
        }
    }
}
