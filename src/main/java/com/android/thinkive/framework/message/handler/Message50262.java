/*
 * Delivers a message to a web page. When no WebView is attached, it hands the message to
 * ModuleManager, naming the source module when one is set. When a WebView is attached, it posts a
 * task that adds funcNo (the message id) to the content and calls the page's callMessage function
 * with it. Either way it returns code 1 without waiting for delivery.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.Log;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息带webview时在该webview里执行，否则交给ModuleManager发送到web模块
 */
public class Message50262 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        String sourceModule = appMessage.getSourceModule();
        final WebView webView = appMessage.getWebView();
        Log.d("50262 sourceModule = " + sourceModule + " appMessage content = " + appMessage.getContent());
        if (webView == null) {
            // An empty or null source module uses the overload that takes no module name.
            if (TextUtils.isEmpty(sourceModule)) {
                ModuleManager.getInstance().sendMessageByWebModule(appMessage);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(sourceModule, appMessage);
            }
        } else {
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    final JSONObject params = appMessage.getContent();
                    // A null content ends the task without touching the page. The check runs on
                    // the handler's thread, after this method has returned.
                    if (params == null) {
                        return;
                    }
                    try {
                        params.put("funcNo", appMessage.getMsgId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:callMessage(" + params.toString() + ")");
                }
            });
        }

        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
