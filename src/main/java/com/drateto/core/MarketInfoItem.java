/*
 * Plain holder for one symbol's market settings, filled by MarketInfo.get.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

public class MarketInfoItem implements SseSerializable {
    /**
     * 現貨代碼 例:sh600000
     */
    public String symbol;
    /**
     * 市場代碼 例:sh
     */
    public String marketCode;
    /**
     * 現貨代碼 例:200756
     */
    public String code;
    /**
     * 幾位小數點
     */
    public int power;
    /**
     * 流通股
     */
    public int floatShare;
    /**
     * 整數單位股數
     */
    public int unit;
    /**
     * Each row is an {open, close} pair of time strings, one row per period.
     */
    public String[][] callAuction;
    public String[][] timezone;
    public String[][] afterTrading;
}
