package com.drateto.core.bean;

/**
 * One Level-2 trade detail (tick with its index).
 */
public class TickDetailItem extends BaseTickItem {
    public String index;

    public void setIndex(String index) {
        this.index = index;
    }
}
