/*
 * Keeps one process-wide notifier bound to the application context, which posts status-bar
 * notifications, shows toasts and sends the new-message broadcast. TKPushConnection obtains it in
 * init and calls sendNewMessageBroadcast for each arriving MQTT message. The package name captured
 * in the constructor supplies that broadcast's action, category and target package.
 */
package com.jalvirex.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * 消息提示类，处理信息的状态显示以及推送到各应用程序
 */
public class TKNotifier {
	
	private Context context;
	
	private NotificationManager notificationManager;
	private final AudioManager audioManager;
	private final Vibrator vibrator;
	private final String appLabel;
	private final String packageName;
	
	private static int notificationId;

	// 提示信息中英文对照数组
	private static final String[] englishMessages = {"sent a message", "%1 topics sent %2 messages" };
	private static final String[] chineseMessages = {"发来一条消息", "%1个专题发来%2条消息" };
	private final String[] messages;

    private static TKNotifier instance = null;
    
    /**
     * Only the first getInstance call reaches this constructor, so that caller's context and the
     * locale at that moment fix appLabel, packageName and messages for the life of the process.
     */
    private TKNotifier(Context context) {
    	
    	this.context = context.getApplicationContext();
    	
        // A label given as a literal rather than a string resource has labelRes 0, which leaves
        // appLabel empty.
        if (this.context.getApplicationInfo().labelRes != 0)
            appLabel = this.context.getString(this.context.getApplicationInfo().labelRes);
        else
            appLabel = "";

        packageName = this.context.getApplicationInfo().packageName;

        if (Locale.getDefault().getLanguage().equals("zh"))
            messages = chineseMessages;
        else
            messages = englishMessages;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static synchronized TKNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new TKNotifier(context);
        }
        return instance;
    }
	
	/**
	 * The ticker joins title and message with one space: title resource "News" and message "hi"
	 * give "News hi", while the expanded view shows them apart. notificationId serves as both the
	 * PendingIntent request code and the notification id, and it grows by one after each post.
	 * Each call therefore adds a new entry instead of replacing the last, and distinct request
	 * codes keep FLAG_UPDATE_CURRENT from rewriting the extras of an earlier notification's
	 * intent.
	 */
	public void notification(Context context, String message, Intent intent, int titleResId) {
		
		// 消息提示信息
		String tickerText = context.getString(titleResId);
		String contentTitle = tickerText;
		String contentText = message;
		
		// 加载ticker的提示信息
		tickerText = tickerText + " " + message;
		
		// 点击消息时打开intent指定的界面
		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 消息被发出的时间
        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setAutoCancel(true)
        	.setContentTitle(contentTitle)
        	.setContentIntent(contentIntent)
        	.setContentText(contentText)
        	.setTicker(tickerText)
        	.setWhen(when)
        	.setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        // 发出消息
        notificationManager.notify(notificationId, notification);
        
        notificationId ++;
        
	}
	
	public void toast(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
	
	/**
	 * 发送广播，APP收到新消息
	 * @param clientId
	 * @param clientHandle
	 * @param message
	 */
	public void sendNewMessageBroadcast(String clientId, String clientHandle, TKPushMessage message) {
		String intentAction = getNewMessageBroadcastAction();
		String appPackageName = getPackageName();
		Intent intent = new Intent(intentAction);
		intent.addCategory(appPackageName);
		intent.setPackage(appPackageName);
		intent.putExtra("msg", message);
		intent.putExtra("clientId", clientId);
		intent.putExtra("clientHandle", clientHandle);
        Log.d("notify", "send new message broadcast for msg:"+message.getMessageId());
		context.sendOrderedBroadcast(intent, null);
	}

	/**
	 * 得到新消息推送的ACTION
	 * @return 新消息广播的ACTION
	 */
	public String getNewMessageBroadcastAction() {

        // For package com.example.app this yields com.example.app.action.NEW_MESSAGE_RECEIVED, and
        // receivers must filter on exactly that string.
        return getPackageName() + ".action.NEW_MESSAGE_RECEIVED";
    }
	
	public String getPackageName() {
		return packageName;
	}
}
