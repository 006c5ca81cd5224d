/*
 * Adapts the vendor push SDK's receiver to this library. A clicked notification is turned into a
 * TKNotificationMessage by parsing the JSON stored under the extra "tkParams", and it is passed to
 * the subclass's own onNotificationMessageClicked. The result of the "register" command is
 * forwarded as the push token to ThirdPartySupportHelper. The SDK-facing methods are final, so
 * subclasses only implement the TKNotificationMessage callback.
 */
package com.jalvirex.im.push.xiaomipush;

import android.content.Context;

import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.im.push.tkpush.IPushMessageClickReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public abstract class MIPushMessageReceiver extends PushMessageReceiver implements IPushMessageClickReceiver {
	private static final String TAG = "TKMiPushReceiver";
	public static final String TK_PARAMS_KEY = "tkParams";

	@Override
	public final void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
		LogUtils.d(TAG, "on mi push notification message clicked");
		LogUtils.d("tkdebug", "xiaomi message:"+miPushMessage);
		TKNotificationMessage tkMessage = toNotificationMessage(miPushMessage);
		onNotificationMessageClicked(context, tkMessage);
	}

	@Override
	public final void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
		// The SDK's own handling runs first, before the token is forwarded.
		super.onReceiveRegisterResult(context, miPushCommandMessage);
		// Any command other than "register" is passed to super only.
		if ("register".equals(miPushCommandMessage.getCommand())) {
			String registerId = null;
			List<String> commandArgs = miPushCommandMessage.getCommandArguments();
			// registerId stays null when the command carries no arguments.
			if (commandArgs != null && commandArgs.size() > 0) {
				registerId = commandArgs.get(0);
			}
			// Result code 0 means success; on any other code the helper gets a null token.
			if (miPushCommandMessage.getResultCode() == 0) {
				LogUtils.d(TAG, "mi push register success：" + registerId);
				ThirdPartySupportHelper helper = ThirdPartySupportHelper.getInstance();
				helper.onReceivePushToken(registerId);
			} else {
				LogUtils.d(TAG, "mi push register fail");
				ThirdPartySupportHelper.getInstance().onReceivePushToken(null);
			}
		}
	}

	private TKNotificationMessage toNotificationMessage(MiPushMessage miPushMessage) {
		TKNotificationMessage nm = null;
		Map<String, String> extras = miPushMessage.getExtra();
		String msg = null;
		if (extras != null) {
			msg = extras.get(TK_PARAMS_KEY);
		}
		// The text must be wrapped in braces to be parsed at all; a missing extra, or one that is
		// not JSON, leaves nm null.
		if (msg != null && msg.startsWith("{") && msg.endsWith("}")) {
			nm = MessageEncoder.getNotificationMessageFromJson(msg);
			if (nm==null) {
				LogUtils.e(TAG, "wrong message format:"+miPushMessage.toString());
			}
		} else {
			LogUtils.d(TAG, "msg not in json format, ignore");
		}
		return nm;
	}

	@Override
	public abstract void onNotificationMessageClicked(Context context, TKNotificationMessage notificationMessage);
}
