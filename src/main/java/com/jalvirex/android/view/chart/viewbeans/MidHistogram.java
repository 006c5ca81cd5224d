/*
 * Draws one bar per visible data point, each rising above or hanging below the vertical middle of
 * the chart area according to the sign of its isUp value, with height proportional to turnover
 * divided by YMax. draw walks the indices from drawIndex up to drawEnd, picks the fill colour from
 * that sign, and asks rectFSet for the bounds. rectFSet works them out from a running slot
 * counter, the cell width and a gap derived from spaceProportion. It fills and returns one shared
 * RectF, so each result is drawn before the next call. setDataList triggers resetBaseValues only
 * for a non-null list.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class MidHistogram extends ViewContainer {
    private Paint fillPaint = null;
    private Paint strokePaint = null;
    private Paint textPaint = null;
    private RectF rect;
    private boolean isFill = true;
    private List<Histogram.HistogramBean> dataList = new ArrayList<>();

    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");
    private int textColor = Color.parseColor("#666666");
    /**
     * Gap trimmed from each side of a bar's cell; 0 means not yet computed, and draw recomputes it
     * whenever it is 0 or no longer smaller than the cell width.
     */
    private float space = 0;

    public MidHistogram() {
        super();
        initPaint();
    }

    /**
     * YMax set here is the divisor in rectFSet's height scale, so a bar whose turnover equals YMax
     * reaches one sixth of the chart height from the midline.
     */
    public MidHistogram(float YMax, float YMin) {
        super();
        this.YMax = YMax;
        this.YMin = YMin;
        initPaint();
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(1);
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(0.3f);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(26);
        textPaint.setColor(textColor);
        rect = new RectF();
    }

    @Override
    public void onFlingAnimator(float endX, float endY, int duration) {

    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // 此处计算当前蜡烛的间距和宽度
            float cellWidth = getCellWidth();

            if (space == 0 || space >= getCellWidth()) {
                //两个蜡烛之间的间隙按 spaceProportion 计算
                space = cellWidth / spaceProportion;
            }
            // Counts bars actually drawn, so the first visible data point lands in slot 0 at the
            // left padding whatever drawIndex is; negative indices are skipped without using a
            // slot.
            int index = 0;
            for (int i = drawIndex; i < drawEnd; i++) {
                if (i >= 0) {
                    //第一画成交量柱状图
                    Histogram.HistogramBean bean = dataList.get(i);
                    //如果当前时间对应的成交量为正
                    // 不管什么情况填充颜色、绘画、都应该有基础数据的
                    if (bean.isUp > 0) {
                        //设置填充颜色
                        fillPaint.setColor(upColor);
                    }
                    //如果当前时间对应的成交量为负
                    else if (bean.isUp < 0) {
                        fillPaint.setColor(downColor);
                    }
                    //其他情况
                    else {
                        fillPaint.setColor(evenColor);
                    }
                    RectF rectF = rectFSet(index, cellWidth, bean.isUp, bean);
                    canvas.drawRect(rectF, fillPaint);
                    index++;
                }
            }
        } catch (Exception ex) {
            // Any exception during the loop, such as an index past the end of the list, is printed
            // and stops the rest of this frame's bars instead of propagating.
            ex.printStackTrace();
        }
    }

    /**
     * Example with cellWidth 10, space 2 and PADING_LEFT 0: slot 1 spans 12 to 18, while slot 0
     * spans 0 to 8 because its left edge gets no gap. For height, with coordinateHeight 600,
     * turnover 50 and YMax 100, a rising bar spans 250 to 300. When the slot index is beyond the
     * list size, rect comes back with the bounds from the previous call.
     */
    private RectF rectFSet(int index, float cellWidth, double isUp, Histogram.HistogramBean bean) {
        RectF rectF;
        if (dataList.size() - 1 >= index) {
            float left;
            //判断当前是否是第一个柱状图
            //如果是 left 为 Y轴右面的上下内边距+Y轴的宽度
            if (index == 0) {
                left = PADING_LEFT;
            } else {
                //如果不是按照传入的宽度+柱状图的间距*当前个数累计成为当前柱状图的left
                left = (index) * cellWidth + space + PADING_LEFT;
            }
            //当前柱状图的right为传入的宽度*柱状图的个数-柱状图的间距+X轴的左上内边距
            //这边总宽度是coordinateWidth总长度^_^
            float right = (index + 1) * cellWidth - space + PADING_LEFT;
            float top;
            float bottom;
            //如果当前柱状图的数值高于0
            if (isUp > 0) {
                top = ((coordinateHeight) / 2) - ((bean.turnover / YMax) * ((coordinateHeight) / 6));
                bottom = (coordinateHeight) / 2;
                //如果高度差小于2 top 还是调整小一些比较好看
                if (Math.abs(top - bottom) < 2) {
                    top -= 2;
                }
            }
            //当前柱状图的数值小于等于0
            else {
                top = ((coordinateHeight) / 2);
                bottom = ((coordinateHeight) / 2) + ((bean.turnover / YMax) * ((coordinateHeight) / 6));
                //如果高度差小于2 top 下移2
                if (Math.abs(top - bottom) < 2) {
                    top += 2;
                }
            }
            // Writes into the shared rect field, so the returned object is overwritten by the next
            // call.
            rectF = rect;
            rectF.set(left + startX, top, right + startX, bottom);
        }
        return rect;
    }

    @Override
    public void checkParameter() {
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void cleanData() {
        dataList.clear();
        // After this, getDataSize reports 0 and getDataList returns null until setDataList
        // supplies a new list.
        dataList = null;
    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void setCoordinateHeight(float coordinateHeight) {
        super.setCoordinateHeight(coordinateHeight);
    }

    @Override
    public void setCoordinateWidth(float coordinateWidth) {
        super.setCoordinateWidth(coordinateWidth);
    }

    public void setColor(int upColor, int evenColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
        this.evenColor = evenColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public void setEvenColor(int evenColor) {
        this.evenColor = evenColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public List<Histogram.HistogramBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<Histogram.HistogramBean> dataList) {
        this.dataList = dataList;
        if (dataList != null) {
            resetBaseValues();
        }
    }

    public boolean isFill() {
        return isFill;
    }

    /**
     * Switches only the bar paint between solid bars and outlines; the colour choice in draw is
     * unaffected.
     */
    public void setFill(boolean fill) {
        isFill = fill;
        if (fill) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
    }

    public boolean isCalculateDataExtremum() {
        return super.isCalculateDataExtremumber;
    }

    @Override
    public void setCalculateDataExtremumber(boolean calculateDataExtremumber) {
        super.isCalculateDataExtremumber = calculateDataExtremumber;
    }
}
