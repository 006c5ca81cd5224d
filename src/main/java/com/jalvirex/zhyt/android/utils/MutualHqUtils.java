/*
 * Opens quotation screens and queries their state by sending module messages to the hqDispatcher
 * module. Each message uses action 4, a message number that selects the request, and JSON
 * parameters serialized to a string. The methods that take a params object send nothing when it is
 * null. The others build fixed parameters and send them from an empty or "home" source module.
 * Only the search page is opened directly with an Intent, and getHqState is the one request that
 * relays a reply.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.thinkive.framework.module.ModuleCallback;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchActivityT;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * hq (quotation)相关跳转
 */

public class MutualHqUtils {
    private MutualHqUtils() {

    }

    /**
     * Every operation is a static method, so the shared instance carries no state.
     */
    public static MutualHqUtils getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final MutualHqUtils instance = new MutualHqUtils();
    }

    /**
     * 打开个股详情
     */
    public static void startStockPage(String fromModule, JSONObject params) {
        // Message 201; a null params sends nothing and reports no error.
        if (params != null) {
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(4);
            msg.setToModule("hqDispatcher");
            msg.setMsgNo("201");
            msg.setFromModule(fromModule);
            msg.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        }
    }

    /**
     * 打开自选股
     */
    public static void openOptionalHomePage(String fromModule, JSONObject params) {
        // Same envelope as startStockPage, differing only in message number 204.
        if (params != null) {
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(4);
            msg.setToModule("hqDispatcher");
            msg.setMsgNo("204");
            msg.setFromModule(fromModule);
            msg.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        }
    }

    /**
     * 打开行情首页
     */
    public static void openHqHomePage(String fromModule, JSONObject params) {
        // Message 205, sent only when params is non-null.
        if (params != null) {
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(4);
            msg.setToModule("hqDispatcher");
            msg.setMsgNo("205");
            msg.setFromModule(fromModule);
            msg.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        }
    }

    /**
     * 获取行情状态
     */
    public static void getHqState(String fromModule, JSONObject params, final ModuleCallback moduleCallback) {
        // The wrapper tolerates a null moduleCallback, so the request is still sent when the
        // caller wants no reply.
        if (params != null) {
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(4);
            msg.setToModule("hqDispatcher");
            msg.setMsgNo("233");
            msg.setFromModule(fromModule);
            msg.setParam(params.toString());

            msg.setModuleCallback(new ModuleCallback() {
                @Override
                public void onModuleMessageCallback(String s) {
                    if (moduleCallback != null) {
                        // The reply string is passed on unchanged.
                        moduleCallback.onModuleMessageCallback(s);
                    }
                }
            });
            ModuleManager.getInstance().sendModuleMessage(msg);
        }
    }

    /**
     * 打开行情设置
     */
    public static void openHqSetting(String fromModule, JSONObject params) {
        // Message 230; like the other methods that take params, it ignores null params without any
        // error.
        if (params != null) {
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(4);
            msg.setToModule("hqDispatcher");
            msg.setMsgNo("230");
            msg.setFromModule(fromModule);
            msg.setParam(params.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        }
    }

    /**
     * 打开搜索页面
     */
    public static void startStockSearchPage(Activity context) {
        // Starts the search activity directly, without the module framework, so no message number
        // applies.
        context.startActivity(
                new Intent(context, StockSearchActivityT.class));
    }

    /**
     * 打开港股页面
     */
    public static void startHKPage(Activity context) {
        // Sends message 218 with type "5" and an empty source module.
        JSONObject params = new JSONObject();
        try {
            params.put("type", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleMessage msg = new ModuleMessage();
        msg.setAction(4);
        msg.setToModule("hqDispatcher");
        msg.setMsgNo("218");
        msg.setFromModule("");
        msg.setParam(params.toString());
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * 深度行情
     */

    public static void startLevel2() {
        // Sends message 222 whose parameters are an empty object, serialized as "{}".
        ModuleMessage msg = new ModuleMessage();
        msg.setAction(4);
        msg.setToModule("hqDispatcher");
        msg.setMsgNo("222");
        msg.setFromModule("");
        msg.setParam(new JSONObject().toString());
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * 新股聚焦
     */
    public static void startNewStockPage(Activity context) {
        // Sends message 211 with openType "1" from an empty source module.
        JSONObject params = new JSONObject();
        try {
            params.put("openType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleMessage msg = new ModuleMessage();
        msg.setAction(4);
        msg.setToModule("hqDispatcher");
        msg.setMsgNo("211");
        msg.setFromModule("");
        msg.setParam(params.toString());
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * 子站通知
     */
    public static void sendHqSiteState(String type) {
        // Message 234 from "home". A null type removes the key, so the parameters serialize as
        // "{}".
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleMessage msg = new ModuleMessage();
        msg.setAction(4);
        msg.setToModule("hqDispatcher");
        msg.setMsgNo("234");
        msg.setFromModule("home");
        msg.setParam(params.toString());
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * Message 281 from "home"; isShowLevel2 travels as the given string, not as a JSON boolean.
     */
    public static void sendHqLevel2(String isShowLevel2) {
        JSONObject params = new JSONObject();
        try {
            params.put("isShowLevel2", isShowLevel2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleMessage msg = new ModuleMessage();
        msg.setAction(4);
        msg.setToModule("hqDispatcher");
        msg.setMsgNo("281");
        msg.setFromModule("home");
        msg.setParam(params.toString());
        ModuleManager.getInstance().sendModuleMessage(msg);
    }
}
