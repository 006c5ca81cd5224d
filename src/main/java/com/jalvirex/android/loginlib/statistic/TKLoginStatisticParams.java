package com.jalvirex.android.loginlib.statistic;

import java.util.HashMap;

/**
 * Each method builds a new HashMap that the caller may change. A null argument is stored as a null
 * value. The number suffix matches the A_LOGIN_103, A_LOGIN_104 and A_LOGIN_106 event ids.
 */
public class TKLoginStatisticParams {
    /**
     * <p>
     * 当一级功能点可切换时，使用此函数增加统计字段
     *
     * @param i_group_name 切换后一级功能点名称
     * @return 统计字段带入HashMap
     */
    public static HashMap<String, String> addAttrs_103(String i_group_name) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("i_group_name", i_group_name);
        return attr;
    }

    /**
     * 当A点值变化时，使用此函数增加统计字段
     *
     * @param i_change_name 变化项名称
     * @param i_change_to   变化项改变值
     * @return 统计字段带入HashMap
     */
    public static HashMap<String, String> addAttrs_104(String i_change_name, String i_change_to) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("i_change_name", i_change_name);
        attr.put("i_change_to", i_change_to);
        return attr;
    }

    /**
     * 当用户注册后，使用此函数增加统计字段。
     *
     * @param i_login_type   注册的账户类型：手机号码，邮箱，身份证等
     * @param i_login_name   注册账户名称
     * @param i_account_type 注册的账户类型，1-后台登录， 3-诚信派
     * @return 统计字段带入HashMap
     */
    public static HashMap<String, String> addAttrs_106(String i_login_type, String i_login_name, String i_account_type) {
        HashMap<String, String> attr = new HashMap<>();
        attr.put("i_login_type", i_login_type);
        attr.put("i_login_name", i_login_name);
        attr.put("i_account_type", i_account_type);
        return attr;
    }
}
