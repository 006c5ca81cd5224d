/*
 * Adapts the vendor push SDK's receiver to this library. A notification click arrives with the
 * SDK's own message type, its skip content is cut down to an embedded JSON object and parsed by
 * MessageEncoder, and the result goes to the subclass's onNotificationMessageClicked. A new
 * registration id is handed on to the shared ThirdPartySupportHelper as the push token.
 */
package com.jalvirex.im.push.vivopush;

import android.content.Context;

import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.im.push.tkpush.IPushMessageClickReceiver;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public abstract class VivoPushMessageReceiver extends OpenClientPushMessageReceiver implements IPushMessageClickReceiver {

	public static final String TAG = "VivoPushMessageReceiver";
	public static final String TK_PARAMS_KEY = "tkParams";

	@Override
	public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
		LogUtils.d(TAG, "Vivo push onNotificationMessageClicked");
		LogUtils.d("tkdebug", "vivo message:"+upsNotificationMessage);
		TKNotificationMessage tkMessage = toNotificationMessage(upsNotificationMessage);
		// tkMessage is null when no JSON could be extracted or parsed, and the subclass still gets
		// called.
		onNotificationMessageClicked(context, tkMessage);
	}


	@Override
	public void onReceiveRegId(Context context, String regId) {
		LogUtils.d(TAG, "Vivo push register onReceiveRegId" + regId);
		ThirdPartySupportHelper helper = ThirdPartySupportHelper.getInstance();
		helper.onReceivePushToken(regId);
	}


	private TKNotificationMessage toNotificationMessage(UPSNotificationMessage upsMessage) {
		TKNotificationMessage nm = null;
		String msg = upsMessage.getSkipContent();
		if (msg!=null && msg.contains("hmsnotify_detail?extras=")) {
			int start = msg.indexOf("hmsnotify_detail?extras=");
			// The extra +1 also skips the character after the marker; with "...extras=[{"a":1}]#"
			// start lands on '{', end on the "}]#" match, and substring(start, end + 1) yields
			// {"a":1}.
			start += ("hmsnotify_detail?extras=".length() + 1);
			int end = msg.lastIndexOf("}]#");
			// A missing "}]#" gives end -1, which is below start, so msg becomes null too.
			msg = end < start ? null : msg.substring(start, end + 1);
		} else {
			msg = null;
		}
		if (msg != null && msg.startsWith("{") && msg.endsWith("}")) {
			nm = MessageEncoder.getNotificationMessageFromJson(msg);
			if (nm==null) {
				LogUtils.e(TAG, "wrong message format:"+upsMessage.toString());
			}
		} else {
			LogUtils.d(TAG, "msg not in json format, ignore");
		}
		return nm;
	}

	@Override
	public abstract void onNotificationMessageClicked(Context context, TKNotificationMessage notificationMessage);
}
