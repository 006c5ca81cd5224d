package com.drateto.core.response;

/**
 * 买卖档位响应
 */
public class MorePriceResponse extends Response {
	
	/**
	 * 价格数组
	 */
	public String[][] priceRows;
	
}
