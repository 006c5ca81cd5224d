package com.jalvirex.android.view.chart.interfaces;

import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

/**
 * Callbacks for a chart screen that shows pushed quote data: refresh, handicap (pankou) fields,
 * deal details, server time and the latest price.
 */
public interface IPushDataCallBack {

    // 绑定数据的 类型
    int OTHER_NORMAL_TYPE = 0; // 普通的 商品类型
    /**
     * The chart views compare chartShowType with these values. In the three chart modes a line
     * skips zero values, and five-day and K modes also change the axis tick spacing.
     */
    int NOW_TIME_SHARE_CHART_TYPE = 1; // 分时的 数据类型
    int FIVE_TIME_CHART_TYPE = 2; // 5 日的 数据类型
    int K_CHART_TYPE = 3; // K线的 数据类型

    /**
     * 推送服务的 key Code
     *
     * @return
     */
    int getPushServiceType();

    /**
     * 回调 chart 界面刷新
     */
    void onChartRefresh();

    /**
     * 获取 交易详情的 数据
     *
     * @return
     */
    DealDetailsBean getDetailsBean();

    /**
     * 获取 交易分析的 数据
     *
     * @return
     */
    DealDetailsBean getDealBean();

    /**
     * 展示 交易明细的 数据
     *
     * @param code
     * @param mainCodeDetailBean
     */
    void showDetailsData(int code, DealDetailsBean mainCodeDetailBean);

    /**
     * 盘口 数据回调
     *
     * @param code
     * @param fieldBean
     */
    void showPanKouData(int code, BaseFieldBean fieldBean);

    /**
     * 获取 盘口字段的 数据
     *
     * @return
     */
    BaseFieldBean getBaseFieldBean();

    /**
     * 展示服务器时间
     *
     * @param code
     * @param serviceTime
     */
    void showServiceTime(int code, String serviceTime);

    /**
     * 分时数据交易的 数据
     */
    TimeSharingBean getTimeShareBean();

    /**
     * 获取 最新价
     */
    double getLastPrice();

    // 更新 交易分析 主力 详情 的 ui

    void updateDetailsUi(int model);

    // 获取分析 详情的 chart view
    SimpleChartView getPushSimpleChartView();
}
