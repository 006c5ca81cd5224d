/*
 * Request body for the limit-up stats endpoint with three int codes; each is 0 until set.
 */
package com.velbedex.harden_decode.mvp.model.entity;

public class ReqUpDownStat {
    /**
     * ResTodayHarden labels codes 1 to 5 of this name through getBs and shows "0" for any other
     * value.
     */
    private int bidStrengthCode;
    private int pctChgOpenCode;
    private int turnoverCode;

    public int getBidStrengthCode() {
        return bidStrengthCode;
    }

    public int getPctChgOpenCode() {
        return pctChgOpenCode;
    }

    public int getTurnoverCode() {
        return turnoverCode;
    }

    public void setBidStrengthCode(int bidStrengthCode) {
        this.bidStrengthCode = bidStrengthCode;
    }

    public void setPctChgOpenCode(int pctChgOpenCode) {
        this.pctChgOpenCode = pctChgOpenCode;
    }

    public void setTurnoverCode(int turnoverCode) {
        this.turnoverCode = turnoverCode;
    }
}
