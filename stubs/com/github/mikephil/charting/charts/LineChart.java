/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Lines through each set's entries, with a circle at every point. */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getValues().get(i);
                pts[i * 2] = e.getX();
                pts[i * 2 + 1] = e.getY();
            }
            // Every set maps through the left axis; the library uses each set's axis dependency.
            getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (i == 0) {
                    path.moveTo(pts[0], pts[1]);
                } else {
                    path.lineTo(pts[i * 2], pts[i * 2 + 1]);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Solid dots, without the hole the library's circles have by default.
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 3 * density, mPaint);
                drawValue(canvas, set, i, set.getValues().get(i).getY(), pts[i * 2], pts[i * 2 + 1] - 5 * density);
            }
        }
    }
}
