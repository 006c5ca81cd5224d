/*
 * Acts as the second stage of message delivery. Callers put HandleMsgJob pairs of intent and
 * receiver into a static queue and start this IntentService; each onHandleIntent call takes one
 * job and works from the job's intent. New-message actions go to every registered
 * TKMessageListener and then, depending on the subscription filter and foreground state, to the
 * receiver. Command actions resolve pending remote callbacks, pass connection status to
 * TKConnectionListener objects and then reach the receiver. A RuntimeException in one job is
 * logged so the worker goes on.
 */
package com.jalvirex.im.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.TKNotifierUtils;
import com.jalvirex.push.TKPushConnection;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 处理推送的消息和命令, 分发给监听器和接收器
 *
 */
public class TKMessageHandleService extends IntentService
{

	private static final String TAG = "pushHandleService";

	public static class HandleMsgJob
	{
		private Intent intent;

		private TKPushMessageReceiver messageReceiver;

		public HandleMsgJob(Intent intent, TKPushMessageReceiver receiver)
		{
			this.messageReceiver = receiver;
			this.intent = intent;
		}

		public TKPushMessageReceiver getMessageReceiver()
		{
			return messageReceiver;
		}

		public Intent getIntent()
		{
			return intent;
		}
	}

	/**
	 * A lock-free queue lets jobs be added from any thread while the worker polls; each service
	 * start consumes at most one job, and a start with an empty queue does nothing.
	 */
	private static ConcurrentLinkedQueue<HandleMsgJob> jobQueue = new ConcurrentLinkedQueue<HandleMsgJob>();

	public static void addJob(HandleMsgJob job)
	{
		if(job != null)
		{
			jobQueue.add(job);
		}
	}

	public TKMessageHandleService()
	{
		super("TKMessageHandleService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(intent != null)
		{
			HandleMsgJob job = jobQueue.poll();
			if(job == null)
			{
				return;
			}
			try
			{
				TKPushMessageReceiver messageReceiver = job.getMessageReceiver();
				// The delivered intent only triggers the work; the action and extras come from the
				// queued job.
				intent = job.getIntent();
				String action = intent.getAction();
				if(TKPush.getNewMessageBroadcastAction(this).equals(action))
				{
					TKNotificationMessage notificationMessage = intent.getParcelableExtra("messageBean");
					// 直接将消息分发给所有的listener
					dispatchNotificationMessage(notificationMessage);
					// 消息通知提示
					boolean isShowNotify = TKNotifierUtils.isShowNotify(notificationMessage);
					// Listeners were already called above, so a message filtered here still
					// reaches them but never reaches the receiver.
					if(!isShowNotify)
					{
						LogUtils.d(TAG, "订阅主题拦截通知,不显示消息");
						return;
					}
					TKPushSupportOptions options = TKConfigManager.getInstance().getPushOptions();
					boolean isForeground = TKPush.getInstance().isForeground();
					boolean notifyShow = options.isAllowForeNotifyShow();
					LogUtils.d(TAG, "订阅开关:" + isShowNotify + ",xml前台:" + notifyShow);
					// In the background the receiver is always called; in the foreground only when
					// isAllowForeNotifyShow is true; otherwise the message is logged and dropped.
					if(!isForeground)
					{
						LogUtils.d(TAG, "app后台,允许显示消息");
						messageReceiver.onMessageReceived(getApplicationContext(), notificationMessage);
						return;
					}
					if(notifyShow)
					{
						LogUtils.d(TAG, "app前台,显示消息");
						//App前台 显示通知
						messageReceiver.onMessageReceived(getApplicationContext(), notificationMessage);
						return;
					}
					LogUtils.d(TAG, "app前台,不显示消息");
				}
				else if(TKPush.getCommendMessageBroadcastAction(this).equals(action))
				{
					TKPushCommandMessage msg = intent.getParcelableExtra("cmdMessage");
					handleCommandMessage(msg);
					// Runs after handleCommandMessage, so remote callbacks and connection
					// listeners are updated before the receiver sees the command.
					messageReceiver.onCommandReceived(getApplicationContext(), msg);
				}
			}
			catch(RuntimeException e)
			{
				LogUtils.e(TAG, e);
			}
		}
	}

	private void dispatchNotificationMessage(TKNotificationMessage message)
	{
		List<TKMessageListener> listeners = TKPush.getInstance().getMessageListeners();
		for(TKMessageListener listener : listeners)
		{
			listener.onMessageReceived(message);
		}
	}

	private void handleCommandMessage(TKPushCommandMessage cmdMsg)
	{
		Bundle bundle = cmdMsg.getCommandArguments();
		// Integer.valueOf throws NumberFormatException for non-numeric text; onHandleIntent
		// catches it as a RuntimeException, so onCommandReceived is skipped for that job.
		if(bundle != null && bundle.containsKey("extra_callback_token"))
		{
			String token = bundle.getString("extra_callback_token");
			if(token != null)
			{
				TKPushConnectionProxy.notifyRemoteCallBack(Integer.valueOf(token), cmdMsg);
			}
		}

		// 处理连接监听
		if(cmdMsg.getCommand() == TKPushCommandMessage.Command.CONNECTION_STATUS)
		{
			// The result data is cast to int and compared with ConnectionStatus ordinals, so the
			// sender must store an Integer ordinal there.
			int status = (int) cmdMsg.getResultData();
			notifyConnectionStatus(status);
		}
	}

	void notifyConnectionStatus(int status)
	{
		List<TKConnectionListener> listenerList = TKPush.getInstance().getConnectionListeners();
		if(listenerList == null)
		{
			return;
		}
		// NONE, DISCONNECTED, ERROR and CONFLICT all reach onDisconnected with the raw ordinal, so
		// listeners can tell them apart; an ordinal matching no status is ignored.
		if(status == TKPushConnection.ConnectionStatus.NONE.ordinal())
		{
			LogUtils.d(TAG, "emq断开状态 none");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onDisconnected(status);
			}
		}
		else if(status == TKPushConnection.ConnectionStatus.CONNECTING.ordinal())
		{
			LogUtils.d(TAG, "emq状态 CONNECTING");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onConnecting();
			}
		}
		else if(status == TKPushConnection.ConnectionStatus.CONNECTED.ordinal())
		{
			LogUtils.d(TAG, "emq连接成功");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onConnected();
			}
		}
		else if(status == TKPushConnection.ConnectionStatus.DISCONNECTING.ordinal())
		{
			LogUtils.d(TAG, "emq状态 DISCONNECTING");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onDisconnecting();
			}
		}
		else if(status == TKPushConnection.ConnectionStatus.DISCONNECTED.ordinal())
		{
			LogUtils.d(TAG, "emq状态 DISCONNECTED");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onDisconnected(status);
			}
		}
		else if(status == TKPushConnection.ConnectionStatus.ERROR.ordinal())
		{
			LogUtils.d(TAG, "emq断开状态 ERROR");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onDisconnected(status);
			}
		}
		else if(status == TKPushConnection.ConnectionStatus.CONFLICT.ordinal())
		{
			LogUtils.d(TAG, "emq断开状态,被挤下线,不重连");
			for(TKConnectionListener listener : listenerList)
			{
				listener.onDisconnected(status);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
