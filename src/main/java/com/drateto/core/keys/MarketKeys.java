package com.drateto.core.keys;

/**
 * The markets of the code tables (search download and filtering).
 */
public class MarketKeys {
    public static final String[] MARKETS = {"sh", "sz", "bj", "hk", "bk"};
}
