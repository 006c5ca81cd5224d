/*
 * Base for the detail row classes; its only state is the itemType given at construction, which
 * setItemType can change later.
 */
package com.velbedex.quantity_nugget.mvp.model.entity.adapter;

public class BaseDetail {
    private int itemType;

    public BaseDetail(int itemType){
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
