/*
 * Checks whether a gesture lock has been set and, if so, starts verifying it, then relays the
 * outcome to the WebView that carried the request. handlerMessage reads the account, image,
 * allowed error count and lock time from the content. It saves the account and lockSenconds to
 * preferences, configures the shared GestureLockManager and registers gestureListener. Listener
 * events become JSON messages: verification results go under id 50265 with flag "3", and the
 * forget-password or use-other-account choices go under id 50262 with type "0" or "1".
 * sendToWebView delivers each one by calling the page's callMessage.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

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
 * 查询是否有手势密码，有的话验证手势密码
 */
public class Message50261 implements IMessageHandler {
    private Context context;
    private WebView webView;
    private String moduleName;
    private String style;
    private String account;
    /**
     * Kept as text, and parsed to an int only when it is non-empty.
     */
    private String errorNum;
    private String lockSeconds;
    private String userImage;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        this.context = context;
        JSONObject content = appMessage.getContent();
        webView = appMessage.getWebView();
        moduleName = content.optString("moduleName");
        account = content.optString("account");
        style = content.optString("style");
        userImage = content.optString("userImage");
        errorNum = content.optString("mErrorNum");
        // The content keys read here must match the sender's exactly, and "lockSenconds" is reused
        // as the preference key below.
        lockSeconds = content.optString("lockSenconds");

        PreferencesUtil.putString(context, "account", account);
        PreferencesUtil.putString(context, "lockSenconds", lockSeconds);

        GestureLockManager gestureLockManager = GestureLockManager.getInstance(context);
        gestureLockManager.setAccountName(account);
        gestureLockManager.setGestureListener(gestureListener);
        gestureLockManager.setUserImage(userImage);
        if (!TextUtils.isEmpty(errorNum)) {
            // A non-numeric errorNum makes Integer.parseInt throw NumberFormatException, and this
            // method does not catch it.
            gestureLockManager.setMaxVerifyCount((Integer.parseInt(errorNum)));
        }
        //如果设置过手势密码则跳验证手势密码
        if (gestureLockManager.getPatternLockState().equals("1")) {
            gestureLockManager.startVerifyPatternLock(false);
        }

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    private GestureLockManager.GestureListener gestureListener = new GestureLockManager.GestureListener() {
        @Override
        public void setPatternLockSucceed() {
        }

        @Override
        public void setPatternLockFailed() {
        }

        @Override
        public void onVerifySucceed() {
            // Success sends result "0" and failure sends result "-1", both with flag "3".
            sendResultMessage("0", "3");
        }

        @Override
        public void onVerifyFailed() {
            sendResultMessage("-1", "3");
        }

        @Override
        public void onClickForgetPassword() {
            sendTypeMessage("0");
        }

        @Override
        public void onClickUseOtherAccount() {
            sendTypeMessage("1");
        }

        @Override
        public void onModifyGestureLock(boolean isModifySucceed) {
        }

        @Override
        public void onCancelGestureLock(boolean isCancelSucceed) {
        }
    };

    /**
     * 给web页面发送成功或者失败
     */
    private void sendResultMessage(String result, String flag) {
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

    /**
     * 给web页面发送切换还是忘记手势密码的通知
     */
    private void sendTypeMessage(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppMessage sendAM = new AppMessage(50262, json);
        sendToWebView(sendAM);
    }

    /**
     * Calls loadUrl directly on the calling thread rather than posting to the framework handler.
     * It returns without sending when the WebView or the content is null, and a failed funcNo put
     * still sends.
     */
    private void sendToWebView(AppMessage appMessage) {
        if (webView == null) {
            Log.e("gesture webview is null !!! don't send message!");
            return;
        }
        final AppMessage sendAppMessage = appMessage;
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
}
