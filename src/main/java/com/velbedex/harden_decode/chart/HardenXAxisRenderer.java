/*
 * Replaces the label pass of the MPAndroidChart XAxisRenderer. It turns each axis entry value into
 * a pixel X through the transformer and skips any that fall outside the viewport. When the axis
 * asks for it, it shifts the first and last labels so they are not cut off at the chart edges.
 */
package com.velbedex.harden_decode.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class HardenXAxisRenderer extends XAxisRenderer {

    public HardenXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabels(Canvas c, float y, MPPointF anchor) {

        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Values go in as interleaved (x, y) pairs because pointValuesToPixel maps pairs in place;
        // only the even slots are filled, so the Y halves stay 0.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i / 2], mXAxis);

                mAxisLabelPaint.setColor(mXAxis.getTextColor());

                // avoid clipping of Endlabel
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                    // With a single entry, mEntryCount > 1 fails and the i == 0 branch runs
                    // instead. Example: width 40, x 300, offsetRight 15, chart width 320 gives 40
                    // > 30 and 340 > 320, so x moves to 280.
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        if (width > mViewPortHandler.offsetRight() * 2
                                && x + width > mViewPortHandler.getChartWidth())
                            x -= width / 2;

                    } else if (i == 0) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        x += width / 2;
                    }
                }
                drawLabel(c, label, x, y, anchor, labelRotationAngleDegrees);
            }
        }
    }
}
