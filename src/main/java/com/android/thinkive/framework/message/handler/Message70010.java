/*
 * Reads the web view cookie for a login URL and keeps it in a static map so other code can fetch
 * it later through getUrlCookie.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.CommonUtil;
import com.android.thinkive.framework.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取webview登录的cookie
 */

public class Message70010 implements IMessageHandler {

	/**
	 * Static and shared by every instance, keyed by login_url; a newer cookie for the same URL
	 * replaces the older one.
	 */
	private static HashMap<String, String> cookieMap = new HashMap<>();

	@Override
	public String handlerMessage(Context context, AppMessage msg) {
		JSONObject content = msg.getContent();
		String loginUrl = content.optString("login_url");
		String type = content.optString("type");
		String moduleName = content.optString("moduleName");
		String cookie = CommonUtil.getWebviewCookies(context, loginUrl);
		// type and moduleName are only logged and do not affect the result.
		Log.d("70010 msg loginUrl = " + loginUrl + " type = " + type + " moduleName = " + moduleName);
		cookieMap.put(loginUrl, cookie);
		return MessageManager.getInstance().buildMessageReturn(1, null,null);
	}

	/**
	 * Returns null when no cookie has been stored for that URL.
	 */
	public static String getUrlCookie(String loginUrl) {
		return cookieMap.get(loginUrl);
	}
}
