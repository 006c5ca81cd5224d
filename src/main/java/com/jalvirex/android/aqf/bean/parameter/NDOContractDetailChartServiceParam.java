/*
 * Extends the chart request parameters of StockDetailChartServiceParam with one more value, a
 * security ID, that is stored and read back through its accessor pair.
 */
package com.jalvirex.android.aqf.bean.parameter;

public class NDOContractDetailChartServiceParam extends StockDetailChartServiceParam {
    //证券编码
    private String SecurityID;

    public String getSecurityID() {
        return SecurityID;
    }

    public void setSecurityID(String securityID) {
        SecurityID = securityID;
    }
}
