/*
 * Request body for the limit-up stock list, holding a page and a type, each 0 until its setter
 * runs.
 */
package com.velbedex.harden_decode.mvp.model.entity;

public class ReqTodayHarden {
    private int page;
    private int type;

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
