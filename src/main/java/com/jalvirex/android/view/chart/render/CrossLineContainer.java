/*
 * Draws a touch-driven crosshair over a chart, with a value box on the horizontal line and a time
 * box under the main area. onTouchEvent records the finger position and whether the crosshair is
 * shown. onDraw then sends the listed time-share and K-line chart types to a drawing routine and
 * reports show or hide to the registered callback. The drawing routine turns the touch y into a
 * value using the extremes set for the main or sub area. The main, sub and draw rectangles,
 * paddings, extreme values, data set and x layout values must be set before a draw, because the
 * drawing code reads them directly. Paddings and mMainRect/mSubRect must be set before the
 * matching set*ExtremeValue call, which uses them.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.view.chart.data.BaseChartEntry;
import com.jalvirex.android.view.chart.data.BaseDataSet;
import com.jalvirex.android.view.chart.data.TimeShareChartEntry;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;

/**
 * 十字线渲染
 */
public class CrossLineContainer<T extends BaseDataSet> implements RenderDraw {

    // 十字线是否显示
    private boolean canShowCrossLine = true;
    // 十字线的线条颜色
    private int mLineColor = 0xff999999;
    // 信息框背景颜色
    private int mRectInfoColor = 0x99000000;
    // 文字颜色
    private int mTextColor = 0xffffffff;
    // 十字线坐标点x
    private float axisX;
    // 十字线坐标点y
    private float axisY;
    // view的宽
    private int width;
    // view的高
    private int height;
    // context
    private Context mContext;
    // 画笔句柄
    private Paint mLinePaint;
    /**
     * Paint for the rounded info boxes; mTextPaint draws the text inside them.
     */
    private Paint mRectInfoPaint;
    private Paint mTextPaint;
    // 图表类型
    private BaseRender.ChartType chartType = BaseRender.ChartType.CUSTOMIZE;
    // 数据源对象
    protected T mValueDataSet;
    // 主视图
    private android.graphics.Rect mMainRect;
    private android.graphics.Rect mSubRect;
    /**
     * Reused rectangles for the value box at the side and the time box under the main area, so a
     * draw allocates no new rectangles.
     */
    private RectF mLatitudeRect;
    private RectF mLongitudeRect;
    // 顶部以及底部各留出一段空白
    private double paddingMainTop;
    /**
     * Blank pixels kept at the top and bottom of each area; set*ExtremeValue uses them to widen
     * the value range so those pixels map to values too.
     */
    private double paddingMainBottom;
    private double paddingSubTop;
    private double paddingSubBottom;
    /**
     * Height of the band under mMainRect that holds the time box; the box fills 10% to 90% of it.
     */
    private float padding;
    // 十字线显示的数据
    private String lastEffectStr;
    // line上的rect相关
    private float textHeight;
    private float descent;
    /**
     * Fixed size of every info box; value boxes are always mDrawRectW wide, and time boxes keep
     * that width even when shifted at the view edges.
     */
    private float mDrawRectH;
    private float mDrawRectW;
    private Paint.FontMetrics mFontMetrics;

    /**
     * The context must be stored before init, because every dp-to-pixel conversion there reads it.
     */
    public CrossLineContainer(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#333333"));
        mLinePaint.setStrokeWidth(ScreenUtils.dp2px(mContext, 0.5F));
        mLinePaint.setStyle(Paint.Style.FILL);

        mRectInfoPaint = new Paint();
        mRectInfoPaint.setAntiAlias(true);
        mRectInfoPaint.setColor(mRectInfoColor);
        mRectInfoPaint.setStrokeWidth(ScreenUtils.dp2px(mContext, 0.5F));
        mRectInfoPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(ScreenUtils.dp2px(mContext, 13));
        mTextPaint.setStyle(Paint.Style.FILL);
        // Text size is fixed just above, so the font metrics are read once and the later draw code
        // reuses them.
        mFontMetrics = mTextPaint.getFontMetrics();
        textHeight = mFontMetrics.bottom - mFontMetrics.top;
        descent = mFontMetrics.descent;

        mLatitudeRect = new RectF();
        mLongitudeRect = new RectF();
        mDrawRectH = ScreenUtils.dp2px(mContext, 18);
        mDrawRectW = ScreenUtils.dp2px(mContext, 50);
        padding = ScreenUtils.dp2px(mContext, 20);
    }

    @Override
    public void onDraw(int firstIndex, int lastIndex, int drawIndex, Canvas canvas) {
        // The callback fires on every draw, not only on a change. For a chart type outside both
        // case lists nothing is drawn, but the show callback still receives drawIndex.
        if (canShowCrossLine) {
            switch (chartType) {
                case FIVE_DAY:
                case HK_FIVE_DAY:
                case HK_ONE_DAY:
                case GGT_FIVE_DAY:
                case FF_ONE_DAY:
                case AB_ONE_DAY:
                case GGT_ONE_DAY:
                    drawShareTime(firstIndex, lastIndex, drawIndex, canvas);
                    break;
                case HORIZONTAL_K_DAY:
                case VERTICAL_K_DAY:
                    drawKLine(firstIndex, lastIndex, drawIndex, canvas);
                    break;
                default:
                    break;
            }
            if (null != lineCallBack) lineCallBack.crossLineShowCallBack(drawIndex);
        } else {
            if (null != lineCallBack) lineCallBack.crossLineHideCallBack();
        }
    }

    @Override
    public void setMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking strips the pointer-index bits, so a multi-touch event code still matches its
        // plain action. UP and CANCEL still store the final position. Any other action, such as a
        // second pointer, leaves the state as it was.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                canShowCrossLine = true;
                axisX = event.getX();
                axisY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canShowCrossLine = false;
                axisX = event.getX();
                axisY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                canShowCrossLine = true;
                axisX = event.getX();
                axisY = event.getY();
                break;
        }
    }

    /**
     * Inside mDrawRect the lines follow the touch, and the position and label are stored. Outside
     * it, the stored position is drawn again, so the crosshair stays at the last valid spot
     * instead of following the finger off the chart.
     */
    private void drawShareTime(int firstIndex, int lastIndex, int realIndex, Canvas canvas) {
        int clickX = (int) axisX;
        int clickY = (int) axisY;
        if (mDrawRect.contains(clickX, clickY)) {
            if (mMainRect.contains(clickX, clickY)) {
                // Linear map from pixel to value, with bottom as the minimum. Example: bottom 500,
                // top 100, min 10, max 20, clickY 200 gives 10 * 300 / 400 + 10 = 17.5.
                showValue = (mainMaxValue - mainMinValue) * (mMainRect.bottom - clickY)
                        / (mMainRect.bottom - mMainRect.top) + mainMinValue;
                lastEffectStr = NumberUtils.format(showValue, stockType);
                drawLatitudeLine(clickX, clickY, canvas);
                drawLatitudeRect(mMainRect, clickX, clickY, lastEffectStr, canvas);
                lastEffectRect = mMainRect;
                lastEffectX = axisX;
                lastEffectY = axisY;
            } else if (mSubRect.contains(clickX, clickY)) {
                showValue = (subMaxValue - subMinValue) * (mSubRect.bottom - clickY)
                        / (mSubRect.bottom - mSubRect.top) + subMinValue;
                // Sub-area values are formatted as counts, while main-area values use the
                // stockType format.
                lastEffectStr = NumberUtils.formatToChineseCount(showValue);
                drawLatitudeLine(clickX, clickY, canvas);
                drawLatitudeRect(mSubRect, clickX, clickY, lastEffectStr, canvas);
                lastEffectRect = mSubRect;
                lastEffectX = axisX;
                lastEffectY = axisY;
            } else {
                // Between the areas only the vertical line is drawn. lastEffectY is set to -1 so
                // that a later redraw from the stored state also skips the horizontal line,
                // because drawLatitudeLine ignores negative coordinates.
                canvas.drawLine(clickX, 0, clickX, height, mLinePaint);
                lastEffectRect = null;
                lastEffectX = axisX;
                lastEffectY = -1;
                lastEffectStr = "";
            }
            // The time box is drawn under the main area whichever area holds the touch, and only
            // while the touch is inside mDrawRect.
            drawLongitudeRect(mMainRect.bottom, clickX, clickY, canvas);
        } else {
            drawLatitudeLine(lastEffectX, lastEffectY, canvas);
            if (null != lastEffectRect) {
                drawLatitudeRect(lastEffectRect, lastEffectX, lastEffectY, lastEffectStr, canvas);
            }
        }
    }

    /**
     * K-line chart types take the same steps as drawShareTime: value mapping, stored position and
     * the redraw when the touch leaves mDrawRect.
     */
    private void drawKLine(int firstIndex, int lastIndex, int realIndex, Canvas canvas) {
        int clickX = (int) axisX;
        int clickY = (int) axisY;
        if (mDrawRect.contains(clickX, clickY)) {
            if (mMainRect.contains(clickX, clickY)) {
                showValue = (mainMaxValue - mainMinValue) * (mMainRect.bottom - clickY)
                        / (mMainRect.bottom - mMainRect.top) + mainMinValue;
                lastEffectStr = NumberUtils.format(showValue, stockType);
                drawLatitudeLine(clickX, clickY, canvas);
                drawLatitudeRect(mMainRect, clickX, clickY, lastEffectStr, canvas);
                lastEffectRect = mMainRect;
                lastEffectX = axisX;
                lastEffectY = axisY;
            } else if (mSubRect.contains(clickX, clickY)) {
                showValue = (subMaxValue - subMinValue) * (mSubRect.bottom - clickY)
                        / (mSubRect.bottom - mSubRect.top) + subMinValue;
                lastEffectStr = NumberUtils.formatToChineseCount(showValue);
                drawLatitudeLine(clickX, clickY, canvas);
                drawLatitudeRect(mSubRect, clickX, clickY, lastEffectStr, canvas);
                lastEffectRect = mSubRect;
                lastEffectX = axisX;
                lastEffectY = axisY;
            } else {
                canvas.drawLine(clickX, 0, clickX, height, mLinePaint);
                lastEffectRect = null;
                lastEffectX = axisX;
                lastEffectY = -1;
                lastEffectStr = "";
            }
            drawLongitudeRect(mMainRect.bottom, clickX, clickY, canvas);
        } else {
            drawLatitudeLine(lastEffectX, lastEffectY, canvas);
            if (null != lastEffectRect) {
                drawLatitudeRect(lastEffectRect, lastEffectX, lastEffectY, lastEffectStr, canvas);
            }
        }
    }

    // 画十字线
    private void drawLatitudeLine(float x, float y, Canvas canvas) {
        // A negative coordinate skips that line; -1 is used this way to hide the horizontal line.
        if (x >= 0) {
            canvas.drawLine(x, 0, x, height, mLinePaint);
        }
        if (y >= 0) {
            canvas.drawLine(0, y, width, y, mLinePaint);
        }
    }

    /**
     * Last position drawn inside mDrawRect and the area it hit (null between areas). It is redrawn
     * while the touch is outside mDrawRect.
     */
    private android.graphics.Rect lastEffectRect;
    private float lastEffectX;
    private float lastEffectY;

    // 画纬向信息框
    private void drawLatitudeRect(android.graphics.Rect rect, float clickX, float clickY, String str, Canvas canvas) {
        // The box is centred on clickY and clamped inside rect at full height. Example: rect top
        // 100, box height 36, clickY 110 gives top 92, clamped to 100, then bottom 136. If rect is
        // shorter than the box, the bottom rule runs last and wins.
        float rectH = mDrawRectH / 2F;
        float top = clickY - rectH;
        float bottom = clickY + rectH;
        if (top <= rect.top) {
            top = rect.top;
        }
        if (bottom > rect.bottom) {
            bottom = rect.bottom;
        }
        if (top == rect.top) {
            bottom = rect.top + mDrawRectH;
        }
        if (bottom == rect.bottom) {
            top = rect.bottom - mDrawRectH;
        }
        // The box goes on the side away from the finger: left when the touch is in the right half
        // of the view, right otherwise.
        if (clickX > width / 2) {
            // 画左侧框
            mLatitudeRect.set(0, top, mDrawRectW, bottom);
        } else {
            // 画右侧框
            mLatitudeRect.set(width - mDrawRectW, top, width, bottom);
        }
        canvas.drawRoundRect(mLatitudeRect, 5.0F, 5.0F, mRectInfoPaint);
        if (!TextUtils.isEmpty(str)) {
            float textW = mTextPaint.measureText(str);
            textHeight = mFontMetrics.bottom - mFontMetrics.top;
            descent = mFontMetrics.descent;
            // Horizontally centred. The baseline is the box centre plus half the text height minus
            // the descent, which centres the glyphs vertically.
            canvas.drawText(str, mLatitudeRect.left + (mDrawRectW - textW) / 2,
                    mLatitudeRect.top + mDrawRectH / 2F - descent + textHeight / 2F, mTextPaint);
        }
    }

    // 画经向信息框
    private void drawLongitudeRect(int top, float clickX, float clickY, Canvas canvas) {
        // 确定绘制x轴坐标的label
        int showNumberIndex = (int) ((startX + clickX) / cellWidth);
        if (showNumberIndex >= showNumber) {
            return;
        }
        BaseChartEntry baseChartEntry = mValueDataSet.getChartEntryByIndex(showNumberIndex);
        // Only time-share entries carry a time label; other entry types get no box.
        if (baseChartEntry instanceof TimeShareChartEntry) {
            // 分时
            String str = ((TimeShareChartEntry) baseChartEntry).getShowTime();
            if (!TextUtils.isEmpty(str)) {
                // The box is centred on clickX, then shifted to keep its full width inside [0,
                // width] at either edge.
                mLongitudeRect.set(clickX - mDrawRectW / 2, top + padding * 0.1F, clickX + mDrawRectW / 2, top + padding * 0.9F);
                if (mLongitudeRect.left < 0) {
                    mLongitudeRect.left = 0;
                    mLongitudeRect.right = mDrawRectW;
                }
                if (mLongitudeRect.right > width) {
                    mLongitudeRect.right = width;
                    mLongitudeRect.left = width - mDrawRectW;
                }
                float textW = mTextPaint.measureText(str);
                textHeight = mFontMetrics.bottom - mFontMetrics.top;
                descent = mFontMetrics.descent;
                float textY;
                // 绘制文字
                textY = top + padding / 2 - descent + textHeight / 2;
                canvas.drawRoundRect(mLongitudeRect, 5.0F, 5.0F, mRectInfoPaint);
                canvas.drawText(str, mLongitudeRect.left + (mDrawRectW - textW) / 2, textY, mTextPaint);
            }
        }
    }

    /**
     * Changes the colours of the existing paints, so they take effect on the next draw.
     */
    public void setCrossLineColor(int lineColor, int rectColor, int textColor) {
        mLineColor = lineColor;
        mRectInfoColor = rectColor;
        mTextColor = textColor;
        mLinePaint.setColor(mLineColor);
        mRectInfoPaint.setColor(mRectInfoColor);
        mTextPaint.setColor(mTextColor);
    }

    // 设置十字线数据显示区域
    private android.graphics.Rect mDrawRect;

    /**
     * Only touches inside this rectangle move the crosshair; it is not checked for null before
     * use.
     */
    public void setDrawRect(android.graphics.Rect rect) {
        mDrawRect = rect;
    }

    private CrossLineCallBack lineCallBack;

    public void addCrossLineCallBack(CrossLineCallBack crossLineCallBack) {
        lineCallBack = crossLineCallBack;
    }

    public void setChartType(@NonNull BaseRender.ChartType chartType) {
        this.chartType = chartType;
    }

    private double mainMinValue;
    private double mainMaxValue;
    private double subMinValue;
    private double subMaxValue;
    private double showValue;

    /**
     * 设置主视图的最大-最小值，已应用上padding
     *
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public void setMainExtremeValue(double minValue, double maxValue) {
        // Widens the range so the padding pixels carry values. Example: min 10, max 20, area
        // height 400, top and bottom padding 20 give unit 10 / 360, about 0.0278, so max becomes
        // about 20.56 and min about 9.44.
        this.mainMaxValue = maxValue;
        this.mainMinValue = minValue;
        if (paddingMainBottom > 0 || paddingMainTop > 0) {
            double unitValue = (mainMaxValue - mainMinValue) / ((mMainRect.bottom - mMainRect.top) - paddingMainBottom - paddingMainTop);
            mainMaxValue += unitValue * paddingMainTop;
            mainMinValue -= unitValue * paddingMainBottom;
        }
    }

    /**
     * 设置次视图的最大-最小值，已应用上padding
     *
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public void setSubExtremeValue(double minValue, double maxValue) {
        // Same widening as the main area, using mSubRect and the sub paddings; mSubRect must
        // already be set when any sub padding is positive.
        this.subMaxValue = maxValue;
        this.subMinValue = minValue;
        if (paddingSubBottom > 0 || paddingSubTop > 0) {
            double unitValue = (subMaxValue - subMinValue) / ((mSubRect.bottom - mSubRect.top) - paddingSubBottom - paddingSubTop);
            subMaxValue += unitValue * paddingSubTop;
            subMinValue -= unitValue * paddingSubBottom;
        }
    }

    /**
     * 设置数据集
     *
     * @param baseDataSet 数据集合
     */
    public void setDataValueSet(T baseDataSet) {
        this.mValueDataSet = baseDataSet;
    }

    // MainRender参数
    private double paddingMainLeft;
    /**
     * Left and right paddings are only stored and returned here; the drawing in this class does
     * not read them.
     */
    private double paddingMainRight;

    public double getPaddingMainLeft() {
        return paddingMainLeft;
    }

    public void setPaddingMainLeft(double paddingMainLeft) {
        this.paddingMainLeft = paddingMainLeft;
    }

    public double getPaddingMainRight() {
        return paddingMainRight;
    }

    public void setPaddingMainRight(double paddingMainRight) {
        this.paddingMainRight = paddingMainRight;
    }

    public double getPaddingMainTop() {
        return paddingMainTop;
    }

    public void setPaddingMainTop(double paddingMainTop) {
        this.paddingMainTop = paddingMainTop;
    }

    public double getPaddingMainBottom() {
        return paddingMainBottom;
    }

    public void setPaddingMainBottom(double paddingMainBottom) {
        this.paddingMainBottom = paddingMainBottom;
    }

    // SubRenderRender 参数
    private double paddingSubLeft;
    private double paddingSubRight;

    public double getPaddingSubLeft() {
        return paddingSubLeft;
    }

    public void setPaddingSubLeft(double paddingSubLeft) {
        this.paddingSubLeft = paddingSubLeft;
    }

    public double getPaddingSubRight() {
        return paddingSubRight;
    }

    public void setPaddingSubRight(double paddingSubRight) {
        this.paddingSubRight = paddingSubRight;
    }

    public double getPaddingSubTop() {
        return paddingSubTop;
    }

    public void setPaddingSubTop(double paddingSubTop) {
        this.paddingSubTop = paddingSubTop;
    }

    public double getPaddingSubBottom() {
        return paddingSubBottom;
    }

    public void setPaddingSubBottom(double paddingSubBottom) {
        this.paddingSubBottom = paddingSubBottom;
    }

    /**
     * Added to the touch x before dividing by cellWidth to find the data column.
     */
    private float startX;

    public void setStartX(float startX) {
        this.startX = startX;
    }

    private float cellWidth;

    public void setCellWidth(float cellWidth) {
        this.cellWidth = cellWidth;
    }

    /**
     * Exclusive upper bound for the column index in drawLongitudeRect.
     */
    private int showNumber;

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    /**
     * Passed to NumberUtils.format for main-area values.
     */
    private int stockType;

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public void setMainRect(android.graphics.Rect mainRect) {
        mMainRect = mainRect;
    }

    public void setSubRect(android.graphics.Rect subRect) {
        mSubRect = subRect;
    }

    public boolean isCanShowCrossLine() {
        return canShowCrossLine;
    }

    /**
     * Takes effect on the next onDraw, which either draws the crosshair or calls the hide
     * callback.
     */
    public void setCanShowCrossLine(boolean canShowCrossLine) {
        this.canShowCrossLine = canShowCrossLine;
    }
}
