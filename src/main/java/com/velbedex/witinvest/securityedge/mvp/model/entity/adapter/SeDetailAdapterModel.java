package com.velbedex.witinvest.securityedge.mvp.model.entity.adapter;

/**
 * Base of the value-detail list rows: 0 manage analysis, 1 explanation, 2 reference value.
 */
public class SeDetailAdapterModel {
    private int type;

    public SeDetailAdapterModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
