/*
 * Keeps login and membership state in public static fields that any class can read or overwrite,
 * so every holder of this class sees the same values for the life of the process.
 * MemberStatusHelper writes the open module ids into openingModules, which is a plain HashSet with
 * no locking, so writes from more than one thread are not coordinated. The static methods only
 * build fixed strings or lists and read nothing else from the shared state.
 */
package com.jalvirex.android.loginlib.helper;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginConstant {

    /**
     * Every String field here starts as an empty string rather than null, except
     * surplusVipNoteStr, which stays null until one of its two setters runs.
     */
    public static String userName = "";

    /**
     * 手机号码
     */
    public static String phoneNumber = "";


    /**
     *   exchanger account Id
     */
    public static String accountId = "";

    /**
     * 登录用的会话令牌
     */
    public static String sessionToken = "";

    /**
     * appName
     */
    public static String appName = "";

    /**
     * 微信登录id
     */
    public final static String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * 聊天窗口视图
     */
    public static RelativeLayout chatLayout;

    /**
     * vip特权的提醒的内容
     */
    public static String vipNoteStr = "";

    /**
     * 设置剩余VIP到期提醒内容
     */
    public static void setSurplusVipNoteStr(int surplusDay) {
        // Both overloads store a fixed text containing a literal ### placeholder and an HTML <br>
        // break; they differ only in the wording around the placeholder.
        surplusVipNoteStr = "您的会员特权于###天后过期，是否<br>续约？";
    }

    /**
     * 设置剩余VIP到期提醒内容
     */
    public static void setSurplusVipNoteStr() {
        surplusVipNoteStr = "您的会员特权于###过期，是否<br>续约？";
    }

    /**
     * vip特权的提醒的内容
     */
    public static String surplusVipNoteStr;

    /**
     * 用户是否是VIP
     */
    public static boolean isVip = false;

    /**
     * 跳转web客服地址
     */
    public static String customerServiceUrl
            = "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID";

    /**
     * 登录方式，默认为-1
     */
    public static int loginType = -1;

    /**
     * 登录状态，默认初始为-1
     */
    public static int loginStatus = -1;

    /**
     * 最大重试次数
     */
    public static int maxRetryCount = 7;

    /**
     * 默认mode=1
     */
    public static int defaultMode = 1;

    /**
     * 保存当前activity
     */
    public static Activity currentActivity;

    /**
     * 已开通的功能模块
     */
    public static Set<String> openingModules = new HashSet<>();

    /**
     * 续约提醒内容
     */
    public static final List<String> getSurplusVipNoteStr() {
        // A new one-item list is built on each call, so changing the returned list does not affect
        // later calls; it does not read the surplusVipNoteStr field.
        List<String> temp = new ArrayList<>();
        temp.add("是否续约？");
        return temp;
    }

    /**
     * 用户会员特权提醒
     */
    public static final List<String> getVipNoteStr() {
        // Likewise built afresh on each call and independent of the vipNoteStr field.
        List<String> temp = new ArrayList<>();
        temp.add("尊享专属特权");

        return temp;
    }


    /**
     * 错误信息
     */
    public static String lastError = "";

    public static boolean isLoggedIn = false;

}
