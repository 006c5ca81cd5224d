/*
 * Opens a QR code screen that shows the message's content text under its title. Both fields must
 * be non-empty, or the method returns error code -5027001 with a message. If starting the activity
 * throws, the title and content are sent back through the message manager's native callback
 * instead, and the method still returns code 1.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.codescan.QRCodeActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成二维码
 */
public class Message50270 implements IMessageHandler {
    private Context context;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        this.context = context;
        JSONObject content = appMessage.getContent();
        String title = content.optString("title");
        String contentString = content.optString("content");
        // optString gives an empty string for a missing key, so absent and empty fields are
        // rejected alike.
        if (contentString.isEmpty() || title.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5027001, "内容不能为空", null);
        }
        try {
            startQRCodeActivity(contentString, title);
        } catch (Throwable e) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", title);
                jsonObject.put("content", contentString);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            MessageManager.getInstance().onNativeCallback(appMessage, jsonObject);
        }

        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * 打开二维码界面
     *
     * @param content 二维码内容
     * @param title   页面标题
     */
    private void startQRCodeActivity(String content, String title) {
        // Uses the context saved by handlerMessage, so handlerMessage must run first.
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

}
