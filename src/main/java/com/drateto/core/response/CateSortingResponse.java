package com.drateto.core.response;

import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;

import java.util.ArrayList;

/**
 * 类别排名响应
 */
public class CateSortingResponse extends Response {

	/**
	 * 类别代码
	 */
	public String categoryCode;
	
	/**
	 * 类别名称
	 */
	public String categoryName;
	
	/**
	 * 排名内容
	 */
	public ArrayList<QuoteItem> quoteItems;

	/**
	 * 增值
	 */
	public ArrayList<AddValueModel> addValueModels;
}
