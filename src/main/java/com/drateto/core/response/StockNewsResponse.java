package com.drateto.core.response;

import com.drateto.core.StockNewsDetailItem;

/**
 * 个股新闻响应
 */
public class StockNewsResponse extends Response {
	
	/**
	 * 新闻详情
	 */
	public StockNewsDetailItem newsDetail;
	
}
