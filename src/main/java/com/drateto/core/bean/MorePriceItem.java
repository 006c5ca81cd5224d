/*
 * Holds one row of a price-volume distribution as two strings, a price and the volume traded at
 * it. The getters and setters read and write the public fields unchanged.
 */
package com.drateto.core.bean;

/**
 * Volume traded at one price (price-volume distribution).
 */
public class MorePriceItem implements com.drateto.core.util.SseSerializable {
    public String price;
    public String volume;

    public String getPrice() {
        return price;
    }

    public String getVolume() {
        return volume;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
