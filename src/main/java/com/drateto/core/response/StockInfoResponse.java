package com.drateto.core.response;

import com.drateto.core.StockInfoListItem;

import java.util.ArrayList;

/**
 * 个股资讯响应
 */
public class StockInfoResponse extends Response {

	/**
	 * 资讯列表
	 */
	public ArrayList<StockInfoListItem> stockInfoItems;
	
}
