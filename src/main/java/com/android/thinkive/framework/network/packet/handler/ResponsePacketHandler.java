/*
 * Base for socket response packets. Subclasses parse a header into the protected fields, read
 * dataLen body bytes and decode them with decodeResponse. A body with flowNo -1 goes out as a
 * local broadcast; any other body goes to responseCallBack and then to cacheOnSuccess.
 * responseCallBack clears the request from ConnectManager and routes the result to the request's
 * listener. For errorNo -4003 it can park the request and replay the stored login request instead.
 * The isCaseLogout flag on ConnectManager is shared state: while it is set, further -4003 requests
 * only join the wait list, which the login answer drains.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.cache.Cache;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketResponseListener;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.SM4Util;
import com.android.thinkive.framework.util.ZLibUtil;
import com.android.thinkive.framework.util.logger.LogBuilder;

import org.json.JSONObject;

import java.util.ArrayList;

public abstract class ResponsePacketHandler implements IPacketHandler
{
	protected int flowNo; // 流水号
	protected int funcNo; // 功能号
	protected int msgType; // 消息类型
	/**
	 * Set either through setConnectManager or by subclass constructors; responseCallBack tolerates
	 * null and then skips the ConnectManager cleanup.
	 */
	ConnectManager connectManager;
	protected String responseSign; // 响应头中的签名
	protected int responseCode;
	protected int origDataLen; // 解密后消息的长度
	/**
	 * Number of body bytes that subclasses allocate and pull from the buffer, taken from the
	 * header.
	 */
	protected int dataLen;
	
	private String reserved;

	/**
	 * 设置ConnectManager
	 * 
	 * @param connectManager
	 */
	public void setConnectManager(ConnectManager connectManager)
	{
		this.connectManager = connectManager;
	}

	/**
	 * 获取flowNo
	 */
	public int getFlowNo()
	{
		return this.flowNo;
	}

	/**
	 * 获取funcNo
	 */
	public int getFuncNo()
	{
		return this.funcNo;
	}

	/**
	 * 获取responseCode
	 */
	public int getResponseCode()
	{
		return responseCode;
	}

	/**
	 * 返回DataLength
	 */
	public int returnDataLength()
	{
		return this.dataLen;
	}

	/**
	 * 解包后回调
	 * 
	 * @param bean
	 * @param result
	 * @param errorNo
	 */
	public void responseCallBack(SocketRequestBean bean, JSONObject result, int errorNo)
	{
		// With no bean there is no listener to notify, so the timer and queue entry for this
		// flowNo are left in place as well.
		if (bean == null)
			return;

		if (Log.isDebug)
		{
			LogBuilder builder = new LogBuilder();
			builder.appendln("Network-Response | 开始响应：+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
			builder.appendln("Network-Response | -------请求URL---------");
			builder.append("Network-Response | " + bean.getUrlName());
			builder.append(":");
			builder.appendln(bean.getUrlAddress());
			builder.appendln("Network-Response | -------请求流水号-------");
			builder.appendln("Network-Response | flowNo:" + flowNo);
			builder.appendln("Network-Response | -------请求功能号-------");
			builder.appendln("Network-Response | " + funcNo);
			builder.appendln("Network-Response | -------响应结果-------");
			builder.appendln("Network-Response | " + result);
			builder.appendln("Network-Response | 结束响应：- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
			// The JSON text is split for readability: each comma and "{" is followed by a new
			// prefixed line, and each "}" starts one. For example, {"a":1,"b":2} prints as "{",
			// "a":1, "b":2 and "}" on separate prefixed lines.
			Log.d(builder.toString().trim().replace(",", ",\n" + "Network-Response | ").replace("{", "{\n" + "Network-Response | ").replace("}", "\n" + "Network-Response | " + "}"));
		}
		// 从管道中移除request
		if (connectManager != null)
		{
			// Both removals are keyed by the flowNo parsed from this packet's header, so a wrong
			// header flowNo leaves the real request pending.
			connectManager.removeRequestTimer(this.flowNo);
		}
		if (connectManager != null)
		{
			connectManager.removeRequest(this.flowNo);
		}

		// A null result always ends in onErrorResponse with response code 0, whatever errorNo is.
		// A non-null result with errorNo 0 goes to onResponse.
		if (errorNo == 0 || result == null)
		{
			if (result != null)
			{
				bean.getListener().onResponse(result);
			}
			else
			{
				// The error message is looked up from NetWorkTipsManager under key "-100008".
				SocketException socketException = new SocketException(NetWorkTipsManager.getInstance().getTip("-100008"));
				socketException.setResponseCode(0);
				bean.getListener().onErrorResponse(socketException);
			}
		}
		else
		{
			// The default is "true", so auto-login is on unless the config holds some other value.
			// Only the exact string "true" enables it.
			String isReconnectAutoLoginStr = ConfigManager.getInstance().getSystemConfigValue("supportReconnectAutoLogin", "true");
			// 若判断用户未登录，重新发起登录请求
			{
				// Without a stored login request, a -4003 result falls through to onResponse
				// below. Non-zero errors also reach onResponse, so listeners must check the error
				// fields themselves.
				if (errorNo == -4003)
				{
					if (connectManager != null && connectManager.getLoginRequestBean() != null)
					{
						if ("true".equals(isReconnectAutoLoginStr))
						{
							reconnectAfterLogin(bean);
							return;
						}
						else
						{
							bean.getListener().onResponse(result);
							return;
						}
					}
				}
			}
			bean.getListener().onResponse(result);
		}
	}

	/**
	 * 重新发起登录
	 */
	private void reconnectAfterLogin(SocketRequestBean bean)
	{
		Log.w("未登录，重新发起登录请求！");
		// The flag keeps several -4003 replies from each sending their own login. Only the first
		// one sends it; the others join the wait list.
		if (!connectManager.isCaseLogout())
		{
			connectManager.setIsCaseLogout(true);
			final SocketRequestBean loginRequestBean = connectManager.getLoginRequestBean();
			if (loginRequestBean != null)
			{
				// The stored login bean's listener is replaced on each replay. Both callbacks
				// clear isCaseLogout first, so a later -4003 can start a new login.
				loginRequestBean.setListener(new SocketResponseListener()
				{
					@Override
					public void onResponse(JSONObject response)
					{
						Log.w("重新发起登录请求 onResponse ：" + response.toString());

						connectManager.setIsCaseLogout(false);
						// 重新发起登录成功后，添加原来的请求进请求列表
						int errorNo = response.optInt("error_no", response.optInt("errorNo", -1));
						if (errorNo == 0)
						{
							Log.w("登录请求重发成功！");							
							// Parked requests are moved back into the request queue before the
							// list is cleared, so they are resent rather than answered.
							connectManager.pullWaitListToRequestQueue();
							connectManager.clearWaitList();
						}
						else
						{
							Log.w("登录请求重发失败！");							
							// 登录失败通知等待列表中的所有请求
							for (SocketRequestBean socketRequestBean : new ArrayList<SocketRequestBean>(connectManager.getWaitList()))
							{
								socketRequestBean.getListener().onResponse(response);
							}
							connectManager.clearWaitList();
						}

						// 通知外部监听自动登录结果
						if (NetWorkService.getInstance().getAutoLoginResultLinstener() != null)
						{
							NetWorkService.getInstance().getAutoLoginResultLinstener().onResult(loginRequestBean, response);
						}

					}

					@Override
					public void onErrorResponse(SocketException exception)
					{
						
						connectManager.setIsCaseLogout(false);
						for (SocketRequestBean socketRequestBean : new ArrayList<SocketRequestBean>(connectManager.getWaitList()))
						{
							socketRequestBean.getListener().onErrorResponse(exception);
						}
						connectManager.clearWaitList();
					}
				});
				// The failing request is not resent now. It waits in the list until the login
				// listener either requeues it or answers it.
				connectManager.addRequest(loginRequestBean);
				connectManager.addRequestToWaitList(bean);
			}
		}
		else
		{
			// A login is already in flight, so this request only waits for that login's outcome.
			connectManager.addRequestToWaitList(bean);
		}
	}

	/**
	 * 缓存请求结果
	 * 
	 * @param result
	 */
	protected void cacheOnSuccess(JSONObject result, SocketRequestBean bean)
	{
		// Pushes (flowNo -1), non-zero header response codes and failed decodes are never cached.
		if (flowNo >= 0 && responseCode == 0 && result != null)
			storeCache(result, bean);
	}

	/**
	 * 缓存请求结果
	 * 
	 * @param response
	 * @param sb
	 */
	private void storeCache(JSONObject response, SocketRequestBean sb)
	{
		if (sb == null || !sb.shouldCache())
			return;

		String key = sb.getCacheKey();
		Cache.Entry entry = new Cache.Entry();
		String resultStr = response.toString();
		entry.data = resultStr.getBytes();
		// ttl is an absolute expiry time. For example, a 60000 ms timeout set at time T expires at
		// T + 60000.
		entry.ttl = System.currentTimeMillis() + sb.getCacheTimeout();
		NetWorkService.getInstance().putCache(key, entry, sb.getCacheType());
	}

	/***
	 * 数据解密
	 * 
	 * @param msgType
	 * @param bodyData
	 * @param encryptKey
	 */
	protected JSONObject decodeResponse(int msgType, byte[] bodyData, String encryptKey)
	{
		// msgType picks the pipeline. Type 0 is plain, 1 is AES, 2 is zlib, 3 is decompress then
		// AES, 4 is AES then decompress, 5 is SM4, 6 is decompress then SM4 and 7 is SM4 then
		// decompress. The text is read as GBK and trimmed before the JSON is parsed.
		JSONObject result = null;
		try
		{
			if (msgType == 0)
			{
				String resultStr = new String(bodyData, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 1)
			{ // 无压缩有加密
				byte[] resultByte = AESUtil.decryptWithNoPadding(bodyData,
						encryptKey.getBytes());
				String resultStr = new String(resultByte, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 2)
			{// 有压缩无加密
				byte[] resultByte = ZLibUtil.decompress(bodyData);
				String resultStr = new String(resultByte, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 3)
			{// 有压缩有加密
				byte[] extractData = ZLibUtil.decompress(bodyData);
				byte[] resultByte = AESUtil.decryptWithNoPadding(extractData, encryptKey.getBytes());
				String resultStr = new String(resultByte, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 4)
			{// 有加密有压缩，先解密后解压
				byte[] data = AESUtil.decryptWithNoPadding(bodyData, encryptKey.getBytes());
				byte[] extractData = ZLibUtil.decompress(data);
				String resultStr = new String(extractData, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 5)
			{// 无压缩有SM4加密
				String resultStr = SM4Util.builder(encryptKey).decryptData_ECB_Str(bodyData, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 6)
			{// 有压缩有SM4加密，先解压后解密
				byte[] extractData = ZLibUtil.decompress(bodyData);
				String resultStr = SM4Util.builder(encryptKey).decryptData_ECB_Str(extractData, "GBK");
				result = new JSONObject(resultStr.trim());
			}
			else if (msgType == 7)
			{// 有压缩SM4加密，先解密后解压
				byte[] data = SM4Util.builder(encryptKey).decryptData_ECB_Bytes(bodyData);
				byte[] extractData = ZLibUtil.decompress(data);
				String resultStr = new String(extractData, "GBK");
				result = new JSONObject(resultStr.trim());
			}
		}
		catch (Exception e)
		{
			// Any decode, decompress or parse failure returns null, which responseCallBack turns
			// into onErrorResponse.
			return null;
		}
		// Reached for a msgType outside 0 to 7, for example 9. The empty object counts as a real
		// result and goes to onResponse.
		if (result == null)
		{
			result = new JSONObject();
		}
		return result;
	}
	
	/**
	 * Receivers must register with LocalBroadcastManager for this action to get pushes, with the
	 * funcNo and content extras.
	 */
	static final String pushAction = "com.jalvirex.trade.push.info";

	/**
	 * 广播推送信息
	 * 
	 * @param content
	 */
	void broadcastPush(String content)
	{
		Log.i("推送消息，funcNo ＝ " + funcNo + " content = " + content);
		if (content != null)
		{
			Intent intent = new Intent(pushAction);
			intent.putExtra("funcNo", funcNo);
			intent.putExtra("content", content);
			LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
		}
	}

}
