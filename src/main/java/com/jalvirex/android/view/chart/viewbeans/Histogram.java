/*
 * Draws one bar per visible data item, coloured by the sign of the item's isUp value and sized by
 * its turnover value mapped through YMin and YMax. draw walks drawIndex to drawEnd, keeps a
 * zero-based slot for x, and picks the paint colour and style. It then passes the item to one of
 * two rectangle builders. The normal one grows bars up from a baseline, or from a midline for show
 * type 5; the flipped one hangs bars from the top. Both builders fill a single reused RectF, and
 * each bar is inset by space on both sides of its cell.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.jalvirex.framework.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱形图控件(基本控件之一)
 *
 */
public class Histogram extends ViewContainer {

    /**
     * One bar: the sign of isUp picks the up or down colour and, for show type 5, the bar's
     * direction; turnover sets its height.
     */
    public static class HistogramBean {
        public double isUp = 0;
        public float turnover = 0;

        public HistogramBean() {}

        public HistogramBean(double isUp, float turnover) {
            this.isUp = isUp;
            this.turnover = turnover;
        }

        public double getIsUp() {
            return isUp;
        }

        public void setIsUp(double isUp) {
            this.isUp = isUp;
        }

        public float getTurnover() {
            return turnover;
        }

        public void setTurnover(float turnover) {
            this.turnover = turnover;
        }
    }

    private Paint fillPaint = null;
    private Paint textPaint = null;
    private RectF rect;
    /**
     * Controls whether up bars are solid or outlined when not flipped; down bars are always
     * filled.
     */
    private boolean isFill = true;

    private List<HistogramBean> dataList = new ArrayList<>();
    private int upColor = Color.parseColor("#ff322e");
    private int downColor = Color.parseColor("#2eff2e");
    private int evenColor = Color.parseColor("#656565");
    private int textColor = Color.parseColor("#666666");
    private float space = 0;
    /**
     * Set only by a constructor; flipped bars hang from the top edge.
     */
    private boolean isFlipOver = false;
    /**
     * Minimum bar height in pixels for the normal builder.
     */
    private final int MIN_POINT_SIZE = 2;

    /**
     * 动点状态柱形图构造器
     */
    public Histogram() {
        super();
        initPaint();
    }

    /**
     * 自定义坐标系范围的构造器
     *
     * @param yMax 坐标系y轴最大值
     * @param yMin 坐标系y轴最小值
     */
    public Histogram(float yMax, float yMin) {
        super();
        YMax = yMax;
        YMin = yMin;
        initPaint();
    }

    /**
     * 自定义翻转绘制的构造器
     *
     * @param isFlipOver 当前构造器是否需要从顶部向下翻转绘制
     */
    public Histogram(boolean isFlipOver) {
        super();
        this.isFlipOver = isFlipOver;
        initPaint();
    }

    /**
     * 带麻杆图的柱形图的构造器
     *
     * @param isShowMANumber 是否显示麻杠图（是：true，否：false）
     * @param maHeight       显示当前柱状图的高度
     */
    public Histogram(boolean isShowMANumber, int maHeight) {
        super();
        this.maHeight = maHeight;
        this.isShowMANumber = isShowMANumber;
        initPaint();
    }

    /**
     * 带麻杆图的柱形图的构造器
     *
     * @param isShowMANumber 是否显示麻杠图（是：true，否：false）
     * @param maHeight       显示当前柱状图的高度
     */
    public Histogram(boolean isShowMANumber, int maHeight, Context mContext) {
        // Passes the context to the base constructor before initPaint converts the stroke width.
        super(mContext);
        this.maHeight = maHeight;
        this.isShowMANumber = isShowMANumber;
        initPaint();
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // The stroke width matters only for outlined up bars; the dp conversion reads mContext
        // from the base class.
        fillPaint.setStrokeWidth(ScreenUtil.dpToPx(mContext, 0.8f));
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
        rect = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            int mIndex = drawIndex;
            if (dataList == null) {
                return;
            }
            int len = 0;
            float cellWidth = getCellWidth();
            
            // The zoom ratio is capped at 1, so zooming past 1 stops widening the gaps. Example:
            // cell width 12, spaceProportion 6 and ratio 0.5 give space 1, leaving a bar 10 pixels
            // wide in a 12-pixel cell.
            float zoomRatio = this.realZoomOutRatio > 1 ? 1 : realZoomOutRatio;
            space = (cellWidth / spaceProportion) * zoomRatio;
            // len counts bars from 0, so x is measured from the first visible item, while mIndex
            // reads the data.
            for (; mIndex < drawEnd; mIndex++) {
                HistogramBean mStock = dataList.get(mIndex);
                if (mStock.getIsUp() >= 0) {
                    // Flipped bars never get the outline style, so they stay filled.
                    if (!isFlipOver) {
                        if (isFill) { //是否填充为实心
                            fillPaint.setStyle(Paint.Style.FILL);
                        } else { //填充为空心
                            fillPaint.setStyle(Paint.Style.STROKE);
                        }
                    }

                    fillPaint.setColor(upColor);
                } else {
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(downColor);
                }

                if (isFlipOver) {
                    canvas.drawRect(rectFSetByOver(len, cellWidth, mStock.getIsUp(), mStock), fillPaint);
                } else {
                    canvas.drawRect(rectFSet(len, cellWidth, mStock.getIsUp(), mStock), fillPaint);
                }
                len++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置rectf 样式
     *
     * @param i              index
     * @param cellWidth      柱状图宽度
     * @param isUp           当根柱状图对应x点为k线上涨or下跌
     * @param mHistogramBean 柱状图数据
     * @return rect 柱状图形状
     */
    private RectF rectFSet(int i, float cellWidth, double isUp, HistogramBean mHistogramBean) {
        float left, right, top, bottom; /*左、右,上、下*/
        // When the slot is not below the list size, the rect keeps the previous bar's bounds.
        if (dataList.size() - 1 >= i) {
            left = i * cellWidth + space + PADING_LEFT;
            // Show type 5 reserves SUB_VIEW_INFO_HEIGHT at the top and maps values within the area
            // below it.
            if (chartShowType == 5) {
                bottom = (coordinateHeight - SUB_VIEW_INFO_HEIGHT);
                top = (1 - (mHistogramBean.getTurnover() - YMin) / (YMax - YMin)) * (coordinateHeight - SUB_VIEW_INFO_HEIGHT);
            } else if (isShowMANumber) {
                bottom = coordinateHeight;
                // With the MA area shown, bars grow from the bottom into the band between maHeight
                // and coordinateHeight.
                top = (float) ((1 - (mHistogramBean.getTurnover() - YMin) / (YMax - YMin)) * (coordinateHeight - maHeight) + maHeight);
            } else {
                bottom = coordinateHeight;
                top = (1 - (mHistogramBean.getTurnover() - YMin) / (YMax - YMin)) * coordinateHeight;
            }
            right = (i + 1) * cellWidth - space + PADING_LEFT;

            if (chartShowType == 5) {
                // Show type 5 bars start from the middle of that area instead of its bottom.
                bottom = (coordinateHeight - SUB_VIEW_INFO_HEIGHT) / 2;
            }

            if (chartShowType == 5) {
                // 下跌时柱子从中线向下画
                if (isUp < 0) {
                    // Swapping keeps top above bottom. Example: height 220, SUB_VIEW_INFO_HEIGHT
                    // 20, YMin -100, YMax 100 and turnover -50 give area 200, top 150 and midline
                    // 100; after the swap the bar spans 100..150, then 120..170 once shifted.
                    float top0 = top;
                    top = bottom;
                    bottom = top0;
                }
                // Both edges move below the info strip.
                bottom += SUB_VIEW_INFO_HEIGHT;
                top += SUB_VIEW_INFO_HEIGHT;
                // Bars 2 pixels or shorter are stretched to 2: up bars grow upward from their
                // bottom, down bars downward from their top.
                if (Math.abs(top - bottom) <= MIN_POINT_SIZE){
                    if (!(isUp < 0)){
                        top = bottom - MIN_POINT_SIZE;
                    } else {
                        bottom = top + MIN_POINT_SIZE;
                    }
                }

            }
            // Other types raise bars with positive turnover to at least 2 pixels, and zero or
            // negative turnover keeps its computed size. Example: YMin 0, YMax 1000, height 100
            // and turnover 3 give top 99.7, raised to 98.
            if (chartShowType != 5 &&
                    mHistogramBean.getTurnover() > 0 && bottom - top < MIN_POINT_SIZE){
                top = bottom - MIN_POINT_SIZE;
            }
            rect.set(left + startX, top, right + startX, bottom);
        }
        return rect;
    }

    /**
     * 设置rectf 颠倒后的样式
     *
     * @param i         index
     * @param cellWidth 柱状图宽度
     * @param isUp      当根柱状图对应x点为k线上涨or下跌
     * @param mHistogramBean    柱状图数据
     * @return rect 柱状图形状
     */
    private RectF rectFSetByOver(int i, float cellWidth, double isUp, HistogramBean mHistogramBean) {
        float left, right, top, bottom; /*左、右,上、下*/
        if (dataList.size() - 1 >= i) {
            left = i * cellWidth + space + PADING_LEFT;
            right = (i + 1) * cellWidth - space + PADING_LEFT;
            // Bars hang from the top edge down to the mapped value, at least 4 pixels tall.
            // Example: YMin 0, YMax 1000, height 200 and turnover 500 give bottom 100.
            bottom = (mHistogramBean.getTurnover() - YMin) / (YMax - YMin) * coordinateHeight;
            top = 0;
            bottom = bottom - top < 4 ? 4 : bottom;
            rect.set(left + startX, top, right + startX, bottom);
        }
        return rect;
    }

    @Override
    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void cleanData() {
        // A null list makes draw return early and getDataSize report 0.
        dataList = null;
    }

    /**
     * 设置柱状图的颜色
     *
     * @param upColor   上涨颜色
     * @param evenColor 平盘颜色
     * @param downColor 下跌颜色
     */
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

    public List<HistogramBean> getDataList() {
        return dataList;
    }

    /**
     * 单独画柱状图不与其他柱状发生关联
     *
     * @param dataList 数据
     */
    public void setDataList(List<HistogramBean> dataList) {
        // Only a non-null list resets the base values.
        this.dataList = dataList;
        if (dataList != null)
            resetBaseValues();
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean isFill) {
        this.isFill = isFill;
    }

    public boolean isCalculateDataExtremum() {
        // Reads the flag kept in the base class.
        return isCalculateDataExtremumber;
    }
    
    @Override
    public void setCalculateDataExtremumber(boolean isCalculateDataExtremumber) {
    	this.isCalculateDataExtremumber = isCalculateDataExtremumber;
    }

    /**
     * 检查参数
     */
    @Override
    public void checkParameter() {

    }

    @Override
    public void onMoveInScreenRecove() {

    }

    @Override
    public void onFlingAnimator(float mOffsetX, float mOffsetY, int xDirectInterval) {

    }
}
