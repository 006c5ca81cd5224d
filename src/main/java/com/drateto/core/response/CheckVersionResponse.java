package com.drateto.core.response;

import com.drateto.core.CheckVersion;

/**
 * 版本检查响应
 */
public class CheckVersionResponse extends Response {

	/**
	 * 版本相关信息
	 */
	public CheckVersion versionInfo;

}
