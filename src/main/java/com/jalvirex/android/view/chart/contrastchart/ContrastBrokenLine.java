/*
 * Draws one data series as a polyline across the chart area and can fill the region between the
 * line and the bottom edge with a vertical gradient. draw() first works out the horizontal step
 * per point from the coordinate width, left padding and showNumbers. drawByPath() then walks
 * dataList from drawIndex up to drawEnd and turns each kept value into a point through
 * getCoordinatePoint(). Each skipped value still advances the column counter, so later points stay
 * in their own columns. The fill gradient is built only in setCoordinateHeight() from the current
 * start and end colors, so fill colors must be set before the height for them to show.
 */
package com.jalvirex.android.view.chart.contrastchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import com.jalvirex.android.view.chart.viewbeans.ViewContainer;

import java.util.List;

/**
 * 折线图
 */
public class ContrastBrokenLine extends ViewContainer {
    /**
     * 曲线颜色
     */
    private int[] colors;
    /**
     * 曲线画笔
     */
    private Paint linePaint = null;
    /**
     * 背景画笔
     */
    private Paint backgroundPaint = null;
    /**
     * 是否填充背景
     */
    private boolean isFill = false;

    /**
     * 填充颜色
     */
    private int startColor = Color.WHITE;
    private int endColor = Color.BLACK;
    /**
     * 背景曲线序号
     */
    private int backgroundPathIndex = -1;

    /**
     * 每个点的横向宽度
     */
    private float xPointWidth;


    private List<float[]> brokenLineData;


    /**
     * Values to plot, indexed by data position. Float.MIN_VALUE marks a point that is never drawn,
     * and for some chart types a zero is skipped too unless mNeedDrawZeroPoint is set.
     */
    private float[] dataList;

    /**
     * 是否需要绘制0点
     */
    private boolean mNeedDrawZeroPoint = false;


    public ContrastBrokenLine() {
        initPaint();
    }

    /**
     * The line paint starts as a 1 px anti-aliased black stroke; the fill paint is solid white
     * until setCoordinateHeight gives it a gradient shader.
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(Color.BLACK);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Style.FILL);
    }

    /**
     * Sets the value range that getCoordinatePoint maps onto the vertical axis.
     */
    public ContrastBrokenLine(float VerMax, float VerMin) {
        this.YMax = VerMax;
        this.YMin = VerMin;
        initPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            if (chartShowType == 22) {
                // Type 22 puts its first and last points on the edges, so n points span n-1 gaps;
                // e.g. width 520, PADING_LEFT 20 and 11 points give 50 px each. Other types give
                // each point a full slot and later center it in that slot.
                xPointWidth = (coordinateWidth - PADING_LEFT) / (showNumbers - 1);
            } else {
                xPointWidth = (coordinateWidth - PADING_LEFT) / (showNumbers);
            }
            drawByPath(canvas, drawEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the line path and, when filling, a second path that starts at the bottom-left corner,
     * follows the same points, drops to the bottom under the last point and closes. The fill is
     * drawn before the line, so the line stays on top.
     */
    private void drawByPath(Canvas canvas, int drawRange) {
        int xPoint = 0;
        boolean begin = true;
        Path pathCurve = new Path();
        Path path = new Path();
        if (isFill)
            pathCurve.moveTo(PADING_LEFT, coordinateHeight);
        PointF lastPoint = null;
        for (int i = drawIndex; i < drawRange; i++) {
            try {
                // 这些图表类型下，0值点默认不绘制
                if (chartShowType == 1 || chartShowType == 11 || chartShowType == 22 || chartShowType == 19
                        || chartShowType == 26 || chartShowType == 27) {
                    // Float.MIN_VALUE is the smallest positive float, not a negative one, so only
                    // that exact marker matches here.
                    if (dataList[i] == Float.MIN_VALUE || (dataList[i] == 0 && !mNeedDrawZeroPoint)) {
                        xPoint++;
                        continue;
                    }
                } else {
                    if (dataList[i] == Float.MIN_VALUE) {
                        xPoint++;
                        continue;
                    }
                }
                PointF point = getCoordinatePoint(i, xPoint, drawRange);
                lastPoint = point;
                // The first kept point starts the path and later ones are joined with lineTo, so a
                // skipped value is bridged by a straight segment instead of breaking the line.
                if (begin) {
                    path.moveTo(point.x, point.y);
                    begin = false;
                } else {
                    path.lineTo(point.x, point.y);
                }
                if (isFill) {
                    pathCurve.lineTo(point.x, point.y);
                }
                xPoint++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isFill) {
            // With no kept point lastPoint stays null, and the fill path holds only its starting
            // move, which encloses no area.
            if (lastPoint != null) {
                pathCurve.lineTo(lastPoint.x, coordinateHeight);
            }
            pathCurve.close();
            canvas.drawPath(pathCurve, backgroundPaint);
        }
        canvas.drawPath(path, linePaint);
    }


    @Override
    public int getDataSize() {
        return null == dataList ? 0 : dataList.length;
    }

    @Override
    public void cleanData() {
        dataList = null;
    }


    /**
     * Maps dataList[position] linearly so that YMax lands at the top and YMin at the bottom. Types
     * 22, 1, 11, 19, 26 and 27 squeeze the range into the middle 90% of the height, leaving 5%
     * above and below; e.g. height 200, YMin 0, YMax 10 and value 5 give (1 - 0.5) * 180 + 10 =
     * 100.
     */
    private PointF getCoordinatePoint(int position, int xPoint, int drawRange) {
        float x = 0, y = 0;
        PointF point = new PointF();

        float value = dataList[position];
        if (chartShowType == 22) {
            x = xPoint * xPointWidth + PADING_LEFT;
            float tempHeight = (1f) * coordinateHeight * 0.9f;
            y = (1f - (float) (value - YMin) / (float) (YMax - YMin)) * tempHeight;
            y = y + coordinateHeight * 0.05f;
            // When YMax equals YMin and the value equals YMin, the ratio is 0/0 = NaN; type 22
            // then places the point 2 px from the top.
            if (Float.isNaN(y)) {
                y = 2f;
            }
        } else if (chartShowType == 1 || chartShowType == 11
                || chartShowType == 19
                || chartShowType == 26 || chartShowType == 27) {
            // The extra half step centers the point in its slot; e.g. a 50 px slot puts column 0
            // at PADING_LEFT + 25.
            x = xPoint * xPointWidth + xPointWidth / 2 + PADING_LEFT;
            float tempHeight = (1f) * coordinateHeight * 0.9f;
            y = (1f - (float) (value - YMin) / (float) (YMax - YMin)) * tempHeight;
            y = y + coordinateHeight * 0.05f;
        } else {
            x = xPoint * xPointWidth + xPointWidth / 2 + PADING_LEFT;
            // Uses the full height with no top or bottom margin.
            y = (1f - (float) (value - YMin) / (float) (YMax - YMin)) * coordinateHeight;
        }
        point.set(x, y);
        return point;
    }

    /**
     * 分时图线颜色
     *
     * @param color
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void onFlingAnimator(float startPonit, float vx, int drawKLineNumber) {

    }

    public void setLineColor(int color, float drawLineSize) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(drawLineSize);
    }

    public void setLineColors(int[] colors) {
        this.colors = colors;
    }


    /**
     * Stores the gradient colors and sets the fill alpha, but does not turn filling on, unlike
     * setLineFillColor.
     */
    public void setBackgroundPaintDetails(int idx, int startColor, int endColor, int selectedAlpha) {
        this.backgroundPathIndex = idx;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(selectedAlpha);
    }

    /**
     * Turns filling on. The alpha applies at once, but the colors reach the paint only at the next
     * setCoordinateHeight call.
     */
    public void setLineFillColor(int startColor, int endColor, int selectedAlpha) {
        this.isFill = true;
        this.startColor = startColor;
        this.endColor = endColor;
        backgroundPaint.setAlpha(selectedAlpha);
    }

    /**
     * 采用同种颜色填充背景
     */
    public void setLineFillColor(int color, int selectedAlpha) {
        setLineFillColor(color, color, selectedAlpha);
    }

    @Override
    public void checkParameter() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void setCoordinateHeight(float cHeight) {
        super.setCoordinateHeight(cHeight);
        // The gradient runs from startColor at y 0 to endColor at cHeight; MIRROR tiling matters
        // only for points outside that span.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, cHeight, startColor, endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(linearGradient);
    }

    public List<float[]> getBrokenLineData() {
        return brokenLineData;
    }

    public void setBrokenLineData(List<float[]> list) {
        this.brokenLineData = list;
    }

    public float[] getDataList() {
        return dataList;
    }

    public void setDataList(float[] dataList) {
        this.dataList = dataList;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public boolean isFill() {
        return this.isFill;
    }


    /**
     * When true, zero values are plotted for the chart types that otherwise skip them in
     * drawByPath.
     */
    public void isNeedDrawZeroPoint(boolean flag) {
        this.mNeedDrawZeroPoint = flag;
    }

}
