/*
 * Base receiver for the Meizu push SDK that passes registration ids to ThirdPartySupportHelper and
 * turns notification taps into TKNotificationMessage callbacks. Both register callbacks forward
 * the push id, and unregistering forwards null. On a tap the SDK's own handling runs first; then
 * the self-defined content is parsed and the result, possibly null, goes to the abstract
 * onNotificationMessageClicked. Arriving messages are only logged, and the switch,
 * unregister-status, tag and alias callbacks do nothing.
 */
package com.jalvirex.im.push.meizupush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;

/**
 * 魅族
 */

public abstract class MeiZuPushMsgReceiver extends MzPushMessageReceiver {

    public static final String TAG = "MeiZuPush";

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Only logged; arriving messages are not turned into TKNotificationMessage here.
        Log.i(TAG, "flyme3 onMessage " + intent.getStringExtra("content"));
    }

    @Override
    public void onMessage(Context context, String message) {
        super.onMessage(context, message);
        Log.i(TAG, "flyme4 onMessage" + message);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        LogUtils.d(TAG, "MeiZuPush onNotificationClicked");
        super.onNotificationClicked(context, mzPushMessage);
        TKNotificationMessage tkNotificationMessage = parseMessage(mzPushMessage);
        // Called even when parsing fails, so subclasses must accept a null message.
        onNotificationMessageClicked(context, tkNotificationMessage);
    }

    @Override
    public void onRegister(Context context, String pushId) {
        Log.d(TAG, "MeiZuPush register: " + pushId);
        ThirdPartySupportHelper.getInstance().onReceivePushToken(pushId);
    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        // Forwards null whatever success says, so the helper treats the token as cleared.
        ThirdPartySupportHelper.getInstance().onReceivePushToken(null);
    }


    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        String pushId = registerStatus.getPushId();
        Log.d(TAG, "MeiZuPush onRegisterStatus: " + pushId);
        // Same forwarding as onRegister, so the helper may receive the same id from both
        // callbacks.
        ThirdPartySupportHelper.getInstance().onReceivePushToken(pushId);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    private TKNotificationMessage parseMessage(MzPushMessage mzPushMessage){
        String msgContent = mzPushMessage.getSelfDefineContentString();
        // Only text that starts with { and ends with } is tried as JSON; null or other content
        // yields null without a parse attempt.
        if (msgContent != null && msgContent.startsWith("{") && msgContent.endsWith("}")) {
            TKNotificationMessage msg = MessageEncoder.getNotificationMessageFromJson(msgContent);
            if (msg == null) {
                Log.e(TAG, "wrong message format:" + msgContent);
                return null;
            } else {
                return msg;
            }
        } else {
            LogUtils.d(TAG, "msg not in json format, ignore");
            return null;
        }
    }

    /**
     * 回调给客户端的方法 (点击)
     */
    public abstract void onNotificationMessageClicked(Context context, TKNotificationMessage tkNotificationMessage);

}
