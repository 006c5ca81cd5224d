/*
 * Delivers a message's content to web code. With no WebView attached, ModuleManager sends it to a
 * web module, either the named source module or the default one. With a WebView, a posted task
 * calls the page's JS function callMessage with the content plus funcNo set to the message id.
 * Code 1 is returned before the delivery happens.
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

public class Message50232 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        final String sourceModule = appMessage.getSourceModule();
        final WebView webView = appMessage.getWebView();
        Log.d("50232 sourceModule = " + sourceModule + " appMessage content = " + appMessage.getContent());
        if (webView == null) {
            // A null or empty source module uses the overload that takes no module name.
            if (TextUtils.isEmpty(sourceModule)) {
                ModuleManager.getInstance().sendMessageByWebModule(appMessage);
            } else {
                ModuleManager.getInstance().sendMessageByWebModule(sourceModule, appMessage);
            }
        } else {
            // Posting runs the JS call on the framework handler rather than on the caller's
            // thread.
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    JSONObject content = appMessage.getContent();
                    // With null content nothing is loaded, and no error is reported.
                    if (content == null) {
                        return;
                    }
                    try {
                        // This changes the message's own content object; e.g. content {"flag":"1"}
                        // becomes {"flag":"1","funcNo":…} with the message id.
                        content.put("funcNo", appMessage.getMsgId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // JSON text is a valid JS object literal, so the content is passed straight in
                    // as callMessage's argument.
                    webView.loadUrl("javascript:" + "callMessage" + "(" + content.toString() + ")");
                }
            });
        }

        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
