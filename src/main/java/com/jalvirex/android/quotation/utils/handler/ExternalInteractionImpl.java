/*
 * Wraps another ExternalInteraction given at construction and forwards every interface call to it
 * unchanged. When that delegate is null, each call does nothing and returns, so callers can use
 * the interface without a null check. No argument is read, changed or checked on the way through.
 */
package com.jalvirex.android.quotation.utils.handler;

import com.android.thinkive.framework.module.ModuleCallback;

public class ExternalInteractionImpl implements ExternalInteraction {

    /**
     * Set once in the constructor and never reassigned in this class; a null value turns every
     * method into a no-op.
     */
    private ExternalInteraction externalInteraction;

    /**
     * Null is accepted here; the null check is repeated in each method instead of failing at
     * construction.
     */
    public ExternalInteractionImpl(ExternalInteraction externalInteraction) {
        this.externalInteraction = externalInteraction;
    }

    @Override
    public void buyStockEx(String... params) {
        // Only the delegate's existence is checked; params goes through untouched, so short arrays
        // still fail inside the delegate.
        if (externalInteraction != null) {
            externalInteraction.buyStockEx(params);
        }
    }

    @Override
    public void sellStockEx(String... params) {
        if (externalInteraction != null) {
            externalInteraction.sellStockEx(params);
        }
    }

    @Override
    public void cancelStockEx(String... params) {
        if (externalInteraction != null) {
            externalInteraction.cancelStockEx(params);
        }
    }

    @Override
    public void rongCancelStockEx(String... params) {
        if (externalInteraction != null) {
            // Forwarded as is; any fixed trade type is set by the delegate, not here.
            externalInteraction.rongCancelStockEx(params);
        }

    }

    @Override
    public void financingBuyEx(String... params) {
        if (externalInteraction != null) {
            externalInteraction.financingBuyEx(params);
        }
    }

    @Override
    public void financingSellEx(String... params) {
        if (externalInteraction != null) {
            externalInteraction.financingSellEx(params);
        }
    }

    @Override
    public void thirdBoardBuyEx(String... params) {
        if (externalInteraction != null) {
            externalInteraction.thirdBoardBuyEx(params);
        }
    }

    @Override
    public void thirdBoardSellEx(String... params) {
        if (externalInteraction != null) {
            externalInteraction.thirdBoardSellEx(params);
        }
    }

    @Override
    public void toPurchase() {
        if (externalInteraction != null) {
            externalInteraction.toPurchase();
        }
    }

    @Override
    public void newStockQuery() {
        if (externalInteraction != null) {
            externalInteraction.newStockQuery();
        }
    }

    @Override
    public void newBoundQuery() {
        if (externalInteraction != null) {
            externalInteraction.newBoundQuery();
        }
    }

    @Override
    public void openSGTPermission() {
        if (externalInteraction != null) {
            externalInteraction.openSGTPermission();
        }
    }

    @Override
    public void openLevel2Permission() {
        if (externalInteraction != null) {
            externalInteraction.openLevel2Permission();
        }
    }

    @Override
    public void renewFeeLevel2Permission() {
        if (externalInteraction != null) {
            externalInteraction.renewFeeLevel2Permission();
        }
    }

    @Override
    public void level2OrderQuery() {
        if (externalInteraction != null) {
            externalInteraction.level2OrderQuery();
        }
    }

    @Override
    public void toLogin(String[] key, String[] value) {
        if (externalInteraction != null) {
            // The arrays go through unchecked; any length or null handling is up to the delegate.
            externalInteraction.toLogin(key, value);
        }
    }

    @Override
    public void changeBottomNavigationColor(int type) {
        if (externalInteraction != null) {
            externalInteraction.changeBottomNavigationColor(type);
        }
    }

    @Override
    public void shanBuy(String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus) {
        if (externalInteraction != null) {
            externalInteraction.shanBuy(stock_name, stock_code, market, stock_type, nowPrice, price, upLimit, downLimit, buyprice1, sellprice1, num, chaIsKCB, chaHQTradeStatus);
        }
    }

    @Override
    public void shanSell(String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus) {
        if (externalInteraction != null) {
            externalInteraction.shanSell(stock_name, stock_code, market, stock_type, nowPrice, price, upLimit, downLimit, buyprice1, sellprice1, num, chaIsKCB, chaHQTradeStatus);
        }
    }

    @Override
    public void shanFresh(String stock_name, String stock_code, String market, String stock_type, String type, String nowPrice, String price, String upLimit, String downLimit, String num, ModuleCallback callBack) {
        if (externalInteraction != null) {
            // The callback is handed on unchanged, so a reply reaches the original caller only if
            // the delegate passes it along.
            externalInteraction.shanFresh(stock_name, stock_code, market, stock_type, type, nowPrice, price, upLimit, downLimit, num, callBack);
        }
    }

    @Override
    public void shanCancle(String stockType) {
        if (externalInteraction != null) {
            externalInteraction.shanCancle(stockType);
        }
    }

    @Override
    public void toSynCCData() {
        if (externalInteraction != null) {
            // The call returns right after forwarding; any work the delegate does asynchronously
            // finishes later.
            externalInteraction.toSynCCData();
        }
    }
}
