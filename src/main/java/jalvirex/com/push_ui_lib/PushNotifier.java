/*
 * Turns incoming push messages into Android status-bar notifications, and adds a launcher badge
 * count, vibration and a short ringtone. The single shared instance must get init with a Context
 * first: init fetches the system services, registers the dismissal receiver and, on Android O and
 * later, creates the channel that showNotification posts to. onNewMsg checks the optional
 * MessageNotificationInfoProvider, takes the next static notifyId and records it in notifyIds
 * under the message id. It then calls showNotification and viberateAndPlayTone. cancelNotification
 * looks up that recorded id, and the receiver sets the counter back to zero once none of these
 * notifications remain.
 */
package jalvirex.com.push_ui_lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.AppInfoUtils;
import com.jalvirex.im.push.code.utils.LogUtils;

import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

import jalvirex.com.push_ui_lib.provider.TKPushNotifyJumpActivity;
import jalvirex.com.push_ui_lib.provider.notify.MessageNotificationInfoProvider;

public class PushNotifier {
    /**
     * Static and shared by onNewMsg, showNotification, setLauncherRedDot and the receiver; it is
     * incremented before use, so the first message gets 1, and the same value also serves as the
     * request code of both PendingIntents.
     */
    protected static int notifyId = 0;//默认0
    protected static int silentNotifyId = 365;//silent消息进入这个id的通知栏，然后立即取消
    private static final String logTag = "TKPushNotifier";
    /*
     *  NotificationChannel核心
     */
    NotificationChannel channel;

    protected Context context;

    /**
     * 上次播放铃声的时间，防止密集播放铃声，造成噪音
     */
    protected long lastToneTime;
    /**
     * Created lazily on the first allowed sound and then reused, so later isPlaying checks and the
     * delayed stop refer to the same instance.
     */
    Ringtone ringtone = null;//播放铃声
    protected NotificationManager notificationManager = null;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    protected MessageNotificationInfoProvider infoProvider;//通知体的样式
    private Notification notification;
    /**
     * Maps a message id to the id its notification was posted with; created lazily in onNewMsg, so
     * it is null until the first message, and a repeated message id overwrites the earlier entry.
     */
    public HashMap<String, Integer> notifyIds;//通知参数，ID
    private NotifyDeleteBroadcastReceiver deleteReceiver;

    /*
    * Notification  channel id ，创建渠道需要必传的参数之一
    * */
    String channelId = "tkchannel_001";

    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the instance is
     * unusable until init has run.
     */
    private static final PushNotifier instance = new PushNotifier();

    private PushNotifier() {
    }

    public static PushNotifier getInstance() {
        return instance;
    }

    /**
     * Each call replaces the context and system services, while the receiver stays registered on
     * the context given to the first call.
     */
    public synchronized PushNotifier init(final Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); //NotificationManager用于通知状态栏显示
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);//系统级别的声音控制
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);//系统振动器
        // The receiver is registered only once, so repeated init calls do not stack receivers. It
        // resets notifyId when the last shown notification is swiped away.
        if (deleteReceiver == null) {
            deleteReceiver = new NotifyDeleteBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("notification_cancelled");
            this.context.registerReceiver(deleteReceiver, filter);//清除动作的广播接受者
        }
        // Registration is wrapped in a Throwable catch, so a failure here is only logged and the
        // channel setup below still runs.
        try {
            JalvirexInitializer.getInstance().addAppExitListener(new JalvirexInitializer.JalvirexAppExitListener() {
                @Override
                public void onExitApp() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    LogUtils.d(logTag, "监听到APP主进程退出,清除通知栏");
                    notifyId = 0;
                }
            });//appExit清除进程
        } catch (Throwable e) {
            LogUtils.e(logTag, "addAppExitListener"+e.getCause());
        }
        LogUtils.d("pushdev","PushNotifier android.os.Build.VERSION.SDK_INT:"+Build.VERSION.SDK_INT);
        // Channels exist only from Android O; lights and vibration are turned off on the channel,
        // and vibration is done through the Vibrator in viberateAndPlayTone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//SDK适配
            channel = new NotificationChannel(channelId, "在线消息", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);//呼吸灯
            channel.enableVibration(false);//震动
            notificationManager.createNotificationChannel(channel);
        }
        return this;
    }

    public void reset(String messageId) {
        cancelNotification(messageId);
    }

    /**
     * Looks up the id that onNewMsg stored for this message and cancels that notification; an
     * empty id does nothing, and any exception from the lookup or the cancel is caught and logged
     * at debug level.
     */
    void cancelNotification(String messageId) {
        if (notificationManager != null) {
            try {
                if (!TextUtils.isEmpty(messageId)) {
                    Integer updateNotifyId = notifyIds.get(messageId);
                    if (updateNotifyId.intValue() >= 0) {
                        notificationManager.cancel(updateNotifyId);
                    }
                }
            } catch (Exception e) {
                Log.d(logTag, "通知栏清除错误," + e.getMessage());
            }
        }
    }

    /**
     * 监听消息的实时响应
     */
    public synchronized void onNewMsg(TKNotificationMessage msg) {
        if (msg == null) {
            LogUtils.d(logTag, "push message is null, skip");
            return;
        }
        // When no provider is set, every non-null message is shown.
        MessageNotificationInfoProvider infoProvider = getNotificationInfoProvider();//可以自定义样式和不给予显示
        if (infoProvider != null && !infoProvider.isMsgNotifyAllowed(msg)) {
            LogUtils.d(logTag, "settings 不允许显示通知栏");
            return;
        }

        String messageId = msg.getMessageId();
        // For example, after init three messages get ids 1, 2 and 3, and the third is posted and
        // keyed with 3.
        notifyId++;//注意这个会变成1。。第一次
        if (notifyIds == null)
            notifyIds = new HashMap<>();
        notifyIds.put(messageId, notifyId);
        // showNotification reads the static notifyId set just above, so the counter must be
        // advanced before this call.
        showNotification(msg, false);
        viberateAndPlayTone(msg);
    }

    /**
     * 展示通知体
     */
    protected void showNotification(TKNotificationMessage message, boolean isSilent) {
        // The title falls back to the application label when the message has none; provider values
        // then override, and for the content getLatestText is applied after getDisplayedText, so a
        // non-null latest text wins.
        String messageTitle = null;
        String messageContent = null;
        try {
            messageTitle = message.getNoticeTitle();//得到消息推送的标题
            messageContent = message.getNoticeDescription();//消息推送的内容
            String appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());//应用名称
            if (TextUtils.isEmpty(messageTitle)) {
                messageTitle = appName;
            }
            // Example: displayedText "A" and latestText "B" give content "B"; a null from the
            // provider keeps the previous value.
            if (infoProvider != null) {//自定义
                String displayedText = infoProvider.getDisplayedText(message);
                String title = infoProvider.getTitle(message);
                if (displayedText != null) {
                    messageContent = displayedText;
                }
                if (title != null) {
                    messageTitle = title;
                }
                String latestText = infoProvider.getLatestText(message);
                if (latestText != null) {
                    messageContent = latestText;
                }
            }

/*          跳转到主界面的intent。里面带上了消息体，使得在主界面消费通知的消息 自带，可以在通知栏显示，供有些业务需要使用标题
* */

            Intent jumpIntent;
            // A live process opens TKPushNotifyJumpActivity with the message; otherwise the launch
            // intent from AppInfoUtils carries the message id, the state action value as url, and
            // the message.
            boolean appIsRun = AppInfoUtils.isAppRunning(context);
            if (appIsRun) { // 应用进程存活
                jumpIntent = new Intent(context, TKPushNotifyJumpActivity.class);
                jumpIntent.putExtra("message", message);
                LogUtils.d(logTag, "app is running-jumpIntent");
            } else { //进程被杀死
                jumpIntent = AppInfoUtils.startAppIntent(context);
                //页面路由跳转 带入标记
                jumpIntent.putExtra("messageId", message.getMessageId());
                //跳转url
                jumpIntent.putExtra("url", message.getStateActionValue());
                jumpIntent.putExtra("message", message);
                LogUtils.d(logTag, "app is dead-jumpIntent");
            }

            // FLAG_UPDATE_CURRENT replaces the extras when a request code is reused, such as after
            // notifyId drops back to 0 and climbs to 1 again.
            PendingIntent pendingintent = PendingIntent.getActivity(
                    context, notifyId, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);//利用传过去的ID，生成更新参数

            // 点击通知栏删除时，发送广播标记通知栏已删除
            Intent deleteIntent = new Intent("notification_cancelled");
            // Fires the notification_cancelled broadcast that the receiver registered in init
            // listens for; FLAG_ONE_SHOT lets it be used once.
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context
                    , notifyId, deleteIntent, PendingIntent.FLAG_ONE_SHOT);

            // From Android O the platform builder is tied to the channel; older versions use
            // NotificationCompat without a channel and set the post time explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//SDK适配
                notification = new Notification.Builder(context, channelId)
                        .setSmallIcon(context.getApplicationInfo().icon)//通知栏的icon，状态栏显示的图标
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                        .setContentText(messageContent)
                        .setContentTitle(messageTitle)
                        .setAutoCancel(true)//默认点击清除该通知
                        .setContentIntent(pendingintent)//结合PendingIntent和Intent 设置点击跳转
                        .setDeleteIntent(deletePendingIntent)
                        .build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
                        .setSmallIcon(context.getApplicationInfo().icon)//通知栏的icon
                        .setContentText(messageContent)
                        .setContentTitle(messageTitle)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pendingintent)
                        .setDeleteIntent(deletePendingIntent)
                        .setAutoCancel(true);
                notification = builder.build();//默认点击清除该通知
            }

            // Runs after the notification is built because the Xiaomi branch attaches the badge
            // count to this notification object.
            setLauncherRedDot();

            //向通知栏发出消息
            if (isSilent) { //silent消息出现后立即取消
                // Silent messages are posted under the fixed silentNotifyId and cancelled at once,
                // so they still refresh the badge but do not stay in the shade.
                notificationManager.notify(silentNotifyId, notification);
                notificationManager.cancel(silentNotifyId);
                return;
            }
            notificationManager.notify(notifyId, notification);

        } catch (Exception e) {
            // Any failure while building or posting is caught here, so one bad message does not
            // stop later ones.
            LogUtils.d("pushdev", "ShortcutBadger:" + e);
            e.printStackTrace();
        }
    }


    /*
    * 桌面角标的签名设置
    * */
    public void setLauncherRedDot() {
        // The count comes from TKPush and is capped at 99; for example 150 shows as 99.
        int messageSize = TKPush.getInstance().getRedDot();
        if (messageSize >= 99) {
            messageSize = 99;
        }
        // A zero count removes the badge, and the branch below still runs afterwards with the same
        // count.
        if (messageSize == 0) {
            LogUtils.d("pushNotify", "removeCount" + messageSize);
            ShortcutBadger.removeCount(context);
        }
        // On Xiaomi the count is carried by the notification: the first one (notifyId 1) gets the
        // full count and each later one carries 1.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi") && notifyId > 0) {
            if (notifyId == 1) {//注意这个会变成1。。第一次
                ShortcutBadger.applyNotification(context, notification, messageSize);
            } else {
                ShortcutBadger.applyNotification(context, notification, 1);
            }
        } else {
            LogUtils.d("pushNotify", "applyCount" + messageSize);
            ShortcutBadger.applyCount(context, messageSize);
        }
    }

    /**
     * 播放震动和短暂的铃声
     */
    public void viberateAndPlayTone(TKNotificationMessage message) {
        // Calls within 2000 ms of the last accepted one do nothing, vibration included; messages
        // at 0, 1500 and 2100 ms give two alerts, at 0 and 2100 ms.
        if (System.currentTimeMillis() - lastToneTime < 2000) {
            //避免长时间播放资源，每两秒一次
            return;
        }
        try {
            // Set before the silent-mode check, so a call made in silent mode also starts a new
            // two-second window.
            lastToneTime = System.currentTimeMillis();
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                LogUtils.e(logTag, "in slient mode now");
                return;
            }

            MessageNotificationInfoProvider infoProvider = getNotificationInfoProvider();
            // With no provider, vibration and sound are both allowed; the pattern waits 0 ms,
            // vibrates 180 ms, pauses 80 ms, vibrates 120 ms, and -1 plays it once.
            if (infoProvider == null || infoProvider.isMsgVibrateAllowed(message)) {
                long[] pattern = {0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
            }

            if (infoProvider == null || infoProvider.isMsgSoundAllowed(message)) {
                if (ringtone == null) {
                    Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);//获得系统默认通知铃声
                    ringtone = RingtoneManager.getRingtone(context, notificationSound);//创建一个ringtone实体
                    if (ringtone == null) {
                        LogUtils.d(logTag, "cant find ringtone at:" + notificationSound.getPath());
                        return;
                    }
                }

                // A tone still playing is left alone rather than restarted.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();
                    // on samsung devices, stop the ringtone after 3s if it
                    // is still playing
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        // The thread sleeps 3 s and then stops the tone if it is still playing;
                        // exceptions inside it are ignored.
                        Thread ctlThread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        ctlThread.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //自定义样式
    public void setNotificationInfoProvider(MessageNotificationInfoProvider provider) {
        // Replaces the provider consulted by onNewMsg, showNotification and viberateAndPlayTone;
        // passing null restores the default behaviour of showing every message with sound and
        // vibration.
        this.infoProvider = provider;
    }

    public MessageNotificationInfoProvider getNotificationInfoProvider() {
        return infoProvider;
    }

    /*
     *  清除样式 需要点击触发的功能
     */
    class NotifyDeleteBroadcastReceiver extends BroadcastReceiver {

        /**
         * getActiveNotifications needs API 23, so below Android M a dismissal never resets the
         * counter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // notification_cancelled comes from the delete intent of each posted notification.
            // notifyId is reset only once no notification is still shown, so the next message id
            // is 1 again.
            if (intent.getAction().equals("notification_cancelled")
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && notificationManager.getActiveNotifications().length == 0) {
                notifyId = 0;
            }
        }
    }

}
