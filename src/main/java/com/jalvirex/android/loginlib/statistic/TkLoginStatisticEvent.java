/*
 * Builds statistics event ID strings by joining a fixed numeric code to one of two app IDs cached
 * in static fields. init() copies both IDs out of the TKLogin options once. Because of that,
 * init() must run after the options are set and again if they change. Function-point IDs take the
 * form statisticAppIdModule + "." + code, and action-point IDs take the form statisticAppId +
 * ".0." + code. If an ID is used before init(), Java string joining turns the null field into the
 * text "null", for example "null.1003".
 */
package com.jalvirex.android.loginlib.statistic;

import com.jalvirex.android.loginlib.TKLogin;

/**
 * 1. 功能点统计   定义规则:  {appid}.{funid}
 * 2. 动作点统计   定义规则:  编码规则 {appid}.{0}.{funid}
 */
public class TkLoginStatisticEvent {
    public final static String TYPE_ONE = "1";
    public final static String TYPE_TWO = "2";
    /**
     * Filled only by init(); only the A_LOGIN_* action-point methods read it.
     */
    private static String statisticAppId;
    /**
     * Filled only by init(); every O_LOGIN_* method prefixes its code with this value.
     */
    private static String statisticAppIdModule;

    /**
     * Takes a snapshot of both IDs from the TKLogin singleton's options. Calling setStatisticAppId
     * on the options afterwards does not change the IDs built here until init() runs again.
     */
    public static void init() {
        statisticAppId = TKLogin.getInstance().getOptions().getStatisticAppId();
        statisticAppIdModule = TKLogin.getInstance().getOptions().getStatisticAppIdModule();
    }


    /************************************************功能点统计********************************************/

    //点击登录按钮
    public static String O_LOGIN_1003() {
        // With a module ID of "m1" this yields "m1.1003"; every O_LOGIN_* method below follows the
        // same pattern with its own code.
        return statisticAppIdModule + ".1003";
    }

    //登录成功
    public static String O_LOGIN_1038() {
        return statisticAppIdModule + ".1038";
    }

    //登录失败
    public static String O_LOGIN_1039() {
        return statisticAppIdModule + ".1039";
    }

    //点击注册
    public static String O_LOGIN_1004() {
        return statisticAppIdModule + ".1004";
    }

    //注册成功
    public static String O_LOGIN_1040() {
        return statisticAppIdModule + ".1040";
    }

    //点击忘记密码
    public static String O_LOGIN_1042() {
        return statisticAppIdModule + ".1042";
    }

    //完成修改密码
    public static String O_LOGIN_1043() {
        return statisticAppIdModule + ".1043";
    }

    //点击下一步(注册流程)
    public static String O_LOGIN_1005() {
        return statisticAppIdModule + ".1005";
    }

    //点击完成注册
    public static String O_LOGIN_1044() {
        return statisticAppIdModule + ".1044";
    }

    //注册未完成流程
    public static String O_LOGIN_1045() {
        return statisticAppIdModule + ".1045";
    }

    //点击取消
    public static String O_LOGIN_1007() {
        return statisticAppIdModule + ".1007";
    }

    //账号登录失败
    public static String O_LOGIN_1046() {
        return statisticAppIdModule + ".1046";
    }

    //账号登录成功
    public static String O_LOGIN_1047() {
        return statisticAppIdModule + ".1047";
    }

    //查看隐私协议
    public static String O_LOGIN_1048() {
        return statisticAppIdModule + ".1048";
    }

    //查看用户协议
    public static String O_LOGIN_1049() {
        return statisticAppIdModule + ".1049";
    }

    //查看前置条件
    public static String O_LOGIN_1050() {
        return statisticAppIdModule + ".1050";
    }

    //不接受前置条件
    public static String O_LOGIN_1051() {
        return statisticAppIdModule + ".1051";
    }

    //接受前置条件
    public static String O_LOGIN_1052() {
        return statisticAppIdModule + ".1052";
    }

    //点击设置密码
    public static String O_LOGIN_1008() {
        return statisticAppIdModule + ".1008";
    }

    //完成设置密码
    public static String O_LOGIN_1058() {
        return statisticAppIdModule + ".1058";
    }

    //设置密码流程未完成
    public static String O_LOGIN_1059() {
        return statisticAppIdModule + ".1059";
    }

    //点击忘记密码（设置密码流程）
    public static String O_LOGIN_1010() {
        return statisticAppIdModule + ".1010";
    }

    //点击切换账号
    public static String O_LOGIN_1067() {
        return statisticAppIdModule + ".1067";
    }

    //点击切换账号
    public static String O_LOGIN_1068() {
        return statisticAppIdModule + ".1068";
    }

    //切换账号
    public static String O_LOGIN_1069() {
        return statisticAppIdModule + ".1069";
    }

    //切换失败
    public static String O_LOGIN_1100() {
        return statisticAppIdModule + ".1100";
    }

    /**
     * 前置条件    O_LOGIN_102
     */
    //勾选协议
    public static String O_LOGIN_1070() {
        return statisticAppIdModule + ".1070";
    }

    //不勾选协议
    public static String O_LOGIN_1071() {
        return statisticAppIdModule + ".1071";
    }

    //点击同意协议
    public static String O_LOGIN_1072() {
        return statisticAppIdModule + ".1072";
    }

    //点击拒绝协议
    public static String O_LOGIN_1073() {
        return statisticAppIdModule + ".1073";
    }

    /**
     * 注册流程    O_LOGIN_101
     */
    //注册成功
    public static String O_LOGIN_1009() {
        return statisticAppIdModule + ".1009";
    }

    //注册失败
    public static String O_LOGIN_1060() {
        return statisticAppIdModule + ".1060";
    }

    /**
     * 重置密码流程   O_LOGIN_106
     */
    //成功找回密码
    public static String O_LOGIN_1062() {
        return statisticAppIdModule + ".1062";
    }

    //找回失败
    public static String O_LOGIN_1063() {
        return statisticAppIdModule + ".1063";
    }

    //点击忘记密码
    public static String O_LOGIN_1064() {
        return statisticAppIdModule + ".1064";
    }

    /**
     * 广告页   O_LOGIN_120
     */
    //点击跳过
    public static String O_LOGIN_1200() {
        return statisticAppIdModule + ".1200";
    }

    /**
     * 版本更新
     */
    //升级版本
    public static String O_LOGIN_1074() {
        return statisticAppIdModule + ".1074";
    }

    //不升级版本
    public static String O_LOGIN_1075() {
        return statisticAppIdModule + ".1075";
    }

    //其他渠道下载
    public static String O_LOGIN_1076() {
        return statisticAppIdModule + ".1076";
    }

    /**
     * Same pattern as the methods above: the module ID plus ".1066".
     */
    public static String O_LOGIN_1066() {
        return statisticAppIdModule + ".1066";
    }


    /**
     * 行为点统计   编码规则
     * 1 app    104
     * 2 模块    103
     * 3 用户    106
     */
    public static String A_LOGIN_103() {
        // Uses the app-level ID instead of the module ID and puts a ".0." segment before the code,
        // so an app ID of "a1" gives "a1.0.103"; the code 103 matches
        // TKLoginStatisticParams.addAttrs_103.
        return statisticAppId + ".0.103";
    }

    /**
     * Gives "a1.0.106" for app ID "a1"; the code matches TKLoginStatisticParams.addAttrs_106,
     * which builds the registration attributes.
     */
    public static String A_LOGIN_106() {
        return statisticAppId + ".0.106";
    }

    /**
     * Gives "a1.0.104" for app ID "a1"; the code matches TKLoginStatisticParams.addAttrs_104,
     * which builds the changed-value attributes.
     */
    public static String A_LOGIN_104() {
        return statisticAppId + ".0.104";
    }
}
