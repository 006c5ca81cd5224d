package com.drateto.core.response;

/**
 * 个股明细响应
 */
public class QuoteDetailResponse extends Response {

	/**
	 * 明细二维数组
	 */
	public String[][] detailRows;
	
	/**
	 * 市场代码
	 */
	public String marketCode;
	
	/**
	 * 股票代码名称
	 */
	public String symbolName;
	
}
