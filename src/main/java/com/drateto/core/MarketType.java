/*
 * Interface holding market-code string constants that any implementer inherits; it declares no
 * methods of its own.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

public interface MarketType extends SseSerializable {

    /**
     * MarketInfo.get takes the first two characters of a symbol as its market code, so only the
     * two-letter values here can come out of that split.
     */
    public final static String MARKET_SH = "sh";// 上海
    public final static String MARKET_SZ = "sz";// 深圳
    public final static String MARKET_UK = "uk";// 伦敦
    public final static String MARKET_SHFE = "shfe";// 上海期貨交易所
    public final static String MARKET_INE = "ine";// 上海國際能源所
    public final static String MARKET_HK = "hk";// 香港
    public final static String MARKET_BJ = "bj";// 北京
    public final static String MARKET_CFF = "cff";// 中國金融期貨交易所
    public final static String MARKET_GI = "gi";// 全球指數
    public final static String MARKET_FE = "fe";
    public final static String MARKET_DCE = "dce";//大連商品交易所
    public final static String MARKET_CZCE = "czce";//中国郑州商品交易所
    public final static String MARKET_GB = "gb";
    public final static String MARKET_BK = "bk";//板块
    public final static String MARKET_NONE = "none";//未知
}
