/*
 * Opens the cancel, set or modify gesture-lock screen according to the message's flag, then
 * reports events to the requesting WebView. handlerMessage stores the WebView and flag in fields
 * and records the account in preferences and on the shared GestureLockManager. It then picks the
 * manager call by flag. gestureListener turns manager events into JSON: outcomes become message
 * 50265 carrying result and the stored flag, and the forget-password or other-account choices
 * become message 50262 with type "0" or "1". sendToWebView posts each message to the framework
 * handler, which calls the page's callMessage.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.gesturelock.GestureLockManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：显示手势密码设置取消修改窗口
 */
public class Message50264 implements IMessageHandler {
    private WebView webView;
    private String style;
    /**
     * Read by the listener when an event fires, so each result carries the flag of the most recent
     * request.
     */
    private String flag;
    private String account;
    private String userImage;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        webView = appMessage.getWebView();
        flag = content.optString("flag");
        account = content.optString("account");
        style = content.optString("style");
        userImage = content.optString("userImage");
        // Passed as given to the cancel and modify calls, while the set call does not receive it.
        String isCanBack = content.optString("isCanBack");
        GestureLockManager gestureLockManager = GestureLockManager.getInstance(context);
        gestureLockManager.setAccountName(account);
        PreferencesUtil.putString(context, "account", account);
        //头像处理
        gestureLockManager.setUserImage(userImage);
        // Flag "0" cancels, "1" sets and "2" modifies. An empty or other flag opens nothing but
        // still returns code 1.
        if (!TextUtils.isEmpty(flag)) {
            if ("0".equals(flag)) {
                gestureLockManager.cancelGestureLock(gestureListener, isCanBack, null, style);
            } else if ("1".equals(flag)) {
                gestureLockManager.setGestureLock(gestureListener);
            } else if ("2".equals(flag)) {
                gestureLockManager.modifyGestureLock(gestureListener, isCanBack, null, style);
            }
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private GestureLockManager.GestureListener gestureListener = new GestureLockManager.GestureListener() {
        @Override
        public void setPatternLockSucceed() {
            sendResult("0", flag);
        }

        @Override
        public void setPatternLockFailed() {
            sendResult("-1", flag);
        }

        @Override
        public void onVerifySucceed() {

        }

        @Override
        public void onVerifyFailed() {
            sendResult("-1", flag);
        }

        @Override
        public void onClickForgetPassword() {
            sendTypeMessage("0");
        }

        @Override
        public void onClickUseOtherAccount() {
            sendTypeMessage("1");
        }

        // Only a successful modify or cancel is reported, and a failed one sends nothing from
        // here.
        @Override
        public void onModifyGestureLock(boolean isModifySucceed) {
            if (isModifySucceed) {
                sendResult("0", flag);
            }
        }

        @Override
        public void onCancelGestureLock(boolean isCancelSucceed) {
            if (isCancelSucceed) {
                sendResult("0", flag);
            }
        }
    };

    /**
     * The null checks run inside the posted task, so they see the webView field as it is when the
     * task runs. A null webView logs an error and drops the message.
     */
    private void sendToWebView(AppMessage appMessage) {
        final AppMessage sendAppMessage = appMessage;
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    Log.e("gesture webview is null !!! don't send message!");
                    return;
                }

                final JSONObject params = sendAppMessage.getContent();
                if (params == null) {
                    return;
                }
                try {
                    params.put("funcNo", sendAppMessage.getMsgId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:callMessage(" + params.toString() + ")");
            }
        });
    }

    /**
     * Example: a successful set with flag "1" sends result "0" and flag "1" under message id
     * 50265.
     */
    private void sendResult(String result, String flag) {
        Log.e("send 50265 result = " + result + " flag = " + flag);
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppMessage sendAM = new AppMessage(50265, json);
        sendToWebView(sendAM);
    }

    private void sendTypeMessage(String type) {
        Log.e("send 50262 type = " + type);
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppMessage sendAM = new AppMessage(50262, json);
        sendToWebView(sendAM);
    }
}
