/*
 * Request body for the potential-stocks call; it sends only a page number, 0 unless set.
 */
package com.velbedex.harden_decode.mvp.model.entity;

public class ReqResUpPotential {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
