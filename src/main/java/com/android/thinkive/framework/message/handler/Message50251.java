/*
 * Forwards the message's JSON content to the WebView carried by that message. It posts a task to
 * the framework handler, and that task adds funcNo (the message id) to the content and calls the
 * page's callMessage JavaScript function with it. The method returns code 1 at once, before the
 * posted task runs.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送的消息在消息所带的webview里执行
 */
public class Message50251 implements IMessageHandler {
	@Override
	public String handlerMessage(Context context, final AppMessage appMessage) {
		Log.d("50251 appMessage content = " + appMessage.getContent());
		final WebView webView = appMessage.getWebView();
		JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				final JSONObject params = appMessage.getContent();
				if (params == null) {
					return;
				}
				try {
					// A failed put only prints the trace, and the page call below still runs
					// without funcNo.
					params.put("funcNo", appMessage.getMsgId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				webView.loadUrl("javascript:callMessage(" + params.toString()
						+ ")");
			}
		});

		return MessageManager.getInstance().buildMessageReturn(
				1, null, null);
	}
}
