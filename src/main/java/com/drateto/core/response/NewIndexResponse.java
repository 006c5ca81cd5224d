package com.drateto.core.response;

import com.drateto.core.NewIndex;

/**
 * 新股指数响应
 */
public class NewIndexResponse extends Response {

	/**
	 * 新股指数
	 */
	public NewIndex newIndex;

}
