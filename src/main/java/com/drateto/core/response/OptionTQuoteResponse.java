package com.drateto.core.response;

import com.drateto.core.QuoteItem;

import java.util.ArrayList;
import java.util.Map;

/**
 * 期权合约响应
 */
public class OptionTQuoteResponse extends Response {

	/**
	 * 相关报价列表
	 */
	public ArrayList<QuoteItem> quoteItems;

	/**
	 * 相关报价
	 */
	public QuoteItem quoteItem;

	/**
	 * 行数据列表
	 */
	public ArrayList<Map<String, Object>> rowMaps;
	
}
