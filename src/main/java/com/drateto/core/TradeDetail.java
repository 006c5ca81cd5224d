/*
 * Holds one trade detail record as seven public string fields, among them the trading day and
 * several stock and finance amounts and volumes, with no methods.
 */
package com.drateto.core;

/**
 * One trade detail record (F10).
 */
public class TradeDetail implements com.drateto.core.util.SseSerializable {
    public String payvolstock;
    public String amountfina;
    public String payamountfina;
    public String buyamountfina;
    public String sellvolstock;
    public String amountstock;
    public String tradingday;
}
