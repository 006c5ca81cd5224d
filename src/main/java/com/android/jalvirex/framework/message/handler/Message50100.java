/*
 * Marks the calling WebView as fully loaded the first time this message arrives, then tells its
 * registered listeners on the framework handler. Without a WebView it returns null. Later calls
 * for a WebView already marked complete return success without notifying again.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;

import org.json.JSONArray;

/**
 * moduleName对应的模块或自己从载完毕
 *
 */
public class Message50100 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        String moduleName = null;
        if (appMessage.getWebView() == null) {
            Log.w("appMessage.getWebView() == null");
            return null;
        }
        moduleName = appMessage.getContent().optString("moduleName");


        boolean isTemWebView = TextUtils.isEmpty(appMessage.getWebView().getWebViewName());
        // Already flagged as complete, so listeners were notified before and are not notified a
        // second time.
        if (appMessage.getWebView().isLoadComplete()) {
            //  判断数否已经加载完毕
            return MessageManager.getInstance().buildMessageReturn(1, null, new JSONArray());
        }
        // The flag is set before the notification is posted, so a repeated message that arrives
        // before the post runs takes the early return above.
        appMessage.getWebView().setIsLoadComplete(true);
        // 通知注册过需要监听模块加载完毕的页面
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                appMessage.getWebView().notifyAllListener();
            }
        });
        return MessageManager.getInstance().buildMessageReturn(1, null, new JSONArray());
    }
}
