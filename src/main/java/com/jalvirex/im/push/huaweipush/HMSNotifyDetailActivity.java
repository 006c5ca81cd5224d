/*
 * Handles a tap on a pushed notification by pulling the message out of the launching URI and
 * rebroadcasting it, with no screen of its own. onCreate takes the URI as text and cuts out the
 * JSON array after the extras query key. It hands that array to parseExtrasMessage to build a
 * TKNotificationMessage, and passes any result to TKPushBroadCastUtils under PUSH_CLICK_ACTION.
 * Every path ends in finish, so the activity closes whatever the input.
 */
package com.jalvirex.im.push.huaweipush;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.TKPushBroadCastUtils;

import org.json.JSONArray;

/**
 * 华为点击通知栏之后跳入该Activity,解析extras参数后发送点击广播并关闭
 */

public class HMSNotifyDetailActivity extends Activity {

    /**
     * Action that the parsed click message is broadcast under.
     */
    public static final String PUSH_CLICK_ACTION = "com.huawei.android.push.intent.CLICK";
    /**
     * HuaweiPushMessageReceiver resolves this URI inside the app to decide whether this activity
     * is present to take over click handling.
     */
    public static final String DETAIL_URI = "tkapp://push.im.pushvendor.example/hmsnotify_detail";

    private static final String TAG = "huaweiNotifyDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri;
        Intent intent = getIntent();
        uri = intent.getData();
        LogUtils.d(TAG, "HMSNotifyDetailActivit启动");

        String extraString = "";
        String extrasArray = "";
        if (uri != null) {
            //获取extras字段值
            extraString = uri.toString();
            //判定extras字段值是否有内容
            if (extraString.contains("?extras=[{")) {
                // Adding 8 skips the eight characters of "?extras=", so the cut starts at the
                // array's bracket: for ...?extras=[{"k":1}] the result is [{"k":1}]. Anything
                // after the array stays in the string and makes the JSON parse below fail.
                extrasArray = extraString.substring(extraString.indexOf("?extras=[{") + 8, extraString.length());

                if (extrasArray != null) {
                    TKNotificationMessage tkNotificationMessage = parseExtrasMessage(extrasArray);

                    if (tkNotificationMessage != null) {
                        TKPushBroadCastUtils.sendExtrasMsgBroadcast(this, HMSNotifyDetailActivity.PUSH_CLICK_ACTION, tkNotificationMessage);
                        LogUtils.d(TAG, "sendExtrasMsgBroadcast:" + tkNotificationMessage.getStateActionValue());
                    }
                } else {
                    LogUtils.d(TAG, "hms_extras_arr = null");
                }
            } else {
                LogUtils.d(TAG, "data on contains ?extras=[{");
            }
        } else {
            LogUtils.d(TAG, "onCreate: data == null");
        }
        // Reached on every branch, so the activity closes at once even when nothing was sent.
        this.finish();
    }

    private TKNotificationMessage parseExtrasMessage(String msgContent) {
        String extraMsg = null;
        try {
            // Only the first array element is used; for an object element getString returns its
            // JSON text, which is what the brace check below expects. A parse error is logged and
            // leaves extraMsg null, so null is returned.
            JSONArray jsonArray = new JSONArray(msgContent);
            extraMsg = jsonArray.getString(0);
        } catch (Exception e) {
            LogUtils.e(TAG, "get extra msg fail :" + e);
        }

        if (extraMsg != null && extraMsg.startsWith("{") && extraMsg.endsWith("}")) {
            TKNotificationMessage msg = MessageEncoder.getNotificationMessageFromJson(extraMsg);
            if (msg == null) {
                LogUtils.e(TAG, "wrong message = null." + extraMsg);
                return null;
            } else {
                return msg;
            }
        } else {
            LogUtils.d(TAG, "msg not in json format, ignore");
            return null;
        }
    }
}
