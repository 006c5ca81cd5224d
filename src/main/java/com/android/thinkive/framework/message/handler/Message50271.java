package com.android.thinkive.framework.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.PluginTempActivity;
import com.android.thinkive.framework.message.TkCallbackManager;

import java.util.Map;

import org.json.JSONObject;

public class Message50271 implements IMessageHandler {
    /**
     * The request code of the temporary activity started below, which opens the scan screen.
     */
    public static final int REQUEST_CODE = 50271;

    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        //判断传入的context是否为Activity
        boolean isActivity = context instanceof Activity;

        //注册回调并跳转临时Activity
        if (isActivity) {
            // The listener reads the "result" extra and answers the incoming appMessage with
            // {"content": ...}, to a native or an H5 sender. A failed put is ignored.
            String callbackId = TkCallbackManager.getInstance().register(new TkCallbackManager.OnCallbackListener<Intent>() {
                @Override
                public void onCallback(Intent data, Map extendData) {
                    String result = data.getExtras().getString("result");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("content", result);
                    } catch (Exception e) {
                    }

                    MessageManager.getInstance().onNativeCallback(appMessage, jsonObject);
                    MessageManager.getInstance().onJsAsynCallback(appMessage, jsonObject);
                }
            });
            // The temporary activity receives msgId 50271 and the callbackId returned by register.
            Intent intent = new Intent(context, PluginTempActivity.class);
            intent.putExtra("msgId", 50271);
            intent.putExtra("callbackId", callbackId);

            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        }

        // Returns 1 even when context is not an Activity, in which case nothing is started and no
        // listener is registered.
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

}
