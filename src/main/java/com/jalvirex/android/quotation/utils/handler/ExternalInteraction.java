/*
 * Each method hands an action outward and returns nothing. The trade calls ending in Ex take their
 * values as String varargs, while the shan methods spell each field out as a named String.
 */
package com.jalvirex.android.quotation.utils.handler;

import com.android.thinkive.framework.module.ModuleCallback;

/**
 * Outbound actions of the quotation module (trade, login, level-2, navigation colour).
 * ExternalInteractionHandler sends them; ExternalInteractionImpl hands each call on.
 */
public interface ExternalInteraction {

    void buyStockEx(String... params);

    void sellStockEx(String... params);

    void cancelStockEx(String... params);

    void rongCancelStockEx(String... params);

    void financingBuyEx(String... params);

    void financingSellEx(String... params);

    void thirdBoardBuyEx(String... params);

    void thirdBoardSellEx(String... params);

    void toPurchase();

    void newStockQuery();

    void newBoundQuery();

    void openSGTPermission();

    void openLevel2Permission();

    void renewFeeLevel2Permission();

    void level2OrderQuery();

    void toLogin(String[] key, String[] value);

    void changeBottomNavigationColor(int type);

    /**
     * shanBuy and shanSell take the same thirteen strings in the same order, from stock_name to
     * chaHQTradeStatus.
     */
    void shanBuy(String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus);

    void shanSell(String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus);

    /**
     * Differs from shanBuy: it adds type after stock_type, drops buyprice1, sellprice1, chaIsKCB
     * and chaHQTradeStatus, and takes a ModuleCallback.
     */
    void shanFresh(String stock_name, String stock_code, String market, String stock_type, String type, String nowPrice, String price, String upLimit, String downLimit, String num, ModuleCallback callBack);

    void shanCancle(String stockType);

    void toSynCCData();
}
