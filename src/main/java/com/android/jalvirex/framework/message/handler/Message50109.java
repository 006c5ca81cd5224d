/*
 * Opens the url from the message content in whatever app handles ACTION_VIEW for it, such as the
 * system browser. A missing or empty url returns an error code and launches nothing.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

/**
 * 启动系统浏览器打开url地址
 *
 */
public class Message50109 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        String url = appMessage.getContent().optString("url");
        // optString gives "" for a missing key, so an absent url and an empty url both fail here.
        if (TextUtils.isEmpty(url)) {
            return MessageManager.getInstance().buildMessageReturn(-5010901, "网页地址不能为空", null);
        }
        openUrl(context, url);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    private void openUrl(Context context, String url) {
        Intent intent = new Intent();
        //指定intent的action为android.intent.action.VIEW
        intent.setAction(Intent.ACTION_VIEW);
        //指定intent要启动的网页地址
        intent.setData(Uri.parse(url));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
