package com.drateto.core.response;

/**
 * 注册账号响应
 */
public class RegisterResponse extends Response {
	
	/**
	 * 是否是注册用户
	 */
	public boolean registered;

}
