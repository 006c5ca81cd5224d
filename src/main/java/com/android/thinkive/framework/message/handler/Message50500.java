/*
 * Forwards a call from an H5 page to another native module and relays that module's answer back
 * through the message's callback. handlerMessage reads the source, target, action, message number
 * and parameter text, then returns code 1 at once. callModule sets these on TkMoudleMsgHelper,
 * sends msgNo with param, and normalizes the asynchronous string answer into an
 * error_no/error_info/results shape before passing it on.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.ICallBack;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.framework.support.message.OnMoudleCallBack;
import com.jalvirex.framework.support.message.TkMoudleMsgHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 调用其它模块方法
 */

public class Message50500 implements IMessageHandler {

    /**
     * @param context：应用上下文对象
     * @param msg：消息参数
     * @return 返回信息
     * @description 消息处理
     */
    @Override
    public String handlerMessage(Context context, AppMessage msg) {

        // Missing keys become empty strings through optString.
        JSONObject data = msg.getContent();
        String sourceModule = data.optString("sourceModule");
        String targetModule = data.optString("targetModule");
        String action = data.optString("action");
        String param = data.optString("param");
        String msgNo = data.optString("msgNo");
        // The message's callback is used whatever its isJsCallBack value.
        callModule(sourceModule, targetModule, action, msgNo, param, msg.getCallBack());
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }


    /**
     * 调用目标模块
     *
     * @param sourceModule - 来源模块
     * @param targetModule - 目标模块
     * @param action       - 调用动作，按整数解析
     * @param msgNo        - 需要发送的消息号
     * @param param        - 需要发送到目标模块的参数
     * @param callBack     - 接受回调数据对象
     */
    private void callModule(final String sourceModule, final String targetModule, final String action, final String msgNo, String param, final ICallBack callBack) {
        // Integer.parseInt throws NumberFormatException for an empty or non-numeric action, so no
        // call is made and the exception leaves handlerMessage.
        TkMoudleMsgHelper.getInstance().setPublicParams(sourceModule, targetModule, Integer.parseInt(action)).setAsyncCallBackStr(new OnMoudleCallBack<String>() {
            @Override
            public void onCallBack(String response) {
                try {
                    // Examples: [1,2] becomes {"error_no":0,"error_info":"","results":[1,2]};
                    // {"a":1} becomes {"a":1,"error_no":0,"error_info":"","results":[{"a":1}]}; an
                    // object that already has error_no passes unchanged.
                    Object result = new JSONTokener(response).nextValue();
                    if (result instanceof JSONArray) {
                        JSONObject object = new JSONObject();
                        object.put("error_no", 0);
                        object.put("error_info", "");
                        object.put("results", result);
                        response = object.toString();
                    } else {
                        JSONObject object = new JSONObject(response);
                        if (!object.has("error_no")) {
                            object.put("error_no", 0);
                            object.put("error_info", "");
                            JSONArray array = new JSONArray();
                            array.put(result);
                            object.put("results", array);
                            response = object.toString();
                        }
                    }

                } catch (Exception e) {
                    // If parsing fails, for example on text that is neither a JSON object nor an
                    // array, the response is passed on exactly as received.
                    e.printStackTrace();
                }
                // With no callback the answer is dropped.
                if (callBack != null) {
                    callBack.callback(response);
                }
            }
        }).call(msgNo, param);
    }

}
