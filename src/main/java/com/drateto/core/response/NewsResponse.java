package com.drateto.core.response;

import com.drateto.core.NewsDetailItem;

/**
 * 新闻响应
 */
public class NewsResponse extends Response {

	/**
	 * 新闻详情
	 */
	public NewsDetailItem newsDetail;
	
}
