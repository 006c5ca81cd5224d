/*
 * Routes a message to a web page. If the message carries no WebView, ModuleManager sends it to a
 * web module, naming the source module when there is one. If it carries a WebView, a task posted
 * to the framework handler adds funcNo (the message id) to the content and calls the page's
 * callMessage function. In both cases the method returns code 1 without waiting for delivery.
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
public class Message50272 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        String sourceModule = appMessage.getSourceModule();
        final WebView webView = appMessage.getWebView();
        Log.d("50272 sourceModule = " + sourceModule + " appMessage content = " + appMessage.getContent());
        if (webView == null) {
            // A null or empty source module falls back to the overload that takes only the
            // message.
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
                    // When the content is null, the posted task returns without calling the page.
                    // This runs later on the handler's thread, not before the return below.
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
