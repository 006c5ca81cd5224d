package com.drateto.core.response;

import com.drateto.core.NewsList;

import java.util.ArrayList;

/**
 * 新闻列表响应
 */
public class NewsListResponse extends Response {
    /** Number of news items on the server. */
    public String abstract_cnt;


	/**
	 * 新闻列表
	 */
	public ArrayList<NewsList> newsList;
	
	/**
	 * 下一页key
	 */
	public String nextPageKey;
	
	/**
	 * 更新时间
	 */
	public String updateTime;
	
}
