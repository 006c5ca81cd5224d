package com.jalvirex.android.quotation.utils.cache;

import com.jalvirex.android.aqf.bean.BasicStockBean;

import java.util.ArrayList;

/**
 * describe:进入详情页面之前获取列表数据相关的缓存类的规范
 */
public interface IDetailStateCache {

    /**
     * 保存当前页面位于viewpager的position
     * @param currentPosition
     */
    void putCurPagePosition(String bizId, int currentPosition);

    /**
     * 保存当前页面的所属服务类型
     * @param curPageServiceType
     */
    void putCurPageServiceType(String bizId, int curPageServiceType);

    /**
     * 保存当前页面基本信息数据
     * @param curPageStockName    当前页面证券\标的名称
     * @param curPageStockCode    当前页面证券\标的代码
     * @param curPageStockMarket  当前页面证券\标的市场
     * @param curPageStockType    当前页面证券\标的类型
     * @param curPageStockSub     当前页面证券\标的子类
     * @param curPageServiceType  当前页面的服务类型
     */
    void putCurPageBaseDatas(String bizId, String curPageStockName, String curPageStockCode,
                             String curPageStockMarket, String curPageStockType,
                             String curPageStockSub, int curPageServiceType);


    /**
     * 保存菜单事件需要的数据(交易状态,最新价...)
     * @param isNormalTrade  是否是正常交易状态
     * @param nowPrice  最新价
     * @param limitUp   涨停价
     * @param limtDown  跌停价
     * @param buy       委比委差
     * @param sell      委比委差
     */
    void putMenuEventDatas(String bizId, boolean isNormalTrade, String nowPrice, String limitUp,
                           String limtDown, String buy, String sell);


    /**
     * Saved per bizId so the five-level or detail tab selection is restored when switching pages.
     */
    void putWdMxTabSelectType(String bizId, int type);

    /**
     * Saved per bizId so the panel's expanded or collapsed state is restored when switching pages.
     */
    void putWdMxIsExpand(String bizId,boolean isExpand);

    /**
     * Stores the point data as one string per bizId, replacing any earlier value.
     */
    void putAddChartPointDatas(String bizId, String chartPointDatas);

    /**
     * Replaces a single list shared by all pages; it is not stored per bizId.
     */
    void putDetailListDatas(ArrayList<BasicStockBean> list);
}
