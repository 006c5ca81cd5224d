/*
 * Shared string and integer constants: map keys, flags, separators, date patterns, market suffixes
 * and network state labels. As interface fields they are implicitly public static final, so any
 * class implementing the interface can use them unqualified.
 */
package com.drateto.core.util;

/**
 * 一些静态变量
 */
public interface KeysUtil extends SseSerializable {

    //ping结束的标志

    String PING_FINISH = "pingfinish";

    String ISC = "isc";
    String FLAG_Y = "y";
    String FLAG_Y_ALT = "y";
    /**
     * Lowercase suffixes that StockCatagoryUtil matches case-sensitively; for example, hkCode
     * checks endsWith SUFFIX_HK.
     */
    String SUFFIX_CFF = ".cff";
    String SUFFIX_BJ = ".bj";
    String SUFFIX_HK = ".hk";
    String GET_CFF = "getcff";
    /**
     * Literal dot for contains and indexOf. Use DOT_REGEX with String.split, where an unescaped
     * dot would match any character.
     */
    String DOT = ".";
    String VERSION = "Version";
    String APP_VERSION = "AppVersion";
    String SDK_VERSION = "SdkVersion";
    String TOKEN_STATUS = "TokenStatus";
    String SH_OPT = "shopt";
    String SZ_OPT = "szopt";
    String SH_INDEX = "shindex";
    String SHSZ_V = "shszv";
    String HK_UA2301 = "HKUA2301";
    String VALUE_300 = "300";
    String BANG = "!";
    String DASH = "-";
    String VALUE_1 = "1";
    String VALUE_2 = "2";
    String VALUE_0 = "0";
    String ASE = "ASE";
    String PERCENT = "%";
    String TOKEN = "Token";
    String TRADE_DATE_VERSION = "trade_date_version";
    String SHSZ = "shsz";
    //电子交易买卖方向:买
    String BUY = "B";
    //电子交易买卖方向:卖
    String SELL = "S";
    //将时间转化成"yyyyMMddHHmm"的格式
    String FMT_DATE_MINUTE = "yyyyMMddHHmm";
    //将日期转化成"yyyyMMdd"的格式
    String FMT_DATE = "yyyyMMdd";
    //将日期转换成"yyyyMMddHHmmss"的格式
    String FMT_DATE_SECOND = "yyyyMMddHHmmss";
    //将时间转化成"HHmmss"的格式
    String FMT_TIME = "HHmmss";
    //将时间转换成"yyyyMMdd-HHmmss"的格式
    String FMT_DATE_TIME = "yyyyMMdd-HHmmss";
    String VALUE_2400 = "2400";
    String PREFIX_PARAM = "prefix=0&";

    String CHINA = "china";
    String OTHER = "other";
    String DR = "dr";
    String SW = "sw";

    /**
     * 港股报价信息的key
     */
    String HK_PRICE_INFO = "HkPriceInfo";
    //0
    int ZERO = 0;

    //用于判断当前版本 的key变量
    String SDK_RELEASE = "SDKRelease";

    /**
     * 港股指数代码的key
     */
    String HK_INDEX = "HK_INDEX";

    String OPTION_LEVEL = "optionLevel";

    //+
    String PLUS = "+";
    //*
    String STAR = "*";
    //=
    String EQUALS = "=";
    //一
    String CHAR_YI = "\u4e00";
    //无穷
    String INFINITY_CHAR = "\u221e";
    //冒号
    String COLON = ":";
    String HASH = "#";
    String HKT_CODES_VERSION = "HktCodesVersion";
    String APP_SERVER_VERSION = "AppServerVersion";
    String BRACES = "{}";
    String BRACKETS = "[]";
    /**
     * Escaped forms for String.split, which takes a regular expression; PIPE and LPAREN are the
     * literal characters.
     */
    String PIPE_REGEX = "\\|";
    String PIPE = "|";
    String LPAREN = "(";
    String RPAREN = ")";
    String LPAREN_REGEX = "\\(";
    String HH = "hh";
    String HZ = "hz";
    String SHSZ_UPPER = "SHSZ";
    String NULL_STR = "null";
    /**
     * CodeUtil.extractCode splits on this and keeps only the text before the first dot.
     */
    String DOT_REGEX = "\\.";
    String IP_TYPE = "iptype";
    String SERVICE = "service";
    String QUOTE = "quote";
    String AUTH_REQUEST = "authrequest";
    String TRADE_DATE = "trade_date";
    String TOKEN_TIME = "tokentime";
    String ALL_SERVER_IP = "All_ServerIP";
    String ALL_MARKET_INFO = "All_MarketInfo";
    /**
     * Prefix joined to a market key to form its TCP entry, the pattern behind keys such as "tcpsh"
     * in MarketSiteType and SiteManagerUtils.
     */
    String TCP = "tcp";
    String L2 = "l2";
    String L1 = "l1";
    String COMMA = ",";
    String ALL_HK_PARTICIPANT = "All_HK_Participant";
    String CODES_TIME = "codesTime";

    //“.” 符串
    String DOT_CHAR = ".";
    String SHHK = "SHHK";
    String SZHK = "SZHK";
    String VALUE_5 = "5";
    String VALUE_1_ALT = "1";
    String VALUE_10 = "10";
    /**
     * An underscore has no special regex meaning, so it is passed to split unescaped.
     */
    String UNDERSCORE = "_";
    String OPTION = "OPTION";
    String INDEX = "INDEX";
    String SUFFIX_SH = ".sh";
    String SUFFIX_SZ = ".sz";
    String TCP_FLOW = "tcpflow";
    String HTTP_FLOW = "httpflow";
    /**
     * Values stored in Network.serverStates; SiteManagerUtils sets PING_SUCCESS after new IPs
     * arrive.
     */
    String PING_SUCCESS = "pingsuccess";
    String PING_FAIL = "pingfail";
    String HTTP_FAIL = "httpfail";
}
