/*
 * Base model holding one int type, set by the constructor and changeable later; UpPotentialModel
 * overrides both accessors.
 */
package com.velbedex.harden_decode.mvp.model.entity.adapter;

public class DetailAdapterModel {
    private int type;

    public DetailAdapterModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
