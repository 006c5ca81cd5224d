/*
 * Starts a phone call to the number in the message content. callType "0", the default when it is
 * empty, opens the system dialer with the number filled in. callType "1" places the call directly,
 * first asking for CALL_PHONE if that permission is not held. Any other callType does nothing.
 * Every path except an empty number returns success immediately, whatever the user does
 * afterwards.
 */
package com.android.jalvirex.framework.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;

import java.util.List;

import org.json.JSONObject;

/**
 * 电话功能
 */
public class Message50220 implements IMessageHandler {

    /**
     * Shared between the direct paths and the permission callback, which assigns it later when the
     * grant arrives. Each call replaces the previous intent.
     */
    Intent callIntent = null;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject jsonObject = appMessage.getContent();
        String telNo = jsonObject.optString("telNo");
        String callType = jsonObject.optString("callType");
        if (TextUtils.isEmpty(callType)) {
            // 默认打开拨号页面
            callType = "0";
        }

        if (TextUtils.isEmpty(telNo)) {
            // optString yields "" for a missing key, so an absent or empty telNo is rejected with
            // -5022001 before any intent is built.
            return MessageManager.getInstance().buildMessageReturn(-5022001, "电话号码不能为空", null);
        }
        final Uri uri = Uri.parse("tel:" + telNo);
        final Context finalContext = context;
        if ("0".equals(callType)) {
            // 打开系统拨号页面
            callIntent = new Intent(Intent.ACTION_DIAL, uri);
            // NEW_TASK is added because the context passed in need not be an Activity.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finalContext.startActivity(callIntent);
        } else if ("1".equals(callType)) {
            // 直接拨打电话
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            if (TKPermission.isGranted("android.permission.CALL_PHONE", activity)) {
                callIntent = new Intent(Intent.ACTION_CALL, uri);
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finalContext.startActivity(callIntent);
            } else {
                // The request is asynchronous, so the call is placed only in onGrant. A denial
                // leaves the user without a call, while the message has already reported success.
                TKPermission.with(activity)
                        .permissions(new String[]{"android.permission.CALL_PHONE"})
                        .request(new IPermissionCallback() {
                            @Override
                            public void onGrant() {
                                callIntent = new Intent(Intent.ACTION_CALL, uri);
                                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                finalContext.startActivity(callIntent);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {

                            }

                            @Override
                            public void needShowRationale(final List<String> permissions) {
                            }
                        });

            }
        }
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }
}
