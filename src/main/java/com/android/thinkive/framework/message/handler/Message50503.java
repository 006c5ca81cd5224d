/*
 * Registers a listener for a named local broadcast and, each time that broadcast arrives, passes
 * its parameters tagged with callbackFuncNo back through the stored callback. handlerMessage
 * rejects an empty notification name with -5050301 and an empty callback function number with
 * -5050302; otherwise it registers the listener and returns code 1.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.ICallBack;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.message.TkLocalBroadcastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message50503 implements IMessageHandler {
    /**
     * The listener reads this field when a broadcast arrives, not at registration, so a later
     * message on the same instance that sets a callback changes where earlier listeners deliver.
     * While null, broadcasts are dropped.
     */
    private ICallBack callBack;
    /**
     * @description 注册本地通知监听，收到通知时回调H5
     */
    @Override
    public String handlerMessage(Context context, AppMessage msg) {
        JSONObject data = msg.getContent();
        String notiName = data.optString("notiName");
        final String callbackFuncNo = data.optString("callbackFuncNo");
        // callBack is set only when isJsCallBack is "1"; otherwise any earlier value is kept.
        if(!TextUtils.isEmpty(msg.getIsJsCallBack())){
            if("1".equals(msg.getIsJsCallBack())){
                callBack = msg.getCallBack();
            }
        }
        if(TextUtils.isEmpty(notiName)){
           return  MessageManager.getInstance().buildMessageReturn(-5050301, "通知名称不能为空", null);
        }
        if(TextUtils.isEmpty(callbackFuncNo)){
            return  MessageManager.getInstance().buildMessageReturn(-5050302, "H5回调函数功能号不能为空", null);
        }

        // Each call registers another listener, so repeated messages for the same name deliver
        // each broadcast once per registration.
        TkLocalBroadcastManager.getInstance().registerListener(new String[]{notiName}, new TkLocalBroadcastManager.OnBroadcastListener() {
            @Override
            public void onBroadcastMessage(Context context, String notiName, JSONObject params) {
                try {
                    // Null params are replaced by an empty object so callbackFuncNo can still be
                    // sent alone.
                    if(params == null){
                        params = new JSONObject();
                    }
                    params.put("callbackFuncNo",callbackFuncNo);
                    if(callBack != null){
                        JSONArray dataArray = new JSONArray();
                        dataArray.put(params);
                        // The parameters are wrapped in an array under status 0, matching the
                        // other handlers' callback replies.
                        String result = MessageManager.getInstance().buildMessageReturn(0, null, dataArray);
                        callBack.callback(result);
                    }
                } catch (JSONException e) {
                }

            }
        });

        return  MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

}
