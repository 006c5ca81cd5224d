/*
 * Starts the gesture-lock editing flow for the account named in the message and reports success
 * asynchronously. handlerMessage keeps the message and registers gestureListener with the shared
 * GestureLockManager. It then sets the account, starts editing and returns code 1 at once. Of the
 * listener's events, only setPatternLockSucceed acts. It calls sendResult with result "0" and flag
 * "1", which goes out through the message manager's asynchronous JS callback.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.ICallBack;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.gesturelock.GestureLockManager;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置和修改手势密码
 */
public class Message50260 implements IMessageHandler {
	private AppMessage appMessage;
	private WebView webView;
	private String style;
	private String account;
	/**
	 * Non-null only when isJsCallBack is "1", and sendResult reads it to choose the reply's
	 * message id.
	 */
	private ICallBack callBack;
	
	@Override
	public String handlerMessage(final Context context, AppMessage appMessage) {
		this.appMessage = appMessage;

		final JSONObject content = appMessage.getContent();
		webView = appMessage.getWebView();
		style = content.optString("style");
		account = content.optString("account");
		
		if(!TextUtils.isEmpty(appMessage.getIsJsCallBack()) && "1".equals(appMessage.getIsJsCallBack())){
			callBack = appMessage.getCallBack();
		}
		
		GestureLockManager gestureLockManager = GestureLockManager.getInstance(context);
		gestureLockManager.setGestureListener(gestureListener);
		gestureLockManager.setAccountName(account);
		gestureLockManager.startEditPattenLock();

		return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}

	private GestureLockManager.GestureListener gestureListener = new GestureLockManager.GestureListener() {
		@Override
		public void setPatternLockSucceed() {
			sendResult("0", "1");
		}

		@Override
		public void onVerifySucceed() {
			
		}

		@Override
		public void setPatternLockFailed() {
		}

		@Override
		public void onVerifyFailed() {
		}

		@Override
		public void onClickForgetPassword() {
		}

		@Override
		public void onClickUseOtherAccount() {
		}

		@Override
		public void onModifyGestureLock(boolean isModifySucceed) {
		}

		@Override
		public void onCancelGestureLock(boolean isCancelSucceed) {
		}
	};
	
	private void sendResult(String result, String flag) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("result", result);
			jsonObject.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Without a JS callback, the stored appMessage's id is set to 50265 before sending, so the
		// reply uses that id and any later reader of this message sees it too.
		if(callBack == null){
			appMessage.setMsgId(50265);
		}
		MessageManager.getInstance().onJsAsynCallback(appMessage, jsonObject);
	}

}
