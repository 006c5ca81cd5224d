/*
 * Base for the period charts of a line-contrast view. Subclasses receive each line's success or
 * failure, the all-loaded result, and hide/show requests by line index and tag, and they track
 * whether they are the selected chart. The array form of calZfByClose turns closing prices into
 * percent change against the first non-zero close.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment;

import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.BaseStockDetailFragment;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;

import java.util.HashMap;

/**
 * 连线对比分时图
 */
public abstract class BasContrastFragment extends BaseStockDetailFragment {

    boolean isCalculated = false;

    /**
     * 是否被选择了
     */
    boolean isChoose = false;
    /**
     * 哪条线需要被显示，哪条线需要被隐藏
     */
    protected HashMap<String,Boolean> showLineMap = new HashMap<>();
    /**
     * 获取一条数据成功
     */
    abstract void getOneSuccess(int index, ContrastChartBean chartBean);

    /**
     * 获取一条失败
     */
    abstract void getOneFaild(int index, String code, String message);

    /**
     * 获取全部成功
     */
    abstract void getAllSuccess(ContrastChartBean contrastBean);

    abstract void hideLine(int index, String tag);

    abstract void showLine(int index, String tag);

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * 设置图形下面的说明数据
     */
    public void setInstructionData(){

    }
    /**
     * 计算涨幅
     */
    protected float calZfByClose(float cp, float yc) {
        // Percent change from cp to yc, and a zero yc gives 0. Example: cp 10 and yc 11 give
        // (11-10)/10*100 = 10.
        return yc == 0 ? 0 : (yc-cp)/cp*100;
    }

    /**
     * 以第一个非零收盘价为基准计算每个点的涨幅
     */
    protected float[] calZfByClose(float[] closes){
        if (closes==null){
            return null;
        }
        // closes needs at least one element, because closes[0] is read before any length check. If
        // every close is 0, preClose stays 0 and each point gives 0.
        float preClose=closes[0];
        if (preClose==0){
            for (int i=0;i<closes.length;i++){
                if (closes[i]!=0){
                    preClose = closes[i];
                    break;
                }
            }
        }
        float[] zfs = new float[closes.length];
        for (int i=0;i<closes.length;i++){
            zfs[i] = calZfByClose(preClose, closes[i]);
        }
        return zfs;
    }
}
