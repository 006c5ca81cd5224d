/*
 * Adds one marketCodes string to the inherited serviceType, kept as given with no format check.
 */
package com.jalvirex.android.aqf.bean.parameter;

/**
 * 期权标的合约到期月份列表的请求参数: marketCodes 为市场加代码。
 */
public class NDOTargetContractTimeListServiceParam extends BasicServiceParameter {

    private String marketCodes;

    public String getMarketCodes() {
        return marketCodes;
    }

    public void setMarketCodes(String marketCodes) {
        this.marketCodes = marketCodes;
    }
}
