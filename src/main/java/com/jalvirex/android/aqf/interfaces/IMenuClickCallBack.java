/*
 * Declares one callback per stock-detail menu entry. Each method receives the clicked MenuBean
 * plus the stock's market, code and name, so the implementer can act on the click without looking
 * the stock up again.
 */
package com.jalvirex.android.aqf.interfaces;

import com.jalvirex.android.aqf.bean.MenuBean;

import java.util.Map;

/**
 * 个股详情菜单点击回调, 每个菜单项一个方法。
 */
public interface IMenuClickCallBack {

    /**
     * The only entry that also gets an event map alongside the stock fields.
     */
    void callEventHelper(MenuBean menuBean, Map<String, String> eventMap, String stockMarket, String stockCode, String stockName, String stockType);

    void openDiagnose(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openWarn(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openSmartWarn(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openCMFB(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openStockContrast(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openXSKX(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openRZZJ(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openZNZG(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    void openLSHK(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);

    /**
     * Unlike every other entry, this one takes no stock type.
     */
    void openStockDetailsSet(MenuBean menuBean, String stockMarket, String stockCode, String stockName);

    void openEditClass(MenuBean menuBean, String stockMarket, String stockCode, String stockName, String stockType);
}
