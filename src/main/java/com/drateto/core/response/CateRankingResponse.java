package com.drateto.core.response;

import com.drateto.core.QuoteItem;

import java.util.ArrayList;

/**
 * 类别排名响应
 */
public class CateRankingResponse extends Response {

	/**
	 * 类别代码
	 */
	public String categoryCode;
	
	/**
	 * 类别名称
	 */
	public String categoryName;
	
	/**
	 * 股票排名列表
	 */
	public ArrayList<QuoteItem> quoteItems;
	
}
