package com.drateto.core.response;

import com.drateto.core.StockBulletinItem;

import java.util.ArrayList;

/**
 * 个股公告列表响应
 */
public class StockBulletinListResponse extends Response {
    /** Number of items on the server. */
    public String abstract_cnt;

	
	/**
	 * 公告列表
	 */
	public ArrayList<StockBulletinItem> bulletinItems;
	
	/**
	 * 下一页key
	 */
	public String nextPageKey;

	/**
	 * 更新时间
	 */
	public String updateTime;
	
}
