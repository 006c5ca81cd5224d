/*
 * Site and server type keys. Extending MarketType and Permissions makes their constants visible
 * through this one interface.
 */
package com.drateto.core.util;

import com.drateto.core.MarketType;

public interface MarketSiteType extends MarketType, Permissions {

    String AUTH = "auth";
    String ECHO = "echo";
    String NF = "nf";
    String TP = "tp";
    String PB = "pb";
    String GF = "gf";
    String CF = "cf";
    String SITE_HKAZ = "hkaz";
    String SITE_HKDZ = "hkdz";

    /**
     * Each TCP variant is "tcp" followed by the plain key, the same form SiteManagerUtils builds
     * from KeysUtil.TCP plus a market.
     */
    String TCP_HKAZ = "tcphkaz";
    String TCP_HKDZ = "tcphkdz";
    String TCP_SH = "tcpsh";
    String TCP_SZ = "tcpsz";
    String SH_L2 = "shl2";
    String SZ_L2 = "szl2";
    String TCP_SH_L2 = "tcpshl2";
    String TCP_SZ_L2 = "tcpszl2";
    String TCP_HK10 = "tcphk10";
    String TCP_HKA1 = "tcphka1";
    String TCP_HKD1 = "tcphkd1";
    String TCP_HK1 = "tcphk1";
    String TCP_HK5 = "tcphk5";


}
