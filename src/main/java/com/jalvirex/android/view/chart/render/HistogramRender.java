/*
 * Draws one volume bar per onDraw call, for the entry at drawIndex. The bar takes the up or down
 * colour from the entry's volume flag and is scaled between the inherited minValue and maxValue.
 * It fills its cell at slot drawIndex - startIndex, grows from the bottom of the render height,
 * and is shifted by startX and realStartH.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.data.BaseChartEntry;
import com.jalvirex.android.view.chart.data.LineChartEntry;
import com.jalvirex.android.view.chart.data.TimeShareChartEntry;

/**
 * 绘制K线柱状图
 *
 */

public class HistogramRender extends BaseRender {
    /**
     * When true, up bars are filled; when false, up bars are outlined. Down bars are always
     * filled.
     */
    private boolean isFall = true;
    private Paint mHistogramPaint = null;
    private int upColor = 0xFFFF322E;
    private int downColor = 0xFF2EFF2E;
    private RectF mCacheRectf;
    /**
     * Reused left, top, right and bottom values, so each bar draw allocates nothing.
     */
    private float[] rectCatch = new float[4];

    private double volume;
    /**
     * Kept between calls, so an entry that is neither time-share nor line type reuses the previous
     * entry's volume and flag.
     */
    private int volumeFlag;

    public HistogramRender(Context context) {
        super(context);
        init();
    }

    @Override
    protected void init() {
        mHistogramPaint = new Paint();
        mHistogramPaint.setAntiAlias(false);
        mHistogramPaint.setStrokeWidth(ScreenUtil.dpToPx(mContext, 0.4F));
        mHistogramPaint.setColor(Color.GRAY);
        mHistogramPaint.setDither(false);
        mCacheRectf = new RectF();
    }

    @Override
    public void onDraw(int startIndex, int lastIndex, int drawIndex, Canvas canvas) {
        BaseChartEntry temporary = mValueDataSet.getChartEntryByIndex(drawIndex);
        if (null == temporary) {
            return;
        }
        if (temporary instanceof TimeShareChartEntry) {
            volumeFlag = ((TimeShareChartEntry) temporary).getVolumeFlag();
            volume = ((TimeShareChartEntry) temporary).getVolume();
        } else if (temporary instanceof LineChartEntry) {
            volumeFlag = ((LineChartEntry) temporary).getVolumeFlag();
            volume = ((LineChartEntry) temporary).getVolume();
        }
        drawScreenIndex = drawIndex - startIndex;
        // A flag of zero counts as up.
        if (volumeFlag >= 0) {
            mHistogramPaint.setColor(upColor);
            if (isFall) {
                mHistogramPaint.setStyle(Paint.Style.FILL);
            } else {
                mHistogramPaint.setStyle(Paint.Style.STROKE);
            }
        } else {
            mHistogramPaint.setColor(downColor);
            mHistogramPaint.setStyle(Paint.Style.FILL);
        }
        // 计算 屏幕上 最高与最低值之间的差值 这是数据差 也是像素差
        double disBetweenHighLow = maxValue - minValue;
        double heightD = height;
        double calculateHeight = heightD - paddingTop;
        // The first visible bar gets no left inset, so it starts at its cell edge. Every other bar
        // is inset on the left by space, and every bar is inset on the right.
        if (startIndex == drawIndex) {
            rectCatch[0] = drawScreenIndex * cellWidth;
            // Top of the bar from its volume share of the range. Example: min 0, max 1000, volume
            // 250, height 200, paddingTop 20 gives (1 - 0.25) * 180 + 20 = 155.
            rectCatch[1] = (float) ((1 - (volume - minValue) / disBetweenHighLow)
                    * calculateHeight + paddingTop);
            rectCatch[2] = (drawScreenIndex + 1) * cellWidth - space;
            rectCatch[3] = height;
        } else if (lastIndex == drawIndex + 1) {
            rectCatch[0] = drawScreenIndex * cellWidth + space;
            rectCatch[1] = (float) ((1 - (volume - minValue) / disBetweenHighLow)
                    * calculateHeight + paddingTop);
            rectCatch[2] = (drawScreenIndex + 1) * cellWidth - space;
            rectCatch[3] = height;
        } else {
            rectCatch[0] = drawScreenIndex * cellWidth + space;
            rectCatch[1] = (float) ((1 - (volume - minValue) / disBetweenHighLow)
                    * calculateHeight + paddingTop);
            rectCatch[2] = (drawScreenIndex + 1) * cellWidth - space;
            rectCatch[3] = height;
        }
        // A positive volume always shows a bar at least 2 pixels tall.
        if (volume > 0 && rectCatch[3] - rectCatch[1] < 2) {
            rectCatch[1] = rectCatch[3] - 2;
        }
        // Shifts the bar from local cell coordinates to the view's scroll and vertical start
        // offsets.
        rectCatch[0] = rectCatch[0] + startX;
        rectCatch[2] = rectCatch[2] + startX;
        rectCatch[1] = rectCatch[1] + (float) realStartH;
        rectCatch[3] = rectCatch[3] + (float) realStartH;
        mCacheRectf.set(rectCatch[0], rectCatch[1], rectCatch[2], rectCatch[3]);
        canvas.drawRect(mCacheRectf, mHistogramPaint);
    }

    /**
     * 设置上涨柱是实心填充还是空心
     *
     * @param isFall true:实心填充; false:空心
     */
    public void setFall(boolean isFall) {
        this.isFall = isFall;
    }

    /*
     * 设置绘制柱状图的颜色
     * */
    public void setDrawColor(int upColor, int downColor) {
        this.upColor = upColor;
        this.downColor = downColor;
    }
}
