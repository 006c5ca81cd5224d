package com.jalvirex.im.push;

/**
 * Called from TKMessageHandleService when a CONNECTION_STATUS command arrives.
 */
public interface TKConnectionListener
{

	/**
	 * 建立连接成功
	 */
	void onConnected();

	/**
	 * 连接断开
	 *
	 * @param status 断开连接状态, 为TKPushConnection.ConnectionStatus枚举的ordinal值
	 */
	void onDisconnected(int status);

	/**
	 * 正在建立连接
	 */
	void onConnecting();

	/**
	 * 正在断开连接
	 */
	void onDisconnecting();
}
