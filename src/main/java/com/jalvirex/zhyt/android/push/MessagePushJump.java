/*
 * Installs a click handler on the push message list UI that tries to open an in-app module page
 * for the clicked message and reports whether it did. Text, list-text and template messages all go
 * through jumpFromMessage. That method only acts when the action type is "custom", and then reads
 * action_ext_value from the message's JSON ext. Image (rich text) messages first try the tapped
 * entry of their JSON array through jumpFromListItem, and fall back to jumpFromMessage when that
 * entry opens nothing. The boolean each handler returns goes back to the list provider.
 */
package com.jalvirex.zhyt.android.push;

import android.text.TextUtils;

import com.jalvirex.im.push.message.ListTextMessageBean;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.im.push.message.RichtxtMessageBean;
import com.jalvirex.im.push.message.TemplateMessageBean;
import com.jalvirex.im.push.message.TextMessageBean;
import com.jalvirex.zhyt.android.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;
import jalvirex.com.push_ui_lib.provider.lisenter.OnMsgItemCilckLisenter;

public class MessagePushJump {

    /**
     * Registers the listener on the provider's shared instance, so clicks only route here after
     * this has run.
     */
    public static void initMessagePushJump() {
        PushMsgItemViewProvider.getInstance().setOnMsgItemClickLisenter(new OnMsgItemCilckLisenter() {

            @Override
            public boolean onListTxtMsgItemCilck(ListTextMessageBean msg) {
                return jumpFromMessage(msg);
            }

            @Override
            public boolean onTxtMsgItemCilck(TextMessageBean msg) {
                return jumpFromMessage(msg);
            }

            @Override
            public boolean onImgMsgItemCilck(RichtxtMessageBean msg,int position) {
                // The tapped position indexes into the JSON array held in the message body. Only
                // when that entry yields no jump are the message-level action fields tried.
                boolean isJump =  jumpFromListItem(msg.getMsg(),position);
                if (!isJump) {
                    isJump = jumpFromMessage(msg);
                }
                return isJump;
            }

            @Override
            public boolean onTemplateMsgItemCilck(TemplateMessageBean msg) {
                return jumpFromMessage(msg);
            }

        });
    }
    /**
     * @Description: 推送图文消息列表项点击跳转
     * @param: msg json格式文本
     * @param: position 列表项位置
     * @return: boolean 是否成功跳转
     */
    private static boolean jumpFromListItem(String msg,int position) {
        boolean isJumpSucess = false;
        try {
            Object json = new JSONTokener(msg).nextValue();
            if (json instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) json;
                if (jsonArray.length() > 0) {
                    // optJSONObject returns null for a position outside the array, so the
                    // optString call below throws a NullPointerException; the catch turns that
                    // into a false result.
                    JSONObject jsonObj = jsonArray.optJSONObject(position);
                    String itemType = jsonObj.optString("itemType");
                    // A non-empty itemType other than "custom" counts as handled and returns true
                    // without opening anything here. An empty type or "custom" falls through to
                    // itemExt; for example, {"itemType":"custom","itemExt":"X"} passes "X" to
                    // openModulePage.
                    if (!TextUtils.isEmpty(itemType) && !"custom".equals(itemType)) {
                        isJumpSucess = true;
                    }else {
                        String itemExt = jsonObj.optString("itemExt");
                        if (!TextUtils.isEmpty(itemExt)) {
                            isJumpSucess = CommonUtils.openModulePage(itemExt);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isJumpSucess;
    }

    private static boolean jumpFromMessage(MessageBean msg) {
        boolean isJumpSucess = false;
        String action_type = msg.getAction_type();
        // Any other action type, including null, returns false at once.
        if ("custom".equals(action_type)) {
            String ext = msg.getExt();
            if (!TextUtils.isEmpty(ext)) {
                try {
                    Object json = new JSONTokener(ext).nextValue();
                    if (json instanceof JSONObject) {
                        String action_ext_value = ((JSONObject) json).optString("action_ext_value");
                        if (!TextUtils.isEmpty(action_ext_value)) {
                            isJumpSucess =  CommonUtils.openModulePage(action_ext_value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isJumpSucess;
    }

}
