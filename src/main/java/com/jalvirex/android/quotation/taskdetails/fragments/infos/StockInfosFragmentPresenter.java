/*
 * Decides whether an instrument shows leader constituent lists by checking stock type, market and
 * code in turn, returning true on the first match.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.framework.support.mvp.TkMvpPresenter;

public class StockInfosFragmentPresenter extends TkMvpPresenter<IStockInfoContract.IStockInfoView> implements IStockInfoContract.IStockInfoAction {

    private final String [] INDEX = {"SZ:399905","SH:000002","SH:000003","SH:000010","SH:000016","SH:000009"};
    private final String [] INDEX2 = {"SH:000001","SH:000011","SH:000012","SH:000013","SZ:399001","SZ:399006"};
    private final String [] INDEX3 = {"SZ:399005","SZ:399106","SZ:399300","SH:000300","SH:000905"};
    private final String [] hkIndexs = {"0000100","0001400","0001500","SPHKG"};//港股指数
    @Override
    public boolean isNeedShowZDH(String market,String code,int stockType) { //是否是指数 是则显示领涨  领跌
        // Type 42 and market BK return true before any code is checked.
        if (stockType == 42) {
            return true;
        }

        if ("BK".equals(market)) {
            return true;
        }

        // Hong Kong index codes are matched on the code alone, and any other HKIX code returns
        // false without reaching the key tables.
        if ("HKIX".equals(market)) {
            for (String hkIndex:hkIndexs
                    ) {
                if (hkIndex.equals(code)) {
                    return true;
                }
            }
            return false;
        }

        // Other markets are matched as market:code, so market SH with code 000001 builds
        // SH:000001, which INDEX2 holds, giving true.
        String key = market + ":" + code;
        for (String strIndex:INDEX
                ) {
            if (key.equals(strIndex)) {
                return true;
            }
        }

        for (String strIndex :INDEX2
                ) {
            if (key.equals(strIndex)) {
                return true;
            }
        }

        for (String strIndex:INDEX3
                ) {
            if (key.equals(strIndex)) {
                return true;
            }
        }

        return false;
    }
}
