/*
 * Base for chart renderers drawing a data set of type T, holding the layout state that a caller
 * sets and subclasses read when mapping values to pixels: size, start x, cell width, padding,
 * value range and a vertical offset. The constructor stores only the context and does not call the
 * abstract init, so each subclass must call it itself once its own fields are ready. RenderStyle
 * names the series a renderer draws, and ChartType ties a fixed point count to each kind of chart.
 */
package com.jalvirex.android.view.chart.render;

import android.content.Context;
import android.graphics.Rect;

import com.jalvirex.android.view.chart.data.BaseDataSet;

public abstract class BaseRender<T extends BaseDataSet> implements RenderDraw
{

    /**
     * BrokenLineRender passes this value to its data set's getDrawDataByRenderStyle to fetch the
     * series it draws.
     */
    public static enum RenderStyle
    {
        /** 分时指数、基金、个股分时 */
        TIME_SHARE_PRICE,
        /** 分时均线 */
        TIME_SHARE_AVERAGE,
        /** 分时成交量 */
        TIME_SHARE_VOLUME,

        /** K线基础 */
        K_LINE,
        /** K线成交量 */
        VOLUME,
        /** 云图 */
        STOCK_TCG,
        /** 移动平均线MA */
        STOCK_MA_FIR,
        /**
         * These continue the moving-average group begun by STOCK_MA_FIR, each naming its own
         * series.
         */
        STOCK_MA_SEC,
        STOCK_MA_THE,
        STOCK_MA_FOR,
        STOCK_MA_FIF,

        /** 移动平均线成交量 平均线 */
        STOCK_MA_FIR_VOLUME,
        /**
         * The volume counterparts of the moving-average entries above, treated the same way by
         * BrokenLineRender's skip rule.
         */
        STOCK_MA_SEC_VOLUME,
        STOCK_MA_THE_VOLUME,
        STOCK_MA_FOR_VOLUME,
        STOCK_MA_FIF_VOLUME,
    }
    
    /**
     * Each constant carries a fixed point count, readable through getPointShowNumber.
     */
    public static enum ChartType {
        AB_ONE_DAY(242), // A股一日图
        GGT_ONE_DAY(342), // 港股通一日图
        HK_ONE_DAY(342), // 港股一日图
        FF_ONE_DAY(270), // 期货一日图
        /**
         * Counts are written as products: 5 * 61 = 305, 5 * 69 = 345, 5 * 70 = 350.
         */
        FIVE_DAY(5 * 61), // 五日图
        GGT_FIVE_DAY(5 * 69), // 港股通五日图
        HK_FIVE_DAY(5 * 70), // 港股五日图
        LARGE_RETAIL(242), // 主力散户
        PROFIT(4), // 收益
        VERTICAL_K_DAY(60), // 竖屏K
        HORIZONTAL_K_DAY(100), // 横屏K
        /**
         * Zero points; this is the default value of chartType.
         */
        CUSTOMIZE(0); // 常规
        
        private int pointShowNumber;
        
        private ChartType(int pointShowNumber) {
            this.pointShowNumber = pointShowNumber;
        }
        
        public int getPointShowNumber() {
            return pointShowNumber;
        }
    }

    ///////////////////////////////////////// 属性列表 ////////////////////////////////////////
    /** 绘制的类型 */
    public ChartType chartType = ChartType.CUSTOMIZE;
    /** 渲染样式 */
    protected RenderStyle renderStyle;
    /**
     * Stored by setDrawRect but not read in this class.
     */
    protected Rect mDrawRect;
    /** 上下文对象 */
    protected Context mContext;
    /** 开始坐标点 */
    protected float startX;
    /** 每格宽度 */
    protected float cellWidth;
    /** 间隔 */
    protected float space;
    /** 显示个数 */
    protected int showNumber;
    /** 数据源 */
    protected T mValueDataSet;
    /** 股票类型 */
    protected int stockType;
    /** 不适用于单位，根据点设置获取 */
    protected double maxValue, minValue;
    /**
     * Kept as double; BrokenLineRender subtracts top and bottom from height to get the plotting
     * height and adds paddingTop to every y.
     */
    protected double paddingLeft, paddingRight, paddingTop, paddingBottom;
    /** 数据的头 */
    protected boolean head = false;
    /** 数据的底(补数据) */
    protected boolean foot = false;
    /** 实际开始和结束位置 ，高度*/
    protected int realStartH, realEndH;
    /**
     * Set by setMeasure; BrokenLineRender overrides it to rebuild its gradient as well.
     */
    protected int width, height;
    /** 当前屏幕的数据位置（0-n） */
    protected int drawScreenIndex;
    /** 空格占比 */
    protected int spaceProportion = 10;

    /**
     * Does not call init; subclasses do that themselves.
     */
    public BaseRender(Context context) {
        mContext = context;
    }

    /**
     * 设定宽高
     * @param width
     * @param height
     */
    public void setMeasure(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }


    public float getCellWidth() {
        return cellWidth;
    }

    public void setCellWidth(float cellWidth) {
        this.cellWidth = cellWidth;
    }

    /**
     * Returns the float field widened to double.
     */
    public double getSpace() {
        return space;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    /**
     * 显示区域
     */
    public void setDrawRect(Rect rect) {
        mDrawRect = rect;
    }

    public T getValueDataSet() {
        return mValueDataSet;
    }

    public void setValueDataSet(T valueDataSet) {
        this.mValueDataSet = valueDataSet;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(double paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public double getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(double paddingRight) {
        this.paddingRight = paddingRight;
    }

    public double getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(double paddingTop) {
        this.paddingTop = paddingTop;
    }

    public double getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(double paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    /**
     * Creates paints and paths; BrokenLineRender calls it at the end of its constructor, after its
     * style fields are set.
     */
    protected abstract void init();

    /**
     * Added to each y coordinate as a vertical offset by BrokenLineRender.
     */
    public int getRealStartH() {
        return realStartH;
    }

    public void setRealStartH(int realStartH) {
        this.realStartH = realStartH;
    }

    public int getRealEndH() {
        return realEndH;
    }

    public void setRealEndH(int realEndH) {
        this.realEndH = realEndH;
    }

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    /**
     * Default is 10; the value is stored but not read in this class.
     */
    public void setSpaceProportion(int spaceProportion) {
        this.spaceProportion = spaceProportion;
    }
    
    
}
