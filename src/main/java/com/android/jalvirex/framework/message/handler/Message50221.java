/*
 * Sends an SMS to the number in the message content. sendType "0" sends it silently through
 * SendSmsHelper, and sendType "1", the default, hands it to the system SMS app. In the silent case
 * the outcome arrives later through the listener: a missing permission, success or failure each
 * become a result object. That object goes to the H5 page as message 50227 when a WebView is
 * attached, and otherwise to the message's callback. The handler itself returns success as soon as
 * the send is started.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.framework.support.message.TkSendH5MsgHelper;
import com.jalvirex.framework.support.sim.OnSendStateListener;
import com.jalvirex.framework.support.sim.SendSmsHelper;

import org.json.JSONObject;

/**
 * 发送短信功能
 */
public class Message50221 implements IMessageHandler {

    /**
     * Kept so the listener callbacks can reach the WebView of the message being handled. If this
     * instance handles another message before a callback fires, the field points at the newer
     * message.
     */
    private AppMessage appMessage;

    @Override
    public String handlerMessage(Context context, final AppMessage appMessage) {
        this.appMessage = appMessage;
        JSONObject jsonObject = appMessage.getContent();
        String telNo = jsonObject.optString("telNo");
        String content = jsonObject.optString("content");
        String paramExt = jsonObject.optString("paramExt");
        String sendType = jsonObject.optString("sendType");
        if (TextUtils.isEmpty(sendType)) {
            sendType = "1";
        }
        // An empty telNo returns -5022001 at once and nothing is sent; an empty content is passed
        // on as it is.
        if (TextUtils.isEmpty(telNo)) {
            return MessageManager.getInstance().buildMessageReturn(-5022001, "电话号码不能为空", null);
        }

        if ("0".equals(sendType)) {
            // 自动发送
            SendSmsHelper.getInstance().autoSendSMSForGetPermission(telNo, content, new OnSendStateListener() {
                @Override
                public void onNorPermiss() {
                    // Codes reported for the silent send are -5022102 for no permission, 0 for
                    // sent and -5022104 for failed.
                    JSONObject result = MessageManager.getInstance().buildMessageReturnJsonObj(-5022102, "没有短信发送权限", null);
                    if (Message50221.this.appMessage.getWebView() != null) {
                        TkSendH5MsgHelper.getInstance().sendTo(Message50221.this.appMessage.getWebView(), 50227, result);
                    } else {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(result.toString());
                        }
                    }
                }

                @Override
                public void onSucceed() {
                    JSONObject result = MessageManager.getInstance().buildMessageReturnJsonObj(0, "发送成功", null);
                    if (Message50221.this.appMessage.getWebView() != null) {
                        TkSendH5MsgHelper.getInstance().sendTo(Message50221.this.appMessage.getWebView(), 50227, result);
                    } else {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(result.toString());
                        }
                    }
                }

                @Override
                public void onFailed() {
                    JSONObject result = MessageManager.getInstance().buildMessageReturnJsonObj(-5022104, "发送失败", null);
                    if (Message50221.this.appMessage.getWebView() != null) {
                        TkSendH5MsgHelper.getInstance().sendTo(Message50221.this.appMessage.getWebView(), 50227, result);
                    } else {
                        if (appMessage.getCallBack() != null) {
                            appMessage.getCallBack().callback(result.toString());
                        }
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        } else if ("1".equals(sendType)) {
            // 使用系统发送短信
            SendSmsHelper.getInstance().systemSendSMSForResult(JalvirexInitializer.getInstance().getCurActivity(), telNo, content, paramExt);
        }
        // With sendType "1", whatever the system app reports is left to SendSmsHelper together
        // with paramExt. sendType values other than "0" and "1" send nothing but still return
        // success.
        return MessageManager.getInstance().buildMessageReturn(1, null, null);
    }

}
