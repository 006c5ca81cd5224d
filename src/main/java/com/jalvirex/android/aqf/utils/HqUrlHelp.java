/*
 * String keys under which server addresses are looked up from configuration. These cover quote
 * sockets for several markets, push sockets, warnings, system optional stocks, info and smart
 * watch. Only the key names are defined here, not the addresses, and each constant's value is the
 * text a lookup must use.
 */
package com.jalvirex.android.aqf.utils;

public class HqUrlHelp {
    /**
     *行情连接沪深地址的配置键
     */
    public static final String HQ_URL_SOCKET = "HQ_URL_SOCKET";
    /**
     * The key text reads SOCKET_ZHYW_URL, unlike the constant name, so lookups must go through the
     * constant and not a retyped string.
     */
    public static final String ZHYW_URL_SOCKET = "SOCKET_ZHYW_URL";
    /**
     *行情连接期货地址的配置键
     */
    public static final String HQ_QH_URL_SOCKET = "HQ_QH_URL_SOCKET";
    /**
     *行情连接港股地址的配置键
     */
    public static final String HQ_HK_URL_SOCKET = "HQ_HK_URL_SOCKET";
    public static final String HQ_WI_URL_SOCKET = "HQ_WI_URL_SOCKET";
    public static final String HQ_OP_URL_SOCKET = "HQ_OP_URL_SOCKET";

    /**
     * 推送连接地址的配置键
     */
    public static final String HQ_PUSH_SOCKET = "HQ_PUSH_SOCKET";

    /**
     * 期货推送连接地址的配置键
     */
    public static final String HQ_QH_PUSH_SOCKET = "HQ_QH_PUSH_SOCKET";

    public static final String HQ_WARN_URL = "HQ_WARN_URL";
    /**
     * 系统自选股地址的配置键
     */
    public static final String HQ_SYSC_OPTIONAL_URL  = "HQ_SYSC_OPTIONAL_URL";
    /**
     * 行情/资讯URL地址的配置键
     */
    public static final String HQ_INFO_URL = "HQ_INFO_URL";
    public static final String HQ_INFO_HK_URL = "HQ_INFO_HK_URL";

    public static final String HQ_SMART_WATCH_URL = "HQ_SMART_WATCH_URL";

}
