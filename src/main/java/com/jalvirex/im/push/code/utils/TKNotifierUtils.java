/*
 * Decides whether an incoming push message may appear in the notification shade, based on the
 * topic subscriptions held by TKPush. It also builds a minimal low-importance notification for
 * Android 8.0 and later. A lazily created singleton keeps the system NotificationManager so that
 * onDestroy can cancel what the app has posted.
 */
package com.jalvirex.im.push.code.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.data.model.TKTopicBean;

import java.util.List;

public class TKNotifierUtils {

    private static TKNotifierUtils instance;
    public final static int REQUEST_CODE = 0x357B;
    protected NotificationManager notificationManager = null;
    private static final String LOG_TAG = "PushNotify";
    private final Context context;


    private TKNotifierUtils(final Context context){
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The context from the
     * first call is kept, and later arguments are ignored.
     */
    public static synchronized TKNotifierUtils getInstance(final Context context) {
        if (instance == null) {
            instance = new TKNotifierUtils(context);
        }
        return instance;
    }

    public void onDestroy() {
        if (notificationManager != null) {
            // cancelAll removes every notification this app posted, not only those built here.
            notificationManager.cancelAll();
        }
    }


    /**
     * Subscription rules are checked in list order. A topic whose key equals the message type and
     * whose state is not 1 blocks the message. Once that parent has matched with state 1, a later
     * or the same entry whose key equals the sub-type decides by its state, and an empty sub-type
     * allows the message. For example, topics [A:1, A1:0] with type A and sub-type A1 are blocked
     * at the second entry. A sub-type entry listed before its parent is never consulted, and an
     * unmatched type is shown.
     */
    public static boolean isShowNotify(TKNotificationMessage message) {
        List<TKTopicBean> topList = TKPush.getInstance().getTopList();
        // An empty or absent subscription list shows every message.
        if (topList == null || topList.size() <= 0) {
            LogUtils.d(LOG_TAG, "topList.size=0,不拦截通知栏消息");
            return true;
        }
        String msgType = message.getMessageType();
        String subMsgType = message.getSubMessageType();
        boolean isParentMsg = false;
        for (int i = 0; i < topList.size(); i++) {
            TKTopicBean topicBean = topList.get(i);
            String msgKey = topicBean.getMsg_type_key();
            int state = topicBean.getState();
            if (msgKey.equals(msgType)) {
                if (state != 1) {
                    LogUtils.d(LOG_TAG, "父类订阅状态 state = 0,拦截通知栏消息");
                    return false;
                } else {
                    LogUtils.d(LOG_TAG, "父类订阅状态 state = 1 ,继续判断子类");
                    isParentMsg = true;
                }
            }
            if (isParentMsg && msgKey.equals(subMsgType)) {
                if (state == 1) {
                    LogUtils.d(LOG_TAG, "父类和子类订阅状态 state = 1 不拦截通知栏消息");
                    return true;
                } else {
                    LogUtils.d(LOG_TAG, "父类状态= 1,子类state = 0,拦截通知栏消息");
                    return false;
                }
            }
            // This runs after the sub-type test, so with no sub-type the first parent match with
            // state 1 allows the message at once.
            if (isParentMsg && TextUtils.isEmpty(subMsgType)) {
                LogUtils.d(LOG_TAG, "父类状态= 1,没有子类,不拦截通知栏消息");
                return true;
            }

        }

        LogUtils.d(LOG_TAG, "没有找到消息类型:" + msgType + ",不拦截通知栏消息");

        return true;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static Notification creatNotifyAPI26(Context context) {
        String CHANNEL_ID = "tkchannel_002";// 通道id
        String channelName = "前台通知";// 通道名称
        // Minimum importance means no sound, no heads-up display and no status-bar icon.
        int importance = NotificationManager.IMPORTANCE_MIN;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName ,importance);
        CharSequence appName = context.getString(context.getApplicationInfo().labelRes);
        Intent startAppIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        startAppIntent.setPackage(null);
        // A fixed request code with FLAG_UPDATE_CURRENT means repeated calls reuse one
        // PendingIntent and update it instead of creating new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,TKNotifierUtils.REQUEST_CODE,startAppIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists only updates its name, so repeated calls do
        // not duplicate the channel.
        notificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder builder = new Notification.Builder(context,CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)// 必须设置的参数
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),context.getApplicationInfo().icon))
                .setContentText("正在运行")
                .setContentIntent(pendingIntent)// 点击后面执行的intent
                .setVisibility(Notification.VISIBILITY_SECRET)// 不显示在锁屏界面
                .setOnlyAlertOnce(true)
                .setSound(null, null)
                .setContentTitle(appName)
                .setAutoCancel(true);// 点击后自动清除
        return builder.build();
    }
}
