package com.drateto.core.response;

import com.drateto.core.util.SseSerializable;

/**
 * 请求响应
 */
public class Response implements SseSerializable {

	/**
	 * 请求编号
	 */
	public String requestId;

	/**
	 * 通信状态码
	 */
	public int statusCode;

	/**
	 * 错误描述
	 */
	public String statusMessage;

}
