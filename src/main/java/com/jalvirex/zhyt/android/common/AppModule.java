/*
 * Holds string keys that name app modules, plus int tab positions; each field is a compile-time
 * constant that callers inline when they are compiled.
 */
package com.jalvirex.zhyt.android.common;

public interface AppModule {

    String MODULE_NAME   = "module_name";
    String SSO ="sso";
    String MAIN = "main";
    String HOME = "home";
    String USER_CENTER = "user_center";
    String SELECT_STOCK_DETAILS = "select_stock_details";
    String COMMON_WEB = "common_web";
    String MINE_INFO = "mine_info";

    int TAB_INDEX_ZERO = 0;
    /**
     * Equals TAB_INDEX_ZERO, so the two cannot both be case labels in one switch statement.
     */
    int TAB_INDEX_ZERO_B = 0;
    int TAB_INDEX_ONE = 1;
    int TAB_INDEX_TWO = 2;
    int TAB_INDEX_THREE = 3;

    String HOME_NAME = "home";
    String HQ_MODULE = "hq";
    String OPTION_MODULE = "option";
    String CHANCE_MODULE = "chance";
}
