/*
 * Forwards a message's JSON content to the H5 page by calling the page's callMessage function in
 * its WebView. The work is posted to the main-thread handler, which tags the content with the
 * message id as funcNo and runs it as a javascript: URL. The handler returns success straight
 * away, before the page receives anything.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将消息内容转发给H5页面
 */
public class Message50212 implements IMessageHandler {

    @Override
    public String handlerMessage(final Context context, final AppMessage appMessage) {
        Log.d("50212 appMessage content = " + appMessage.getContent());
        final WebView webView = appMessage.getWebView();
        // Taken before posting so the later log shows how long the message waited in the handler
        // queue before it was sent.
        final long startTime = System.currentTimeMillis();
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = appMessage.getContent();
                // Null content sends nothing, although the caller has already been told success.
                if (jsonObject == null) {
                    return;
                }
                try {
                    jsonObject.put("funcNo", appMessage.getMsgId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("50212 send use time = " + (System.currentTimeMillis() - startTime));
                if (webView != null) {
                    webView.loadUrl("javascript:callMessage(" + jsonObject.toString() + ")");
                }
            }
        });
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
