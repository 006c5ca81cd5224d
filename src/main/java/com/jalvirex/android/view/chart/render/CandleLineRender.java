/*
 * Draws candlestick bars onto a canvas, one data index per onDraw call, scaling prices with the
 * fields inherited from BaseRender (minValue, maxValue, height, paddings, cellWidth, space,
 * startX). On the call for the first visible index it resets the high/low label flags and shades
 * up to three unfilled price gaps before that candle is drawn. Each candle maps open, close, high
 * and low to y-coordinates, picks its color and style from the price direction, then draws the
 * wick and the body. The first candle in a pass whose high equals maxValue gets an icon and price
 * label, and so does the first whose low equals minValue.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.data.LineChartDataSet;
import com.jalvirex.android.view.chart.data.LineChartEntry;

/**
 * K线蜡烛线的渲染器
 */
public class CandleLineRender extends BaseRender<LineChartDataSet> {
    // 画线需要的缓存
    private float[] drawCache = new float[4];
    // 蜡烛矩形
    private RectF candleRectF;
    // 绘制蜡烛矩形的paint对象
    private Paint mRectPaint;
    // 上涨颜色
    private int upColor = -52690;
    // 下跌颜色
    private int downColor = -13697234;
    // 填充风格 STROKE(空心),FILL(实心)
    private Paint.Style paintStyle = Paint.Style.FILL;
    // 阳线是画空心还是实心
    private boolean isFill = true;
    /**
     * Horizontal gap in pixels (3dp) between a marker icon and its price text.
     */
    private int mPriceOffset;
    private Paint textPaint = null;
    // 记录是否已绘制最高点
    private boolean isHadDrawHeightPrice = false;
    // 记录是否已绘制最低点
    private boolean isHadDrawLowPrice = false;
    /**
     * The left icon is drawn starting at the point and extending rightward, with its text further
     * right; the right icon ends at the point, with its text to its left.
     */
    private Bitmap mKChartIconLeft;
    private Bitmap mKChartIconRight;
    // 跳空区域
    private RectF qkRect;
    // 默认最大保留跳空线数量
    private final int DEFAULT_QK_NUMBER = 3;
    // 跳空线画笔
    private Paint qkPaint = null;
    /**
     * Filled once in init after the text size is set, so changing textPaint's size later would
     * leave these metrics stale; drawMinRect uses its ascent.
     */
    private Paint.FontMetrics fm;
    // 绘画区需要的点值
    // 0->开盘价 --> openY
    // 1->收盘价　--> closeY
    // 2->最高价　--> highY
    // 3->最低价 --> lowY
    // 4->红柱需要HighY --> barHighY
    // 5->绿柱需要LowY --> barLowY
    private double[] priceCache = new double[6];

    /**
     * init must run here because every paint, rect and bitmap used by onDraw is created there.
     */
    public CandleLineRender(Context context) {
        super(context);
        init();
    }

    @Override
    protected void init() {
        float dp1_5 = ScreenUtils.dp2px(mContext, 1.5f);
        candleRectF = new RectF();
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(false);
        mRectPaint.setStrokeWidth(dp1_5);
        mRectPaint.setStyle(paintStyle);
        mPriceOffset = (int) ScreenUtil.dpToPx(mContext, 3);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(false);
        textPaint.setStrokeWidth(dp1_5);
        textPaint.setTextSize(ScreenUtil.dpToPx(mContext, 10));
        textPaint.setColor(0xff666666);
        fm = new Paint.FontMetrics();
        // Read after setTextSize so the ascent matches the 10dp label text.
        textPaint.getFontMetrics(fm);
        qkRect = new RectF();
        qkPaint = new Paint();
        qkPaint.setAntiAlias(false);
        qkPaint.setStrokeWidth(dp1_5);
        qkPaint.setColor(0xffdddddd);
        // Both icons are decoded once here and reused on every draw.
        mKChartIconLeft = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hq_kchart_height_icon_left);
        mKChartIconRight = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hq_kchart_height_icon_right);
    }

    /**
     * @param startIndex 表格起始索引(有可能超过0)
     * @param endIndex   表格结束索引(有可能不到最后一个元素)
     * @param index      数据集索引(肯定是数据的索引)
     * @param canvas     画布
     */
    @Override
    public void onDraw(int startIndex, int endIndex, int index, Canvas canvas) {
        // The flags reset only when index equals startIndex, so each pass must begin at
        // startIndex; otherwise the high/low labels stay suppressed. Gaps are shaded before the
        // first candle so candles paint over the shading.
        if (startIndex == index) {
            isHadDrawHeightPrice = false;
            isHadDrawLowPrice = false;
            drawQkLine(startIndex, endIndex, canvas);
        }
        // 从数据集中获取 index的数据
        LineChartEntry chartEntry = mValueDataSet.getChartEntryByIndex(index);
        // 包含数据时才绘制（防止null异常）
        if (null != chartEntry) {
            drawCandle(chartEntry, startIndex, endIndex, index, canvas);
        }
    }

    /**
     * 画K柱
     *
     * @param chartEntry 数据
     * @param startIndex 表格起始索引
     * @param endIndex   表格结束索引
     * @param index      画K柱对应的数据索引
     */
    private void drawCandle(LineChartEntry chartEntry, int startIndex, int endIndex, int index, Canvas canvas) {
        // Column within the visible window; for example, startIndex 40 and index 43 give column 3.
        drawScreenIndex = index - startIndex;
        // 开盘价
        double openPrice = chartEntry.getOpenPrice();
        // 收盘价
        double closePrice = chartEntry.getClosePrice();
        // 最高价
        double highPrice = chartEntry.getHighPrice();
        // 最低价
        double lowPrice = chartEntry.getLowPrice();
        // 整理缓存
        priceCache[0] = openPrice;
        priceCache[1] = closePrice;
        priceCache[2] = highPrice;
        priceCache[3] = lowPrice;
        // Slots 4 and 5 hold the body's top and bottom prices; for example, open 10.2 and close
        // 9.8 give 10.2 and 9.8.
        priceCache[4] = priceCache[0] > priceCache[1] ? priceCache[0] : priceCache[1];
        priceCache[5] = priceCache[0] > priceCache[1] ? priceCache[1] : priceCache[0];
        // 如果barLow的值小于最小值，则取最小值
        priceCache[5] = priceCache[5] < minValue ? minValue : priceCache[5];
        // 最高-最低 的价格区间
        double pricespan = maxValue - minValue;
        // Y轴上需要绘画的基准Y轴高度
        double baseH = (double) height - paddingBottom - paddingTop;
        // Y轴上 四个点的位置
        drawCache[0] = (float) ((float) (1 - (priceCache[2] - minValue) / pricespan) * (float) baseH + paddingTop);
        // Each y is (1 - (price - minValue) / span) * baseH + paddingTop, so maxValue maps to
        // paddingTop and minValue to height - paddingBottom; with min 10, max 20, baseH 200 and
        // paddingTop 10, price 15 maps to 110. Slots hold the high y, body-top y, body-bottom y
        // and low y.
        drawCache[1] = (float) ((float) (1 - (priceCache[4] - minValue) / pricespan) * (float) baseH + paddingTop);
        drawCache[2] = (float) ((float) (1 - (priceCache[5] - minValue) / pricespan) * (float) baseH + paddingTop);
        drawCache[3] = (float) ((float) (1 - (priceCache[3] - minValue) / pricespan) * (float) baseH + paddingTop);
        // 根据涨跌选择颜色和风格
        if (priceCache[1] == priceCache[0]) {
            if (chartEntry.getChangePre() >= 0) {
                mRectPaint.setColor(upColor);
                if (isFill) {
                    mRectPaint.setStyle(Paint.Style.FILL);
                } else {
                    mRectPaint.setStyle(Paint.Style.STROKE);
                }
            } else {
                mRectPaint.setColor(downColor);
                mRectPaint.setStyle(Paint.Style.FILL);
            }
        } else if (priceCache[1] > priceCache[0]) {
            mRectPaint.setColor(upColor);
            if (isFill) {
                mRectPaint.setStyle(Paint.Style.FILL);
            } else {
                mRectPaint.setStyle(Paint.Style.STROKE);
            }
        } else {
            mRectPaint.setColor(downColor);
            mRectPaint.setStyle(Paint.Style.FILL);
        }

        // Both body ys are NaN when maxValue equals minValue (0/0), so the body becomes a
        // one-stroke-tall bar at mid-height.
        if (Float.isNaN(drawCache[1]) && Float.isNaN(drawCache[2])) {
            candleRectF.set(space + drawScreenIndex * cellWidth + startX, height / 2.0f, (drawScreenIndex + 1) * cellWidth - space + startX, height / 2.0f + mRectPaint.getStrokeWidth());
        } else if (drawCache[1] == drawCache[2]) {// 计算坐标
            // Open equal to close gives a zero-height body, so it is padded by the stroke width
            // plus 4px to stay visible.
            candleRectF.set(space + drawScreenIndex * cellWidth + startX, drawCache[1], (drawScreenIndex + 1) * cellWidth - space + startX, drawCache[2] + mRectPaint.getStrokeWidth() + 4);
        } else {
            // The body spans the column minus space on each side, shifted by startX.
            candleRectF.set(space + drawScreenIndex * cellWidth + startX, drawCache[1], (drawScreenIndex + 1) * cellWidth - space + startX, drawCache[2]);
        }
        float centerX = startX + drawScreenIndex * cellWidth + cellWidth / 2;
        // A filled body hides the middle of a single high-to-low line, but a hollow body would
        // show it, so that case draws the upper and lower wicks separately.
        if (isFill) {
            canvas.drawLine(centerX, drawCache[0], centerX, drawCache[3], mRectPaint);
        } else {
            // 上影线
            canvas.drawLine(centerX, drawCache[0], centerX, drawCache[1], mRectPaint);
            // 下影线
            canvas.drawLine(centerX, drawCache[2], centerX, drawCache[3], mRectPaint);
        }
        canvas.drawRect(candleRectF, mRectPaint);

        // Half the visible column count: candles in the left half label to the right and others to
        // the left, keeping the text on screen; with 60 visible columns, column 12 uses the left
        // icon and column 45 the right.
        int restKLineNumber = (endIndex - startIndex) / 2;
        // Exact double equality with the scale bounds; only the first matching candle in the pass
        // is labelled.
        if (priceCache[2] == maxValue && !isHadDrawHeightPrice) {
            isHadDrawHeightPrice = true;
            drawMaxRect(canvas, restKLineNumber, drawScreenIndex, priceCache[2], centerX, drawCache[0]);
        }
        if (priceCache[3] == minValue && !isHadDrawLowPrice) {
            isHadDrawLowPrice = true;
            drawMinRect(canvas, restKLineNumber, drawScreenIndex, priceCache[3], centerX, drawCache[3]);
        }
    }

    /**
     * The icon's top sits 1.5 icon heights above the high point, so its bottom is half a height
     * above it, and the text baseline is at that bottom edge.
     */
    private void drawMaxRect(Canvas canvas, int restKLineNumber, int drawScreenIndex, double value, float x, float y) {
        String highPriceStr = NumberUtils.format(value, stockType);
        float highTextWidth = textPaint.measureText(highPriceStr);
        if (restKLineNumber >= drawScreenIndex) {
            canvas.drawBitmap(mKChartIconLeft, x, y - mKChartIconLeft.getHeight() * 1.5f, textPaint);
            canvas.drawText(highPriceStr, x + mPriceOffset + mKChartIconLeft.getWidth(), y - mKChartIconLeft.getHeight() / 2.0f, textPaint);
        } else {
            canvas.drawBitmap(mKChartIconRight, x - mKChartIconRight.getWidth(), y - mKChartIconRight.getHeight() * 1.5f, textPaint);
            canvas.drawText(highPriceStr, x - mKChartIconRight.getWidth() - mPriceOffset - highTextWidth, y - mKChartIconRight.getHeight() / 2.0f, textPaint);
        }
    }

    /**
     * The icon's top sits half an icon height below the low point, and the baseline is one ascent
     * below the point, so the text's top lines up with it.
     */
    private void drawMinRect(Canvas canvas, int restKLineNumber, int drawScreenIndex, double value, float x, float y) {
        String lowPriceStr = NumberUtils.format(value, stockType);
        float lowTextWidth = textPaint.measureText(lowPriceStr);
        float offsetY = Math.abs(fm.ascent);
        if (restKLineNumber >= drawScreenIndex) {
            canvas.drawBitmap(mKChartIconLeft, x, y + mKChartIconLeft.getHeight() / 2.0f, textPaint);
            canvas.drawText(lowPriceStr, x + mPriceOffset + mKChartIconLeft.getWidth(), y + offsetY * 1, textPaint);
        } else {
            canvas.drawBitmap(mKChartIconRight, x - mKChartIconRight.getWidth(), y + mKChartIconRight.getHeight() / 2.0f, textPaint);
            canvas.drawText(lowPriceStr, x - mKChartIconRight.getWidth() - mPriceOffset - lowTextWidth, y + offsetY, textPaint);
        }
    }

    /***
     * 绘制跳空区域
     * @param startIndex
     * @param endIndex
     * @param canvas
     */
    private void drawQkLine(int startIndex, int endIndex, Canvas canvas) {
        // 缓存上一个点
        LineChartEntry cacheChartEntry;
        // 当前数据项点
        LineChartEntry currChartEntry;
        // BaseH 是可以画图的区域高度
        if (mValueDataSet.getDataSize() > 1) {
            // Gaps need a previous entry, so at least two entries are required; pricespan here
            // holds the plotting height in pixels, not a price range.
            double baseH = (double) height - paddingBottom - paddingTop;
            // pricespan 是可以画图的区域高度(float)
            float pricespan = (float) baseH;
            // 已绘制的跳空区域数量
            int temp = 0;
            // Scans from the last visible index backward, comparing entry i-1 with entry i, so the
            // most recent gaps are found first.
            for (int i = endIndex - 1; i >= startIndex; i--) {
                int index = i - 1;
                // Only reached when startIndex is 0, because i = 0 has no previous entry.
                if (index < 0) return;
                cacheChartEntry = mValueDataSet.getChartEntryByIndex(index);
                currChartEntry = mValueDataSet.getChartEntryByIndex(index + 1);
                // 只画三个跳空区域的值。
                if (temp >= DEFAULT_QK_NUMBER) {
                    return;
                }
                double low = 0;
                boolean isQk = true;
                float top;
                float bottom;
                // 上交易日的最低价高于下交易日的最高价，可视为向上跳空
                if (cacheChartEntry.getLowPrice() > currChartEntry.getHighPrice()) {
                    low = currChartEntry.getHighPrice();
                    // The gap stays open only if every visible high from i onward stays below the
                    // previous low; low ends as the highest of those highs. With previous low 12
                    // and later highs 10, 10.5 and 11, the band runs from 12 down to 11.
                    for (int j = i; j < endIndex; j++) {
                        LineChartEntry tempEntry = mValueDataSet.getChartEntryByIndex(j);
                        low = low > tempEntry.getHighPrice() ? low : tempEntry.getHighPrice();
                        if (cacheChartEntry.getLowPrice() <= tempEntry.getHighPrice()) {
                            isQk = false;
                            break;
                        }
                    }
                    if (isQk) {
                        // The area starts at column i's left edge plus space and runs to the full
                        // width; top and bottom are inset 2px.
                        int num = i - startIndex;
                        float sx = num * cellWidth + space;
                        // 获取画矩形右边坐标
                        float ex = width;
                        top = (float) ((float) (1 - (cacheChartEntry.getLowPrice() - minValue) / (maxValue - minValue)) * pricespan + paddingTop);
                        bottom = (float) ((float) (1 - (low - minValue) / (maxValue - minValue)) * pricespan + paddingTop);
                        qkRect.set(sx + startX, top + 2, ex, bottom - 2);
                        canvas.drawRect(qkRect, qkPaint);
                        temp++;
                    }
                } else if (cacheChartEntry.getHighPrice() < currChartEntry.getLowPrice()) {
                    // 表示向下跳空
                    low = currChartEntry.getLowPrice();
                    // This is the mirror case: the gap closes once any later low falls to the
                    // previous high, and low ends as the lowest of the later lows.
                    for (int j = i; j < endIndex; j++) {
                        LineChartEntry tempEntry = mValueDataSet.getChartEntryByIndex(j);
                        low = low < tempEntry.getLowPrice() ? low : tempEntry.getLowPrice();
                        if (cacheChartEntry.getHighPrice() >= tempEntry.getLowPrice()) {
                            isQk = false;
                            break;
                        }
                    }
                    if (isQk) {
                        int num = i - startIndex;
                        float sx = num * cellWidth + space;
                        // 获取画矩形右边坐标
                        float ex = width;
                        top = (float) ((float) (1 - (cacheChartEntry.getHighPrice() - minValue) / (maxValue - minValue)) * pricespan + paddingTop);
                        bottom = (float) ((float) (1 - (low - minValue) / (maxValue - minValue)) * pricespan + paddingTop);
                        // Here the later lows are the higher prices, so their y is smaller; bottom
                        // and top swap roles to keep the rectangle's top above its bottom.
                        qkRect.set(sx + startX, bottom + 2, ex, top - 2);
                        canvas.drawRect(qkRect, qkPaint);
                        temp++;
                    }
                }
            }
        }
    }

    /**
     * 设置上涨和下跌颜色
     *
     * @param upColor
     * @param downColor
     */
    public void setColor(int upColor, int downColor) {
        // Colors are applied in drawCandle for each candle, so new values show on the next draw.
        this.upColor = upColor;
        this.downColor = downColor;
    }

    /**
     * 设置风格
     *
     * @param paintStyle STROKE(空心) | FILL(实心)
     */
    public void setFill(Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
        mRectPaint.setStyle(paintStyle);
    }

    /**
     * 设置阳线是否实心
     *
     * @param isFill
     */
    public void setFill(boolean isFill) {
        // Read per candle; it controls the style of up and flat-up candles and whether the wick is
        // one line or two.
        this.isFill = isFill;
    }
}
