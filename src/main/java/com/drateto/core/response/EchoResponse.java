package com.drateto.core.response;

import com.drateto.core.Echo;

/**
 * 回波测试响应
 */
public class EchoResponse extends Response {

	/**
	 * 回波测试内容
	 */
	public String echoText;
	
	/**
	 * 测试对象
	 */
	public Echo echo;
	
}
