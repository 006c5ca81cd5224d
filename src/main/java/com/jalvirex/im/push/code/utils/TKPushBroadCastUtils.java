/*
 * Delivers a notification-click event to the app's own receiver without sending a broadcast. It
 * asks the package manager which receivers in this package handle the action, instantiates the
 * first match by reflection, and calls onNotificationMessageClicked directly with the application
 * context if the receiver implements IPushMessageClickReceiver. The receiver's onReceive is not
 * invoked.
 */
package com.jalvirex.im.push.code.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.tkpush.IPushMessageClickReceiver;

import java.util.List;

public class TKPushBroadCastUtils {
    private static final String TAG = "TKPushBroadCastUtils";

    /**
     * 消息点击发送广播给受注册者
     */
    public static void sendExtrasMsgBroadcast(Context context, String action, TKNotificationMessage message) {
        Intent pushIntent = new Intent(action);
        pushIntent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> infos = packageManager.queryBroadcastReceivers(pushIntent, PackageManager.GET_INTENT_FILTERS);
            ResolveInfo targetInfo = null;
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    if (info.activityInfo == null) {
                        continue;
                    }

                    // Only a receiver from this app's package is taken, and the first one found
                    // wins if several declare the action.
                    if (info.activityInfo.packageName.equals(context.getPackageName())) {
                        targetInfo = info;
                        break;
                    }
                }
            }
            if (targetInfo != null) {
                // The receiver class needs an accessible no-argument constructor. A failure here,
                // like any other exception in this block, is only logged at error level.
                BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(targetInfo.activityInfo.name).newInstance();
                if (receiver instanceof IPushMessageClickReceiver) {
                    ((IPushMessageClickReceiver) receiver).onNotificationMessageClicked(context.getApplicationContext(), message);
                    LogUtils.d(TAG, "反射发送广播 -->" + receiver.getClass());
                }
            } else {
                LogUtils.e(TAG, "没有发现注册广播 , check your manifest.");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }
}
