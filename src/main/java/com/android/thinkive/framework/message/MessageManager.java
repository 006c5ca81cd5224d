package com.android.thinkive.framework.message;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugin bus's front: sends an AppMessage through MessageService and builds the replies
 * {"error_no", "error_info", "results"} that plugins return and call back with.
 */
public class MessageManager {

    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public static MessageManager getInstance(Context context) {
        return getInstance();
    }

    /** Runs the message's plugin (or module) and returns its reply JSON. */
    public String sendMessage(AppMessage message) {
        return MessageService.getInstance().dispatchMessage(message);
    }

    public JSONObject buildMessageReturnJsonObj(int errorNo, String errorInfo, JSONArray results) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("error_no", String.valueOf(errorNo));
            reply.put("error_info", errorInfo == null ? "" : errorInfo);
            if (results != null) {
                reply.put("results", results);
            }
        } catch (JSONException e) {
            Log.e("build reply failed", e);
        }
        return reply;
    }

    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        return buildMessageReturnJsonObj(errorNo, errorInfo, results).toString();
    }

    private static boolean isJsCallBack(AppMessage message) {
        return "1".equals(message.getIsJsCallBack());
    }

    /** The asynchronous result for a native sender (one that asked for no H5 callback). */
    public void onNativeCallback(AppMessage message, JSONObject result) {
        if (message != null && !isJsCallBack(message) && message.getCallBack() != null) {
            message.getCallBack().callback(result);
        }
    }

    /**
     * The asynchronous result for an H5 sender: through the message's callback, or else straight
     * to its page as callMessageByFlowNo(flowNo, result).
     */
    public void onJsAsynCallback(final AppMessage message, final JSONObject result) {
        if (message == null || !isJsCallBack(message)) {
            return;
        }
        if (message.getCallBack() != null) {
            message.getCallBack().callback(result);
            return;
        }
        final MyWebView webView = message.getWebView();
        if (webView != null) {
            JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:callMessageByFlowNo(" + JSONObject.quote(String.valueOf(message.getFlowNo()))
                            + "," + (result == null || TextUtils.isEmpty(result.toString()) ? "{}" : result) + ")");
                }
            });
        }
    }
}
