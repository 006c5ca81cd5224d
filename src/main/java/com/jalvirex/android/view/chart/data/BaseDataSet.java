/*
 * Holds one chart's list of entries and six lists of axis label strings, and gives renderers
 * access to entries by index and to single numeric values chosen by render style.
 * getDrawDataByRenderStyle picks a reader based on the runtime class of this set. Each reader then
 * casts the stored element to the matching entry class, so a TimeShareDataSet must hold
 * TimeShareChartEntry items and a LineChartDataSet must hold LineChartEntry items. The entry list
 * and the label lists are stored by reference, so later changes a caller makes to them are seen
 * here.
 */
package com.jalvirex.android.view.chart.data;

import android.support.annotation.NonNull;

import com.jalvirex.android.view.chart.render.BaseRender;

import java.util.List;

public abstract class BaseDataSet<T extends BaseChartEntry> {

    /**
     * Null until setValues is called; the readers below treat null as an empty set rather than
     * throwing.
     */
    private List<T> mValues = null;

    /**
     * 主图左侧绘制Y轴刻度数据
     */
    private List<String> drawMainLeftData;

    /**
     * 主图右侧绘制Y轴刻度数据
     */
    private List<String> drawMainRightData;

    /**
     * 主图X轴刻度数据
     */
    private List<String> drawMainBottomData;

    /**
     * 副图左侧绘制Y轴刻度数据
     */
    private List<String> drawSubLeftData;

    /**
     * 副图右侧绘制Y轴刻度数据
     */
    private List<String> drawSubRightData;

    /**
     * 副图X轴刻度数据
     */
    private List<String> drawSubBottomData;

    public List<T> getValues() {
        return mValues;
    }

    /**
     * Keeps the caller's list itself, not a copy; passing null makes the set count as empty again.
     */
    public void setValues(List<T> mValues) {
        this.mValues = mValues;
    }

    /**
     * 获取数据集合大小
     *
     * @return int
     */
    public int getDataSize() {
        // A null list and an empty list both give 0.
        return mValues == null ? 0 : mValues.size();
    }

    /**
     * 根据索引获取数据集合中指定数据
     *
     * @param index 索引
     * @return T 数据类型
     */
    public T getChartEntryByIndex(int index) {
        if (mValues == null) {
            return null;
        }
        // Both bounds are checked. With three entries, index 3 or -1 gives null and index 2 gives
        // the last entry.
        return mValues.size() > index && index >= 0 ? mValues.get(index) : null;
    }

    /**
     * 根据枚举类型获取绘制数据
     *
     * @param style 枚举类型
     * @param index 集合中的索引
     * @return 返回值-1说明没有获取到数据
     */
    public double getDrawDataByRenderStyle(@NonNull BaseRender.RenderStyle style, int index) {
        // The branch is chosen by the concrete class of this set, not by the style. A time-share
        // style asked of a LineChartDataSet goes to the K-line switch, matches no case and leaves
        // -1. Any other subclass gets -1 directly.
        if (this instanceof TimeShareDataSet) {
            return getTimeShareDataEntry(style, index);
        } else if (this instanceof LineChartDataSet) {
            return getKLineDataEntry(style, index);
        } else {
            return -1;
        }
    }

    /**
     * 获取分时图数据
     *
     * @param style 枚举类型
     * @param index 集合中的索引
     * @return double
     */
    private double getTimeShareDataEntry(@NonNull BaseRender.RenderStyle style, int index) {
        // Stays -1 when the list is null, the index is at or past the end, the element is null, or
        // the style is not one of the three time-share cases.
        double infoValue = -1;
        // Only the upper bound is tested here, so an index of zero or more is a precondition.
        if (mValues != null && mValues.size() > index) {
            // The cast throws ClassCastException if the element is not a TimeShareChartEntry.
            TimeShareChartEntry entry = (TimeShareChartEntry) mValues.get(index);
            if (entry != null) {
                switch (style) {
                    case TIME_SHARE_PRICE: {
                        infoValue = entry.getPrice();
                        break;
                    }
                    case TIME_SHARE_AVERAGE: {
                        infoValue = entry.getAveragePrice();
                        break;
                    }
                    case TIME_SHARE_VOLUME: {
                        infoValue = entry.getVolume();
                        break;
                    }
                }
            }
        }
        return infoValue;
    }

    /**
     * 获取K线图数据
     *
     * @param style 枚举类型
     * @param index 集合中的索引
     * @return double
     */
    private double getKLineDataEntry(@NonNull BaseRender.RenderStyle style, int index) {
        // Same fallback as the time-share reader: the result is -1 unless the index is in range,
        // the entry is non-null and the style is one of the ten moving-average cases.
        double infoValue = -1;
        if (mValues != null && mValues.size() > index) {
            LineChartEntry entry = (LineChartEntry) mValues.get(index);
            if (entry != null) {
                switch (style) {
                    // The five price-average styles map in order to maFirst through maFifth, and
                    // the five _VOLUME styles below map the same way to the volume averages.
                    case STOCK_MA_FIR:
                        infoValue = entry.getMaFirst();
                        break;
                    case STOCK_MA_SEC:
                        infoValue = entry.getMaSecond();
                        break;
                    case STOCK_MA_THE:
                        infoValue = entry.getMaThird();
                        break;
                    case STOCK_MA_FOR:
                        infoValue = entry.getMaFourth();
                        break;
                    case STOCK_MA_FIF:
                        infoValue = entry.getMaFifth();
                        break;
                    case STOCK_MA_FIR_VOLUME:
                        infoValue = entry.getMaVolumeFirst();
                        break;
                    case STOCK_MA_SEC_VOLUME:
                        infoValue = entry.getMaVolumeSecond();
                        break;
                    case STOCK_MA_THE_VOLUME:
                        infoValue = entry.getMaVolumeThird();
                        break;
                    case STOCK_MA_FOR_VOLUME:
                        infoValue = entry.getMaVolumeFourth();
                        break;
                    case STOCK_MA_FIF_VOLUME:
                        infoValue = entry.getMaVolumeFifth();
                        break;
                }
            }
        }
        return infoValue;
    }

    /**
     * The six label lists are only stored and returned here; nothing in this class reads or checks
     * them.
     */
    public List<String> getDrawMainLeftData() {
        return drawMainLeftData;
    }

    public void setDrawMainLeftData(List<String> drawMainLeftData) {
        this.drawMainLeftData = drawMainLeftData;
    }

    public List<String> getDrawMainRightData() {
        return drawMainRightData;
    }

    public void setDrawMainRightData(List<String> drawMainRightData) {
        this.drawMainRightData = drawMainRightData;
    }

    public List<String> getDrawMainBottomData() {
        return drawMainBottomData;
    }

    public void setDrawMainBottomData(List<String> drawMainBottomData) {
        this.drawMainBottomData = drawMainBottomData;
    }

    public List<String> getDrawSubLeftData() {
        return drawSubLeftData;
    }

    public void setDrawSubLeftData(List<String> drawSubLeftData) {
        this.drawSubLeftData = drawSubLeftData;
    }

    public List<String> getDrawSubRightData() {
        return drawSubRightData;
    }

    public void setDrawSubRightData(List<String> drawSubRightData) {
        this.drawSubRightData = drawSubRightData;
    }

    public List<String> getDrawSubBottomData() {
        return drawSubBottomData;
    }

    public void setDrawSubBottomData(List<String> drawSubBottomData) {
        this.drawSubBottomData = drawSubBottomData;
    }
}
