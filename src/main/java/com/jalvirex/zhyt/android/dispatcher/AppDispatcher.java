/*
 * A singleton module registers under "appDispatcher" and, when first built, also installs a global
 * ModuleManager interceptor that checks every module message, not only its own. The interceptor
 * reads "moduleLoginType" from the message's JSON param. If the user is not logged in for that
 * type, it holds the message, runs the login flow, and then sends it again with a "_success"
 * marker so that the second pass gets through. On that pass the marker is removed before delivery.
 * Messages routed to this module are then handled by number in onModuleMessage.
 */
package com.jalvirex.zhyt.android.dispatcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.zhyt.android.event.HomeEvent;
import com.jalvirex.zhyt.android.utils.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDispatcher implements IModule {
    public static final String MODULE_NAME = "appDispatcher";

    /**
     * Registration and the interceptor both live in this private constructor, so both happen once,
     * the first time getInstance loads the holder.
     */
    private AppDispatcher(){
        ModuleManager.getInstance().registerModule(this,MODULE_NAME);
        ModuleManager.getInstance().addModuleMessageInterceptor(new ModuleManager.OnModuleMessageInterceptor() {
            @Override
            public boolean onInterceptMessage(final ModuleMessage message) {
                final String param = message.getParam();
                // A message with an empty or null param is never checked for login.
                if (!TextUtils.isEmpty(param)) {
                    try {
                        final JSONObject object = new JSONObject(param);
                        // optString gives "" when the key is missing, and that empty type is still
                        // passed to checkLogin below.
                        final String loginType = object.optString("moduleLoginType");
                        //未登录时先拦截，登录后带 _success 标记重新发送
                        if (!loginType.endsWith("_success") && !LoginHelper.getInstance().checkLogin(loginType)) {
                            // The two-argument checkLogin takes a callback. A successful login and
                            // a login-type error both resend the same message object.
                            LoginHelper.getInstance().checkLogin(loginType, new LoginHelper.LoginCallBack() {
                                @Override
                                public void onLoginSuccess() {
                                    resendAfterLogin(object, loginType, message);
                                }

                                @Override
                                public void onLoginTypeError() {
                                    resendAfterLogin(object, loginType, message);
                                }
                            });
                            // Returning true stops the original delivery. Only the resent copy,
                            // which carries the marker, reaches its receiver.
                            return true;
                        }
                        // For example, "trade_success" becomes "trade", so receivers see the plain
                        // type. Note that replace removes every occurrence of the suffix.
                        if (!TextUtils.isEmpty(loginType)) {
                            object.put("moduleLoginType", loginType.replace("_success", ""));
                            message.setParam(object.toString());
                        }
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the param is not valid JSON or the put fails, the message passes
                        // through unchanged.
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The holder idiom gives lazy, thread-safe creation of the single instance through class
     * loading.
     */
    private static class TKAppMessageCenterHolder{
        private static final AppDispatcher INSTANCE = new AppDispatcher();
    }

    public static AppDispatcher getInstance(){
        return TKAppMessageCenterHolder.INSTANCE;
    }
    /**
     * sendModuleMessage passes the message through the interceptor again. The "_success" suffix
     * makes the first check false, so the message is delivered instead of being held again. The
     * message is still resent if the JSON update fails.
     */
    private void resendAfterLogin(JSONObject json, String loginType, ModuleMessage message) {
        try {
            json.put("moduleLoginType", loginType + "_success");
            message.setParam(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.getInstance().sendModuleMessage(message);
    }

    /**
     * appDispatcher 302:转发AppMessage，303:按类名启动Activity，304:首页Tab切换
     */
    @Override
    public void onModuleMessage(ModuleMessage message) {
        String json = message.getParam();
        String msgNo = message.getMsgNo();
        JSONObject param;
        try {
            param = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable param falls back to an empty object, so the optString calls below
            // return "".
            param = new JSONObject();
        }
        switch (msgNo) {
            case "301":
                String module = param.optString("moduleName");
                break;
            case "302":
                // The whole parsed param object is forwarded unchanged inside an AppMessage.
                AppMessage msg = new AppMessage(50115,param);
                MessageManager.getInstance().sendMessage(msg);
                break;
            case "303":
                //跳转到指定Activity
                try {
                    // A missing or unknown "className" throws here. The error is only logged, and
                    // no activity starts.
                    Class clz = Class.forName(param.optString("className"));
                    Activity activity = JalvirexInitializer.getInstance().getCurActivity();
                    Intent intent = new Intent(activity,clz);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "304":
                //切换首页Tab
                HomeEvent event = new HomeEvent();
                event.setEventType("tab");
                // The event carries the raw JSON string, not the parsed object.
                event.setParam(json);
                RxBus.get().post(event);
                break;
        }
    }


    /**
     * AppMessages are not handled here; this always returns null.
     */
    @Override
    public String onMessageReceive(AppMessage message) {
        return null;
    }
}
