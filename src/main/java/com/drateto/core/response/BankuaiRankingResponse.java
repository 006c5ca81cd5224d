package com.drateto.core.response;

import com.drateto.core.RankingItem;

import java.util.ArrayList;

/**
 * 板块排名响应
 */
public class BankuaiRankingResponse extends Response {
	
	/**
	 * 板块代码
	 */
	public String blockCode;
	
	/**
	 * 板块名称
	 */
	public String blockName;
	
	/**
	 * 股票排名列表
	 */
	public ArrayList<RankingItem> rankingItems;
	
}
