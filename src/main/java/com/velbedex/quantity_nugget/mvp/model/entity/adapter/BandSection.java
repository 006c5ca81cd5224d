/*
 * Holds three price strings, up, low and close, for one detail row, along with the row type kept
 * by BaseDetail. The setters store values as given and nothing parses them, so each stays null
 * until it is set.
 */
package com.velbedex.quantity_nugget.mvp.model.entity.adapter;

public class BandSection extends BaseDetail {

    private String upPrice;
    private String lowPrice;
    private String closePrice;

    public BandSection(int itemType) {
        super(itemType);
    }

    public String getClosePrice() {
        return closePrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getUpPrice() {
        return upPrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }
}
