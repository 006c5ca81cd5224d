/*
 * Plots a list of prices as a polyline over horizontal grid lines, with formatted value labels on
 * the left and date labels underneath. Touching the chart shows a crosshair through the nearest
 * point. setPointYList stores the data and runs initPaints, which builds the paints, finds min and
 * max, creates and measures the labels, and hands the plot geometry to the sibling
 * StockBrokenForkView. onDraw lays out the grid, path and X labels and fills valueByX, which
 * onTouchEvent searches. initPaints reads plotWidth and plotHeight from onSizeChanged, and the
 * view must sit in a FrameLayout whose second child is the crosshair view.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.helper.ConstantHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票价格走势图
 */
public class StockBrokenLineView extends View {
    /**
     * Number of grid lines and Y labels, 5 by default; it must be at least 2 because the label
     * step divides by gridCount - 1.
     */
    private int gridCount;

    private double maxValue=0.0d, minValue = Integer.MAX_VALUE;
    private int plotWidth;
    /**
     * rowHeight is the gap between grid lines, plotHeight is the distance from the top grid line
     * to the bottom one, and leftMargin is the width reserved for Y labels.
     */
    private float rowHeight, leftMargin, plotHeight;

    /**
     * Recomputed in every onDraw; onTouchEvent reuses scale to turn a value back into a y
     * coordinate.
     */
    private float xStep, scale;
    /**
     * touchTolerance is the largest horizontal distance, in pixels, at which a touch still selects
     * a point.
     */
    private float touchTolerance, bottomMargin;
    private String lineColor, gridColor, textColor;
    private Paint linePaint, gridPaint, textPaint;
    private Rect maxYLabelBounds;
    private List<Rect> yLabelBounds, xLabelBounds;
    private StockBrokenForkView forkView;
    private List<Double> values;
    private List<String> xLabels, yLabels, pointLabels;
    /**
     * Maps each point's x to its value; insertion order follows the list index, which onTouchEvent
     * relies on.
     */
    private Map<Float, Double> valueByX;

    public StockBrokenLineView(Context context) {
        this(context, null);
    }

    public StockBrokenLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockBrokenLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StockBrokenLineView, defStyleAttr, 0);
        lineColor = typedArray.getString(1);
        gridColor = typedArray.getString(0);
        textColor = typedArray.getString(3);
        gridCount = typedArray.getInt(2, 5);
        // Paints are built later in initPaints, because it also needs the data.
        typedArray.recycle();

    }

    private void initPaints() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor(lineColor));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ChangePxFromDp.dp2px(getContext(), 0.5f));


        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.parseColor(gridColor));
        gridPaint.setStrokeWidth(ChangePxFromDp.dp2px(getContext(), 0.5f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(textColor));
        textPaint.setTextSize(ChangePxFromDp.dp2px(getContext(), 10));

        String label;
        yLabels = new ArrayList<>();
        // Reset on every call so a new list starts fresh. Because the maximum starts at 0, a list
        // of only negative values keeps the top at 0.
        maxValue = 0.0d;
        minValue = Integer.MAX_VALUE;
        for (double v : values) {
            if (v > maxValue) {
                maxValue = v;
            }
            if (v < minValue) {
                minValue = v;
            }
        }
        // The padding also keeps the range non-zero when all values are equal, for example all 10
        // gives max 10.005 and min 10, so scale stays finite.
        maxValue = maxValue + 0.005;
        yLabels.add(ConstantHelper.getFormatTxt(maxValue));

        // Example: gridCount 5, min 10 and max 12.005 give a step of 0.50125, so the middle labels
        // are built from 11.50375, 11.0025 and 10.50125, in descending order.
        double step = (maxValue - minValue) / (gridCount - 1);
        for (int i = gridCount - 2; i >= 1; i--) {
            //中间刻度，由大到小
            yLabels.add(ConstantHelper.getFormatTxt(minValue + i * step));
        }
        yLabels.add(ConstantHelper.getFormatTxt(minValue));

        yLabelBounds = new ArrayList<>();
        maxYLabelBounds = new Rect(0, 0, 0, 0);
        // Measures every Y label; maxYLabelBounds ends up referring to the widest one, which sets
        // leftMargin.
        for (int i = 0; i < gridCount; i++) {
            yLabelBounds.add(new Rect());
            label = yLabels.get(i);
            Rect rect = yLabelBounds.get(i);
            textPaint.getTextBounds(label, 0, label.length(), rect);
            if (rect.width() > maxYLabelBounds.width()) {
                maxYLabelBounds = rect;
            }
        }

        xLabelBounds = new ArrayList<>();
        for (int i = 0, xCount = xLabels.size(); i < xCount; i++) {
            xLabelBounds.add(new Rect());

            label = xLabels.get(i);
            Rect rect = xLabelBounds.get(i);
            textPaint.getTextBounds(label, 0, label.length(), rect);
        }
        valueByX = new LinkedHashMap<>();

        // The cast throws if the parent is not a FrameLayout or its child at index 1 is not a
        // StockBrokenForkView.
        forkView = (StockBrokenForkView) ((FrameLayout) getParent()).getChildAt(1);
        leftMargin = maxYLabelBounds.width() + ChangePxFromDp.dp2px(getContext(), 4);//Y轴文字与网格的间距
        // Two average point spacings, capped at 8 dp. With plotWidth 600, leftMargin 40 and 100
        // values this gives 2 * 560 / 100 = 11.2 px, which is kept when 8 dp is 16 px.
        touchTolerance = 2f * (plotWidth - leftMargin) / values.size();
        int maxTouchTolerance = ChangePxFromDp.dp2px(getContext(), 8);
        if (touchTolerance > maxTouchTolerance) {
            touchTolerance = maxTouchTolerance;
        }
        bottomMargin = ChangePxFromDp.dp2px(getContext(), 20);
        // leftMargin becomes the crosshair's centerX, plotHeight its viewHeight, and bottomMargin
        // its offset, the same shift onDraw applies here, so both views share coordinates.
        forkView.setWH(leftMargin, plotHeight, bottomMargin);
    }

    public void setPointYList(List<Double> values, List<String> xLabels, List<String> pointLabels) {
        this.values = values;
        this.xLabels = xLabels;
        this.pointLabels = pointLabels;

        // Must precede invalidate, because onDraw reads the labels, their bounds and valueByX
        // built here.
        initPaints();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (values == null) {
            return;
        }
        int valueCount = values.size();
        // Fewer than two points draws nothing and also avoids dividing by zero in xStep.
        if (values.size() < 2) {
            return;
        }

        //画坐标系
        canvas.translate(0, bottomMargin);
        String text;
        // After the shift by bottomMargin, y 0 is the top grid line and every y below is measured
        // from it.
        for (int i = 0; i < gridCount; i++) {
            //绘制Y轴文字及横向网格线
            text = yLabels.get(i);
            // Centres each label vertically on its grid line. With rowHeight 80, row 2 is at y
            // 160, and bounds of top -14 and bottom 0 put the baseline at 167, so the text spans
            // 153 to 167.
            canvas.drawText(text, 0, i * rowHeight - (yLabelBounds.get(i).top + yLabelBounds.get(i).bottom) / 2.0f, textPaint);
            canvas.drawLine(leftMargin, i * rowHeight, plotWidth, i * rowHeight, gridPaint);
        }

        //第一条竖线
        canvas.drawLine(leftMargin, 0, leftMargin, plotHeight, gridPaint);

        //  X轴 点与点之间间隔
        xStep = (plotWidth - leftMargin) / (valueCount - 1);
        //scale表示缩放比例
        scale = (float) (plotHeight / (maxValue - minValue));

        Path path = new Path();
        // Higher values map to smaller y. With plotHeight 320, min 10 and max 12.005, scale is
        // about 159.6, so the value 11 is drawn at about y 160.4.
        path.moveTo(leftMargin, (float) (plotHeight - scale * (values.get(0) - minValue)));
        // valueByX is recreated in initPaints, so a redraw overwrites the same keys and points
        // from an earlier, longer list do not remain.
        valueByX.put(leftMargin, values.get(0));
        for (int i = 1; i < valueCount; i++) {
            path.lineTo(leftMargin + i * xStep, (float) (plotHeight - scale * (values.get(i) - minValue)));
            valueByX.put(leftMargin + i * xStep, values.get(i));
        }
        canvas.drawPath(path, linePaint);
        //底部X坐标
        int xCount = xLabels.size();
        // A single X label is centred under the plot.
        if (xCount == 1) {  //基于数据=1
            Rect rect = xLabelBounds.get(0);
            canvas.drawText(xLabels.get(0), (plotWidth + leftMargin - rect.width()) / 2, plotHeight + rect.height() + ChangePxFromDp.dp2px(getContext(), 8), textPaint);
            return;
        }

        float hSpacing = 0;
        // The free width left after all label widths is split over xCount - 1 gaps. For a 560 px
        // span and three 60 px labels, hSpacing is (560 - 180) / 2 = 190. With exactly two labels
        // it stays 0, because only the edge labels are drawn.
        if (xCount > 2) {
            //(格子宽度-第一天时间宽度-最后一天时间宽度-中间几个时间宽度)/（时间个数 - 1）
            hSpacing = plotWidth - leftMargin - xLabelBounds.get(0).width() - xLabelBounds.get(xCount - 1).width();
            for (int i = 1; i < xCount - 1; i++) {
                hSpacing -= xLabelBounds.get(i).width();
            }
            hSpacing /= xCount - 1;
        }
        float textSeparator = 0;
        for (int i = 0; i < xCount; i++) {
            text = xLabels.get(i);
            float textY = plotHeight + xLabelBounds.get(i).height() + ChangePxFromDp.dp2px(getContext(), 8);
            if (i == 0) {
                canvas.drawText(text, leftMargin, textY, textPaint);
            } else if (i == xCount - 1) {
                // The last label is right-aligned to plotWidth.
                canvas.drawText(text, plotWidth - xLabelBounds.get(i).width(), textY, textPaint);
            } else {
                // Middle label i starts after the widths and gaps before it; in the example above,
                // label 1 starts 60 + 190 = 250 px right of leftMargin.
                textSeparator += xLabelBounds.get(i - 1).width() + hSpacing;
                canvas.drawText(text, leftMargin + textSeparator, textY, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        //按下时在最近的点上显示十字线
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There are no points before setPointYList; the event is still consumed.
                if (valueByX == null) {
                    return true;
                }
                float touchX = motionEvent.getX(), touchY = motionEvent.getY();
                // Only ACTION_DOWN selects a point, and only inside the plot's vertical band,
                // shifted by bottomMargin like the drawing.
                if (touchY > bottomMargin && touchY < bottomMargin + plotHeight) {
                    int i = 0, best = -1;
                    // Points farther than touchTolerance never win, and the strict comparison
                    // keeps the earlier point on a tie.
                    float bestAx = 0, bestDist = touchTolerance;
                    // i follows key insertion order, so it indexes pointLabels. The nearest point
                    // within tolerance wins.
                    for (float tempAx : valueByX.keySet()) {
                        float dist = Math.abs(touchX - tempAx);
                        if (dist < bestDist) {
                            best = i;
                            bestAx = tempAx;
                            bestDist = dist;
                        }
                        i++;
                    }
                    if (best >= 0) {
                        // Uses scale and minValue from the last onDraw; pointLabels is indexed by
                        // best, so it needs at least as many entries as values.
                        forkView.setPoint(bestAx, (float) (plotHeight - scale * (valueByX.get(bestAx) - minValue)), ConstantHelper.getFormatTxt(valueByX.get(bestAx)), pointLabels.get(best));
                        return true;
                    }
                }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Right edge of the plot, 15 dp plus one pixel from the view's right side.
        plotWidth = w - 1 - ChangePxFromDp.dp2px(getContext(), 15);
        //底部留给X轴文字
        int plotHeight = h - ChangePxFromDp.dp2px(getContext(), 20);
        // Integer division: with h 420 px and 20 dp equal to 40 px, rowHeight is 380 / 5 = 76 and
        // plotHeight is 4 * 76 = 304.
        rowHeight = plotHeight / gridCount;//数的个数
        this.plotHeight = (gridCount - 1) * rowHeight;
    }
}
