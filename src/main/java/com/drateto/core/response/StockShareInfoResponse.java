package com.drateto.core.response;

import com.drateto.core.StockShareInfo;

/**
 * 个股股本响应
 */
public class StockShareInfoResponse extends Response {

	/**
	 * 个股股本信息
	 */
	public StockShareInfo shareInfo;
	
}
