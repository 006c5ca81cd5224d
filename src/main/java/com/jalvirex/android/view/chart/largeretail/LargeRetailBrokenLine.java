/*
 * Draws one data series as a polyline across the chart area, optionally with a filled area under
 * it painted with a vertical gradient. Values come from dataList: each is mapped to x by its slot
 * index and to y linearly between YMax and YMin, while the visible range and the sizes come from
 * the ViewContainer parent. draw computes the slot width, then drawByPath walks the range,
 * skipping marker values while keeping their slots, and strokes the line over the fill. The fill
 * gradient is built only in setCoordinateHeight, so fill colors must be set before the height for
 * them to show.
 */
package com.jalvirex.android.view.chart.largeretail;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;

import java.util.List;

/**
 * 直线段
 */
public class LargeRetailBrokenLine extends ViewContainer {
    private List<float[]> brokenLineData; // 直线坐标点
    /**
     * Horizontal slot width per point, recomputed on every draw from the plot width and
     * showNumbers.
     */
    private float xPointWidth; // 相邻两个点之间的 横向间距
    private Paint linePaint = null;//折线画笔
    private Paint backgroundPaint = null;//填充区域画笔
    private int[] colors;
    private float[] dataList;//需要绘制的每一个坐标点的数据
    /**
     * When true, draw paints nothing of this line beyond what the parent draws.
     */
    private boolean isSuspension;
    //填充
    private boolean isFill = false;
    private int startColor = 0xffffffff;
    private int endColor = 0xff000000;
    private int backgroundPathIndex = -1;
    /**
     * In the time-share, five-day and K-line chart types, zero values are skipped unless this is
     * true. Other types always draw zeros.
     */
    private boolean mNeedDrawZeroPoint = false;
    private float lineWidth = 2;
    private int lineColor = 0xff000000;

    public LargeRetailBrokenLine() {
        super();
        initPaint();
    }

    public LargeRetailBrokenLine(float YMax, float YMin) {
        super();
        this.YMax = YMax;
        this.YMin = YMin;
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(0xff000000);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xffffffff);
        backgroundPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // With coordinateWidth 600, PADING_LEFT 60 and showNumbers 240, the slot width is 540
            // / 240 = 2.25, and each point sits in its own slot of this width.
            xPointWidth = (coordinateWidth - PADING_LEFT) / showNumbers;
            if (!isSuspension) {
                drawByPath(canvas, drawEnd);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * 以path曲线的 形式展示 轮廓图 和 折线图
     *
     * @param canvas
     * @param drawCount
     */
    private void drawByPath(Canvas canvas, int drawCount) {
        Path path = new Path();
        Path linePath = new Path();
        // The fill outline starts at the bottom-left corner of the plot, not below the first
        // point. When leading slots are skipped, the fill's left edge therefore runs diagonally
        // from that corner to the first drawn point.
        if (isFill) {
            path.moveTo(PADING_LEFT, coordinateHeight);
        }
        PointF tempPoint = null;
        boolean isDrawFirstPoint = true;
        int xIndex = 0;
        // xIndex counts slots from drawIndex and also advances for skipped values. A gap therefore
        // keeps later points in their own columns while the line joins straight across it. If an
        // exception is thrown for an index, that point is skipped without advancing xIndex.
        for (int i = drawIndex; i < drawCount; i++) {
            try {
                if (chartShowType == IPushDataCallBack.NOW_TIME_SHARE_CHART_TYPE || chartShowType == IPushDataCallBack.FIVE_TIME_CHART_TYPE || chartShowType == IPushDataCallBack.K_CHART_TYPE) {
                    if (dataList[i] == Float.MIN_VALUE || (dataList[i] == 0 && !mNeedDrawZeroPoint)) {
                        xIndex++;
                        continue;
                    }
                } else {
                    if (dataList[i] == Float.MIN_VALUE) {
                        xIndex++;
                        continue;
                    }
                }
                tempPoint = getCoordinatePoint(i, xIndex, drawCount);

                if (isDrawFirstPoint) {
                    linePath.moveTo(tempPoint.x, tempPoint.y);
                    isDrawFirstPoint = false;
                } else {
                    linePath.lineTo(tempPoint.x, tempPoint.y);

                }
                if (isFill) {
                    path.lineTo(tempPoint.x, tempPoint.y);
                }
                xIndex++;
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        // Closing the path drops the outline from the last drawn point to the bottom edge and back
        // to the starting corner. The fill is drawn before the line so the line stays on top.
        if (isFill) {
            if (tempPoint != null) {
                path.lineTo(tempPoint.x, coordinateHeight);
            }
            path.close();
            canvas.drawPath(path, backgroundPaint);
        }
        canvas.drawPath(linePath, linePaint);
    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void onFlingAnimator(float xAnimatorDistance, float yAnimatorDistance, int directionFlag) {

    }

    @Override
    public void cleanData() {
        dataList = null;
    }

    @Override
    public int getDataSize() {
        // Returns 0 after cleanData has cleared the array.
        return dataList == null ? 0 : dataList.length;
    }

    /**
     * x centres the point in its slot: slot width 2.25, position 4 and PADING_LEFT 60 give 9 +
     * 1.125 + 60 = 70.125. y is linear with YMax at the top: YMin 0, YMax 10, value 2.5 and height
     * 200 give rate 0.75 and y 150. A flat range, a zero value or a zero YMax is placed at half
     * height.
     */
    private PointF getCoordinatePoint(int index, int xPosition, int end) {
        PointF pointF = new PointF();
        float y = 0;
        float value = dataList[index];
        float x = xPointWidth * xPosition + xPointWidth / 2 + PADING_LEFT;

        if (YMax == YMin) {
            y = coordinateHeight / 2;
        } else if (value == 0 || YMax == 0) {
            y = coordinateHeight / 2;
        } else {
            float rate = 1 - ((value - YMin) / (YMax - YMin));
            y = coordinateHeight * rate;
        }
        pointF.set(x, y);
        return pointF;
    }

    /**
     * 设置 线条的 颜色 宽度
     *
     * @param color     颜色
     * @param lineWidth 线条的 宽度
     */
    public void setLineColor(int color, float lineWidth) {
        // The new color and width go straight into the line paint and show on the next draw.
        this.lineColor = color;
        this.lineWidth = lineWidth;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
    }

    /**
     * 设置 绘制 填充区域的 颜色
     *
     * @param pathIndex
     * @param start
     * @param end
     * @param alpha
     */
    public void setBackgroundPaintDetails(int pathIndex, int start, int end, int alpha) {
        // Stores the gradient colors without turning the fill on. As with setLineFillColor, the
        // colors reach the paint only when setCoordinateHeight next builds the shader, while the
        // alpha is applied to the paint at once.
        this.backgroundPathIndex = pathIndex;
        this.startColor = start;
        this.endColor = end;
        backgroundPaint.setAlpha(alpha);
    }

    /**
     * 开启填充 并设置填充区域的 渐变颜色
     *
     * @param start 渐变起始 颜色
     * @param end   渐变结束 颜色
     * @param alpha 透明度
     */
    public void setLineFillColor(int start, int end, int alpha) {
        this.isFill = true;
        this.startColor = start;
        this.endColor = end;
        backgroundPaint.setAlpha(alpha);
    }

    /**
     * Single-color fill, built as a gradient from the color to itself.
     */
    public void setLineFillColor(int color, int alpha) {
        setLineFillColor(color, color, alpha);
    }

    @Override
    public void checkParameter() {
        super.checkParameter();
        // Rejects a zero or negative plot size after the parent's own checks have run.
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
        // The gradient runs from top to bottom over the plot height, with startColor at the top.
        // MIRROR tiling repeats it reversed beyond that height.
        LinearGradient shader = new LinearGradient(0, 0, 0, coordinateHeight, startColor, endColor, Shader.TileMode.MIRROR);
        backgroundPaint.setShader(shader);


    }


    public List<float[]> getBrokenLineData() {
        return brokenLineData;
    }

    public void setBrokenLineData(List<float[]> brokenLineData) {
        this.brokenLineData = brokenLineData;
    }

    public float[] getDataList() {
        return dataList;
    }

    public void setDataList(float[] dataList) {
        this.dataList = dataList;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    public boolean isFill() {
        return isFill;
    }


    public void isNeedDrawZeroPoint(boolean needDrawZeroPoint) {
        this.mNeedDrawZeroPoint = needDrawZeroPoint;
    }

    public void setSuspension(boolean suspension) {
        isSuspension = suspension;
    }

}
