/*
 * Receives push events from the push library's base receiver. Each incoming message first sets the
 * launcher red dot. A non-null message of type "hq_warn" is then forwarded as a module message to
 * "hqDispatcher" by forwardHqWarn, and every non-null message is finally handed to PushNotifier.
 * Notification clicks go to TKPushHandleUtils, which routes the click first and then marks the
 * message read. The public notification method builds and posts a system notification itself and
 * then broadcasts an unread flag; nothing in this class calls it.
 */
package com.jalvirex.zhyt.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.AppUtil;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPushCommandMessage;
import com.jalvirex.im.push.TKPushMessageReceiver;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.receive.TKPushHandleUtils;

import org.json.JSONObject;

import jalvirex.com.push_ui_lib.PushHelper;
import jalvirex.com.push_ui_lib.PushNotifier;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;

/**
 * Title: PushMessageReceiver.java
 * Description: 消息推送接收器
 */
public class PushMessageReceiver extends TKPushMessageReceiver {

    private static final String TAG = "PushMessageReceiver";

    /**
     * 接收消息，所有关于透传消息的操作都在这里写
     *
     * @param context
     * @param pushMessage
     */
    @Override
    public void onMessageReceived(Context context, TKNotificationMessage pushMessage) {
        LogUtils.d(TAG, "onMessageReceived");
        LogUtils.d("jdoe", "onMessageReceived setLauncherRedDot");
        // This runs before the null check, so the red dot is set even when the message is null.
        PushHelper.getInstance().setLauncherRedDot();
        if (pushMessage == null) {
            LogUtils.d(TAG, "push message is null, skip");
            return;
        }
        Log.e("PushMessage", "1");
        if (pushMessage.getMessageType() != null && "hq_warn".equals(pushMessage.getMessageType())) {
            Log.e("PushMessage", "2");
            // forwardHqWarn catches its own exceptions, so a failure there still lets the message
            // reach PushNotifier below.
            forwardHqWarn(pushMessage);
        } else {
            Log.e("PushMessage", "3");
        }
        try {
            // Caught so that a failure in the notifier does not escape the receiver callback.
            PushNotifier.getInstance().onNewMsg(pushMessage);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    private void forwardHqWarn(TKNotificationMessage pushMessage) {
        try {
            JSONObject msgJson = new JSONObject();
            String title = pushMessage.getNoticeTitle();
            // The text comes from the extras entry "title", not from the notice title. A null
            // extras map throws here and is caught at the end of the method, so nothing is
            // forwarded.
            String content = pushMessage.getExtras().get("title");

            // 形如"【标题】内容"时拆分出标题和内容
            if (!VerifyUtils.isEmptyStr(content)) {
                // Example: "【Alert】Price up" has "】" at index 6, giving title "Alert" and content
                // "Price up". substring(1, …) always drops the first character, whatever it is.
                // When "】" is absent or at index 0, the notice title and the full text are kept.
                int index = content.indexOf("】");
                if (index > 0) {
                    title = content.substring(1, index);
                    content = content.substring(index + 1, content.length());
                }
            }

            msgJson.put("title", title);
            msgJson.put("content", content);
            msgJson.put("param", pushMessage.getNoticeDescription());
            ModuleMessage moduleMessage = new ModuleMessage();
            moduleMessage.setToModule("hqDispatcher");
            moduleMessage.setFromModule("home");
            moduleMessage.setMsgNo("231");
            moduleMessage.setParam(msgJson.toString());
            ModuleManager.getInstance().sendModuleMessage(moduleMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送通知在通知栏
    public void notification(Context context, TKNotificationMessage custome) {
        String title = custome.getNoticeTitle();
        String content = custome.getNoticeDescription();
        // Both values read above are overwritten. The content becomes getMessage(), and the title
        // becomes the app name plus "提醒".
        content = custome.getMessage();
        title = AppUtil.getAppName(context) + "提醒";
        Notification notification;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 16 no notification is posted, but the unread message at the end is still sent.
        if (Build.VERSION.SDK_INT >= 16) {
            Notification.Builder builder;
            // API 26+ needs a channel for the notification to show. Creating a channel whose id
            // already exists does not duplicate it, so this can run for each message.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "huajin_id";
                String channelName = "示例资讯";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(context, channelId);
            } else {
                builder = new Notification.Builder(context);
            }

            notification = builder.setContentTitle(title)
                    .setContentText(content)
                    // 声音+震动
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true)

                    .setSmallIcon(R.mipmap.ic_launcher_app)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_app))
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .build();
            Intent intent = new Intent(context, PushMainActivity.class);
            intent.putExtra("id", custome.getMessageId());
            intent.putExtra("isread", "0");
            // Required because the context here is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code is taken from the message id, so each message gets its own
            // PendingIntent and keeps its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    String.valueOf(custome.getMessageId()).hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;
            int notificatId = 0;
            try {
                // A numeric id such as "12345" becomes notification id 12345. A non-numeric id
                // leaves 0, so all such messages share id 0, and each one replaces the previous
                // one in the tray.
                notificatId = Integer.parseInt(custome.getMessageId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            notificationManager.notify(notificatId, notification);
        }
        try {
            // Sent on every call, even when no notification was posted.
            AppMessage appUnreadMsg = new AppMessage(100011, new JSONObject().put("hasUnRead", "true"));
            MessageManager.getInstance().sendMessage(appUnreadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接受服务器发送的推送指令
     *
     * @param context
     * @param cmdMessage
     */
    @Override
    public void onCommandReceived(Context context, TKPushCommandMessage cmdMessage) {
        // No local handling; commands go only to the base class.
        super.onCommandReceived(context, cmdMessage);
    }

    /**
     * 点击通知->用户点击消息后回调
     *
     * @param context
     * @param pushMessage
     */
    @Override
    public void onNotificationMessageClicked(final Context context, final TKNotificationMessage pushMessage) {
        LogUtils.d(TAG, "TKPush 通知栏点击: " + pushMessage.getStateActionExt());
        // Navigation runs before the read report; the read report does not wait for the jump.
        TKPushHandleUtils.jumpNotifyClick(context, pushMessage);
        TKPushHandleUtils.markPushMsgRead(context, pushMessage);
    }


}
