package com.drateto.core.response;

import com.drateto.core.QuoteItem;

import java.util.ArrayList;

/**
 * 衍生品组合响应
 */
public class OptionListResponse extends Response {

	/**
	 * 衍生品组合代码
	 */
	public String optionCode;
	
	/**
	 * 衍生品组合名称
	 */
	public String optionName;
	
	/**
	 * 相关报价列表
	 */
	public ArrayList<QuoteItem> quoteItems;
	
}
