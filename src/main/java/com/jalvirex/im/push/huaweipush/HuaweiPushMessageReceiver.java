/*
 * Base receiver for the Huawei push SDK that forwards registration tokens and turns notification
 * taps into TKNotificationMessage callbacks for a subclass. onToken hands every token, even null,
 * to ThirdPartySupportHelper. onEvent dismisses the tapped notification, then reads the pushMsg
 * extra. It parses that extra and calls the abstract onNotificationMessageClicked only when no
 * activity in the app answers HMSNotifyDetailActivity.DETAIL_URI; when one does, the click is left
 * to that activity. onToken and onEvent are final, so subclasses only supply the click handler.
 */
package com.jalvirex.im.push.huaweipush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.im.push.tkpush.IPushMessageClickReceiver;

import java.util.List;

import org.json.JSONArray;

/**
 * 华为推送消息接收器
 */

public abstract class HuaweiPushMessageReceiver extends PushReceiver implements IPushMessageClickReceiver {

    private static final String TAG = "TKHuaweiPushReceiver";

    @Override
    public final void onToken(Context context, String token, Bundle extras) {
        if(token!=null){
            LogUtils.d(TAG, "huawei push register success");
        }else{
            LogUtils.e(TAG, "huawei push register fail");
        }
        // Called even when token is null, so the helper learns of a failed registration as a null
        // token.
        ThirdPartySupportHelper.getInstance().onReceivePushToken(token);
    }

    @Override
    public final void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id reads as 0, which means there is no notification to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
            String pushMsg = extras.getString("pushMsg");

            LogUtils.d(TAG, "Receive huawei push");

            // When an activity answers DETAIL_URI the click is left to it; otherwise the message
            // is parsed here. The subclass callback receives null if parsing fails.
            if (!isDetailActivityAvailable(context)) {
                TKNotificationMessage tkNotificationMessage = parseExtrasMessage(pushMsg);
                onNotificationMessageClicked(context, tkNotificationMessage);
                LogUtils.d(TAG, "Receive huawei push extras msg： "
                        + (tkNotificationMessage != null ? tkNotificationMessage.getStateActionValue() : null));
            }
        }
        // The SDK's own handling runs for every event, after the click work above.
        super.onEvent(context, event, extras);
    }

    /**
     * 判断HMSNotifyDetailActivity 是否可用
     */
    private boolean isDetailActivityAvailable(Context context) {
        // Both the category and the package are set to the app's package name, so only an activity
        // of this app that declares that category and URI matches.
        Intent queryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HMSNotifyDetailActivity.DETAIL_URI));
        queryIntent.addCategory(context.getPackageName());
        queryIntent.setPackage(context.getPackageName());
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> info = pm.queryIntentActivities(queryIntent, 0);
        if (info != null && info.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {

    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        // new String decodes the bytes with the platform default charset; the message is only
        // logged before the base class handles it.
        LogUtils.d(TAG, "Receive huawei push msg： " + new String(msg));
        LogUtils.d("devtag", "Receive huawei push msg： " + new String(msg));
        super.onPushMsg(context, msg, token);
    }


    /**
     * Same steps as the detail activity's parser: take the first element of a JSON array, accept
     * it only if it begins with { and ends with }, else return null.
     */
    private TKNotificationMessage parseExtrasMessage(String extrasArray) {
        LogUtils.d("devtag","TKNotificationMessage:"+extrasArray);
        String extraMsg = null;
        try {
            JSONArray jsonArray = new JSONArray(extrasArray);
            extraMsg = jsonArray.getString(0);
        } catch (Exception e) {
            LogUtils.e(TAG, "get extra msg fail :" + e);
        }

        if (extraMsg != null && extraMsg.startsWith("{") && extraMsg.endsWith("}")) {
            TKNotificationMessage msg = MessageEncoder.getNotificationMessageFromJson(extraMsg);
            if (msg == null) {
                LogUtils.e(TAG, "wrong message format:" + extraMsg);
                return null;
            } else {
                return msg;
            }
        } else {
            LogUtils.d(TAG, "msg not in json format, ignore");
            return null;
        }
    }

    @Override
    public abstract void onNotificationMessageClicked(Context context, TKNotificationMessage message);
}
