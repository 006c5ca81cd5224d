package com.drateto.core;

/**
 * F10 company profile of a stock.
 */
public class CompanyInfo implements com.drateto.core.util.SseSerializable {
}
