/*
 * Forwards a message either to a module or into the calling web page. With no WebView,
 * ModuleManager delivers it, to the named source module when one is given and by its default
 * routing when not. With a WebView, the message content gets a funcNo entry and is passed to the
 * page's callMessage JS function on the framework handler. Success is returned at once, before the
 * delivery runs.
 */
package com.android.jalvirex.framework.message.handler;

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
 * 将消息发送至某一个模块
 *
 */
public class Message50111 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        final String sourceModule = appMessage.getSourceModule();
        final WebView webView = appMessage.getWebView();
        Log.d("50111 sourceModule = " + sourceModule + " appMessage content = " + appMessage.getContent());
        // With no page attached, the message goes through the module layer instead of JS.
        if (null == webView) {
            if (TextUtils.isEmpty(sourceModule)) {
                ModuleManager.getInstance().sendMessageByWebModule(appMessage);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(sourceModule, appMessage);
            }
        } else {
            // The JS call runs later on the handler, so this method returns before the page
            // receives anything.
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    JSONObject messageContent = appMessage.getContent();
                    // Null content is dropped without calling the page.
                    if (messageContent == null) {
                        return;
                    }
                    try {
                        // funcNo is set to the message id and replaces any funcNo already in the
                        // content.
                        messageContent.put("funcNo", appMessage.getMsgId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // For example, content {"a":1} with message id 7 gives
                    // javascript:callMessage({"a":1,"funcNo":7}).
                    String execJS = "javascript:callMessage(" + messageContent.toString() + ")";
                    webView.loadUrl(execJS);
                }
            });
        }
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
