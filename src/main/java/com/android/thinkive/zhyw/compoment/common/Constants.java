/*
 * String keys for the cached main-page menu, the cached menu edit, the image URL, and today's
 * new-stock count with its date, plus the names of two transport protocols.
 */
package com.android.thinkive.zhyw.compoment.common;

public class Constants {

    public static final String MAINPAGE_MENU_CACHE_KEY = "CACHE_MAINPAGE_MENU";
    public static final String MAINPAGE_MENU_EDIT_CACHE_KEY = "CACHE_MAINPAGE_MENU_EDIT";
    /** 图片地址 **/
    public static final String IMG_URL_KEY = "ZHYW_IMG_URL";
    /**
     * 今日新股申购数量
     */
    public static final String NEW_STOCK_COUNT_KEY = "NEW_SCOTK_COUNT";
    /**
     * 今日新股申购数量对应的日期
     */
    public static final String NEW_STOCK_COUNT_DATE_KEY = "NEW_SCOTK_COUNT_DATE";

    public static final String HTTP_PROTOCOL = "HTTP";
    public static final String SOCKET_PROTOCOL = "SOCKET";



}
