package com.android.thinkive.framework.network.socket;

/**
 * The kind of quotation packet a socket request carries (the A-share quotation protocol).
 */
public enum QuotationPacketType {
    A_Quotation
}
