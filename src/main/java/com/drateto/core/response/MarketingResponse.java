package com.drateto.core.response;

import com.drateto.core.MarketingItem;

import java.util.ArrayList;

/**
 * 市场活动响应
 */
public class MarketingResponse extends Response {
	
	/**
	 * 活动明细列表
	 */
	public ArrayList<MarketingItem> marketingItems;
	
}
