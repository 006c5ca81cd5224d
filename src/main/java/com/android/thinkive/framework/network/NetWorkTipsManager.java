/*
 * Holds a process-wide map from network error codes to user-facing tip text. The map can be filled
 * with the framework defaults, read or changed one code at a time, or exposed whole. The singleton
 * comes from a holder class that is created on first use.
 */
package com.android.thinkive.framework.network;

import com.android.thinkive.framework.util.Log;

import java.util.HashMap;

public class NetWorkTipsManager {

	private HashMap<String, String> tips;

	private NetWorkTipsManager() {
		tips = new HashMap<String, String>();
	}

	private static final class InstanceHolder {
		private static final NetWorkTipsManager instance = new NetWorkTipsManager();
	}

	public synchronized static NetWorkTipsManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 加载默认网络请求提示语方案，会覆盖已有的提示语
	 */
	public void loadNetworkDefaultTips() {
		// Warns before replacing the map if it already has entries.
		if (tips != null && tips.size() > 0) {
			// 已有提示语数据将被直接覆盖时，输出警告信息
			Log.w("注意！加载默认网络请求提示语方案时，发现有存量数据被覆盖！数据是：" + tips);
		}
		// A new map is assigned, so a map returned earlier by getTipsMap no longer tracks later
		// changes.
		tips = new HashMap<String, String>();
		/*
		 * 框架默认处理的错误码及其提示语
		 */
		tips.put("-100000", "亲，网络很不给力哦~");
		tips.put("-100001", "亲，服务器不能正常访问~");
		tips.put("-100002", "亲，请求超时，请稍后重试~");
		tips.put("-100003", "亲，请求已中断，请稍后重试~");
		tips.put("-100004", "亲，请求地址不能正常访问~");
		tips.put("-100005", "亲，DNS域名解析失败~");
		tips.put("-100006", "亲，您正在通话中~");
		tips.put("-100007", "亲，服务器证书校验失败哦~");
		tips.put("-100008", "亲，服务器返回内容无法读取~");

	}

	/**
	 * 获取提示语
	 * 
	 * @param tipKey 错误码
	 * @return 对应的提示语，没有时为null
	 */
	public String getTip(String tipKey) {

		// Returns null for unknown codes, and for every code until tips are loaded or set.
		return tips.get(tipKey);
	}

	/**
	 * 添加或更新提示语
	 * 
	 * @param key 错误码
	 * @param value 提示语
	 */
	public void setTip(String key, String value) {
		tips.put(key, value);
	}

	/**
	 * 获取提示语Map
	 * 
	 * @return 错误码与提示语的映射
	 */
	public HashMap<String, String> getTipsMap() {

		// Returns the live map, so changes made by callers are seen by getTip.
		return tips;
	}

}
