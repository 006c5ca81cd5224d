/*
 * Collects the fixed values the login code shares: two-character account-state codes with their
 * order and on/off switches, storage key names, and three lookup tables keyed by three-digit
 * codes. Each map is a HashMap filled by an instance initializer of an anonymous subclass, so it
 * is built once when the class loads and any caller can still change it through put.
 */
package com.jalvirex.android.loginlib;

import java.util.HashMap;
import java.util.Map;

public class Constant {

    /**
     * 现金账户
     */
    public static final String NORMAL_ACCOUNT_STATE = "1A";
    /**
     * 信用账户
     */
    public static final String CREDIT_ACCOUNT_STATE = "1B";
    /**
     * 期权账号
     */
    public static final String OPTIONS_ACCOUNT_STATE = "1C";

    /**
     * 手机号登录
     */
    public static final String PHONE_STATE = "2C";

    /**
     * 登录状态的顺序
     */
    public static final Map<String, String> LOGIN_STATE_INDEX = new HashMap<String, String>() {
        {
            // Ranks the three account states as the strings "0" to "2". PHONE_STATE has no entry
            // here or in LOGIN_STATE_ENABLED, so a get on it returns null.
            put(NORMAL_ACCOUNT_STATE, "0");
            put(CREDIT_ACCOUNT_STATE, "1");
            put(OPTIONS_ACCOUNT_STATE, "2");
        }
    };

    /**
     * 状态开关
     */
    public static final Map<String, Boolean> LOGIN_STATE_ENABLED = new HashMap<String, Boolean>() {
        {
            // All three account states start enabled. A lookup for any other key returns null, not
            // false, so unboxing that result into a boolean would throw.
            put(NORMAL_ACCOUNT_STATE, true);
            put(CREDIT_ACCOUNT_STATE, true);
            put(OPTIONS_ACCOUNT_STATE, true);
        }
    };

    public static final String USER_INFO_KEY_PREFIX = "sso.user_info_";

    public static final String USER_PASSWORD_KEY_PREFIX = "sso.user_password_";

    public static final String ACTIVATE_PHONE_KEY = "sso.activate_phone";

    public static final String LOGIN_STATE_KEY = "app_login_state";

    public static final String LOGIN_MAIN_TOKEN_KEY = "app_login_main_token";

    public static final String SSO_NAMESPACE = "sso";

    /**
     * 代码所属分组
     */
    public static final Map<String, String> CODE_GROUP_MAP = new HashMap<String, String>() {
        {
            // Inverse of GROUP_CODES_MAP: each of the eleven codes belongs to exactly one group,
            // so adding or moving a code means editing both maps. For example, "216" maps to "B"
            // here and is listed under "B" there.
            put("201", "A");
            put("207", "A");
            put("208", "A");
            put("209", "A");
            put("210", "A");
            put("206", "A");
            put("202", "B");
            put("216", "B");
            put("217", "C");
            put("204", "C");
            put("218", "C");
        }
    };

    /**
     * 分组包含的代码
     */
    public static final Map<String, String[]> GROUP_CODES_MAP = new HashMap<String, String[]>() {
        {
            put("A", new String[]{"201", "207", "208", "209", "210", "206"});
            put("B", new String[]{"202", "216"});
            put("C", new String[]{"204", "217", "218"});
        }
    };

    /**
     * 代码对应的等级标识
     */
    public static final Map<String, String> CODE_FLAG_MAP = new HashMap<String, String>() {
        {
            // Covers the same eleven codes as CODE_GROUP_MAP, and a code missing here reads as
            // null.
            put("201", "0");
            put("202", "0");
            put("206", "5");
            put("207", "4");
            put("208", "4");
            put("209", "4");
            put("210", "4");
            put("216", "5");
            put("217", "0");
            put("204", "0");
            put("218", "5");
        }
    };

}
