/*
 * Plain mutable event payload. Whoever posts it sets the type code and the chosen stock, and the
 * subscriber reads both back. Nothing is checked, so unset fields stay 0 and null.
 */
package com.jalvirex.android.aqf.event;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * 智能盯盘选股结果事件(EventBus): type 1 为从搜索页选出, 2 为从指数切换页选出, stockBean 为所选股票。
 */
public class SmartWatchSearchEvent {

    private int type;
    private BasicStockBean stockBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BasicStockBean getStockBean() {
        return stockBean;
    }

    public void setStockBean(BasicStockBean stockBean) {
        this.stockBean = stockBean;
    }
}
