/*
 * Adds a security ID and a security market to the request parameters inherited from
 * StockDetailPanKouServiceParam; both are plain strings, null until set.
 */
package com.jalvirex.android.aqf.bean.parameter;

public class NDOContractDetailPanKouServiceParam extends StockDetailPanKouServiceParam {
    //证券编码
    private String SecurityID;
    //证券市场
    private String securityMarket;

    public String getSecurityMarket() {
        return securityMarket;
    }

    public void setSecurityMarket(String securityMarket) {
        this.securityMarket = securityMarket;
    }

    public String getSecurityID() {
        return SecurityID;
    }

    public void setSecurityID(String securityID) {
        SecurityID = securityID;
    }


}
