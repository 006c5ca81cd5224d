package com.drateto.core.response;

import com.drateto.core.StockNewsItem;

import java.util.ArrayList;

/**
 * 个股新闻列表响应
 */
public class StockNewsListResponse extends Response {
    /** Number of items on the server. */
    public String abstract_cnt;

	
	/**
	 * 新闻列表
	 */
	public ArrayList<StockNewsItem> newsItems;
	
	/**
	 * 下一页key
	 */
	public String nextPageKey;

	/**
	 * 更新时间
	 */
	public String updateTime;
	
}
