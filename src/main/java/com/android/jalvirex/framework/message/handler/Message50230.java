/*
 * Opens a share dialog with the title, content, link and image taken from the message body and
 * reports each platform outcome to the requesting page. Messages whose source module is
 * "TKDefault" carry their values as JSON text in "content", under a "param" object, and those
 * values replace the top-level ones. If content ends up empty, error -5023002 is returned.
 * Otherwise the dialog is shown, code 1 is returned, and later results go through shareCallback to
 * whatever appMessage is stored on the instance at that time.
 */
package com.android.jalvirex.framework.message.handler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.framework.support.share.interfaces.ShareCallback;
import com.jalvirex.framework.support.share.util.ShareAppUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Message50230 implements IMessageHandler {

    private Activity activity;
    private AppMessage appMessage;
    private String moduleName;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.appMessage = appMessage;
        JSONObject msgBody = appMessage.getContent();
        moduleName = msgBody.optString("moduleName", "");
        String shareTypeList = msgBody.optString("shareTypeList", "");
        String title = msgBody.optString("title", "");
        String content = msgBody.optString("content", "");
        String link = msgBody.optString("link", "");
        String imgUrl = msgBody.optString("imgUrl", "");

        // Example: content '{"param":{"content":"hi","linkUrl":"u"}}' gives content "hi", link
        // "u", and empty title and imgUrl. A missing "param" makes all four empty. Text that is
        // not JSON is logged and the top-level values are kept.
        if (TextUtils.equals("TKDefault", appMessage.getSourceModule())) {
            try {
                JSONObject paramObj = new JSONObject(msgBody.optString("content", ""));
                JSONObject object = paramObj.optJSONObject("param");
                if (object == null) {
                    object = new JSONObject();
                }
                content = object.optString("content", "");
                link = object.optString("linkUrl", "");
                title = object.optString("title", "");
                imgUrl = object.optString("imgUrl", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The check comes after the TKDefault override, so a param without "content" also fails
        // here.
        if (content.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5023002, "分享内容不能为空", null);
        }

        ShareAppUtil.showShareDilog(activity, title, content, link, imgUrl, shareCallback);
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

    /**
     * Flag "1" is sent only on completion; error and cancel both send "0". shareType carries the
     * platform's name, and info is always empty.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            sendShareResult(platform.getName(), "0", "");
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("onComplete " + platform.getName());
            sendShareResult(platform.getName(), "1", "");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.d("onCancel " + platform.getName());
            sendShareResult(platform.getName(), "0", "");
        }

    };

    /**
     * 发送分享结果，通知前端
     */
    private void sendShareResult(String shareType, String flag, String info) {
        // A put failure is logged and the object is still sent, possibly without some fields.
        JSONObject map = new JSONObject();
        try {
            map.put("shareType", shareType);
            map.put("flag", flag);
            map.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply targets the stored appMessage, so a newer message handled by the same instance
        // receives the results instead.
        MessageManager.getInstance().onJsAsynCallback(appMessage, map);
    }
}
