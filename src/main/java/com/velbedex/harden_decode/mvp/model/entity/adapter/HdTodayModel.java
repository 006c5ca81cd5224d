/*
 * Adds no fields; it only passes type to DetailAdapterModel.
 */
package com.velbedex.harden_decode.mvp.model.entity.adapter;

public class HdTodayModel extends DetailAdapterModel{
    public HdTodayModel(int type) {
        super(type);
    }
}
