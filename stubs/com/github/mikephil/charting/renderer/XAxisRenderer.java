/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the x axis line and its labels. */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /**
     * Unlike MPAndroidChart's renderAxisLabels(Canvas), this one takes the screen density and
     * ignores the axis position and y offset: labels always go below the content area, 1.2 text
     * sizes down.
     */
    public void renderAxisLabels(Canvas c, float density) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize() * density);
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float y = mViewPortHandler.contentBottom() + mAxisLabelPaint.getTextSize() * 1.2f;
        drawLabels(c, y, MPPointF.getInstance(0.5f, 0f));
    }

    /**
     * This draws only a line along the bottom edge, whatever the axis position; MPAndroidChart
     * also draws a top line for the TOP, TOP_INSIDE and BOTH_SIDED positions.
     */
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    protected void drawLabels(Canvas c, float y, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries[i / 2] : mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsX(x)) {
                String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i / 2], mXAxis);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // the last label moves left by half its width when it would overrun the chart, the first right by half
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.getChartWidth()) {
                            x -= width / 2;
                        }
                    } else if (i == 0) {
                        x += width / 2;
                    }
                }
                drawLabel(c, label, x, y, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    protected void drawLabel(Canvas c, String text, float x, float y, MPPointF anchor, float angleDegrees) {
        if (text == null) {
            return;
        }
        float width = Utils.calcTextWidth(mAxisLabelPaint, text);
        Paint.Align align = mAxisLabelPaint.getTextAlign();
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        c.save();
        c.rotate(angleDegrees, x, y);
        c.drawText(text, x - width * anchor.x, y - mAxisLabelPaint.getTextSize() * anchor.y, mAxisLabelPaint);
        c.restore();
        mAxisLabelPaint.setTextAlign(align);
    }
}
