/*
 * Collects string constants for login and account storage as public static fields, with no methods
 * or state. The two names ending in PREFIX carry a trailing underscore so a suffix can be appended
 * to build a full key.
 */
package com.jalvirex.android.loginlib.data.constant;

public class SSOConstant {
    public static final String ACTIVE_PHONE = "activePhone";

    /**
     * 激活过的手机号
     */
    public static final String ACTIVE_HISTORY_PHONE = "activeHistoryPhone";

    public static final String ACTIVE_PHONE_CARD_INFO = "activePhoneCardInfo";

    /**
     * 手机号登录时所用手机号
     */
    public static final String LOGIN_PHONE = "loginPhone";

    /**
     * 统一用户信息
     */
    public static final String UNIFY_USER_INFO = "unify_userInfo";

    public static final String ACCOUNT_INFO = "account_info";
    public static final String AUTO_LOGIN_STATUS = "auto_login_status";
    public static final String AUTO_LOGIN_ACCOUNT = "auto_login_account";
    public static final String AUTO_LOGIN_PASSWORD = "auto_login_password";

    public static final String SSO_LAST_LOGIN_ACCOUNT_PREFIX = "sso_last_login_account_";

    public static final String LOGIN_CORNERSTONE_INFO = "login_cornerstone_info";
    public static final String LOGIN_PHONE_LOGIN_STATUS = "login_phone_login_status";

    /**
     * 账户类型
     */
    public static final String ACCOUNT_TYPE = "account_type";
    /**
     * TYPE_A, TYPE_B and TYPE_C are one-letter values, not key names like the rest of the
     * constants.
     */
    public static final String TYPE_A = "A";
    public static final String TYPE_B = "B";
    public static final String TYPE_C = "C";
    public static final String SSO_FACE_PICTURE_DATA_PREFIX = "sso_face_picture_data_";
}
