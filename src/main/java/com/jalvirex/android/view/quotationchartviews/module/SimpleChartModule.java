package com.jalvirex.android.view.quotationchartviews.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Flowable;

/**
 * 行情图数据模块
 */

public interface SimpleChartModule<T> {

    /**
     * 前复权
     */
    int TYPE_COMPLEX_BEFORE_RIGHT = 0;

    /**
     * 后复权
     */
    int TYPE_COMPLEX_AFTER_RIGHT = 1;

    /**
     * 不复权
     */
    int TYPE_COMPLEX_NO_RIGHT = 2;

    /**
     * K线数据类型
     */

    int NOW_TIME_SHARING_PLAN = 0;//分时
    /**
     * The string codes "1" and "5" are separate values from the int ids 0 and 1 used for the same
     * two charts.
     */
    String NOW_TIME_SHARING_PLAN_STR = "1";//分时
    int FIVE_TIME_SHARING_PLAN = 1; //5日分时
    String FIVE_TIME_SHARING_PLAN_SRT = "5"; //5日分时
    /**
     * Ids are not contiguous (20 here, 18 and 19 below), so any new id must be checked for
     * uniqueness against the whole list.
     */
    int HIS_TIME_SHAREING_PLAN = 20; //分时历史
    int DAY_K_LINE = 2; //日线
    int WEEK_K_LINE = 3; // 周线
    int MONTH_K_LINE = 4; //月线
    int PANKOU = 5;//盘口
    int FIVE_MIN_LINE = 9;//五分
    int FIF_MIN_LINE = 10; //十五分
    int THIRTY_MIN_LINE = 11; //三十分
    int SIXTY_MIN_LINE = 12; //六十分
    int ONE_MIN_LINE = 13; //一分
    int SH_CONTRAST = 14; //上证
    int SZ_CONTRAST = 15; //深成
    int CY_CONTRAST = 16; //创业板
    int LARGE_RETAIL = 17; //大中小单监控
    int H_TWENDTY = 18; //120分钟
    int NDO_PROFIT_LOSS_LINE = 19; //盈亏分布图
    /**
     * 均线
     */
    int MA_FIRST_TYPE = 1; //均线第一项
    int MA_SECOND_TYPE = 2;//均线第二项
    int MA_THIRD_TYPE = 3; //均线第三项
    int MA_FOURTH_TYPE = 4; //均线第四项
    int MA_FIFTH_TYPE = 5; // 均线第五项
    /**
     * Slots 6 and 7 are never filled by getChartDataMA.
     */
    int MA_SIX_TYPE = 6;
    int MA_SEVEN_TYPE = 7;

    /**
     * 成交量均线
     */
    int VOLUME_MA_FIRST_TYPE = 8; //均线第一项
    /**
     * Volume slots 8 to 12 share numbers with chart-type ids such as FIVE_MIN_LINE, so the two
     * sets must not be mixed in one lookup.
     */
    int VOLUME_MA_SECOND_TYPE = 9;//均线第二项
    int VOLUME_MA_THIRD_TYPE = 10; //均线第三项
    int VOLUME_MA_FOURTH_TYPE = 11; //均线第四项
    int VOLUME_MA_FIFTH_TYPE = 12; // 均线第五项

 /*切换股票代码的时候，需要赋值*/
    void setStockType(int stockType);

    /**
     * 由于控件加载数据时根据预先返回的统一对象去设置数据（比如：分时，K线，分钟线等设置数据的方法不一样）
     * 这里为了统一，使用T来泛型
     *
     * @param parameter
     * @return Flowable<? extends T>
     */
    Flowable<? extends T> getChartData(
            BaseModule.ModuleParameter parameter);

    /**
     * @param parameter   参数
     * @param baseModeInf 回调
     */
    void reqChartData(BaseModule.ModuleParameter parameter, ICallBack baseModeInf);

    /**
     * 定时刷新
     *
     * @param serviceTypes 需要发起刷新数据的图
     */
    Flowable<? extends T> getChartData(int serviceTypes);

}
