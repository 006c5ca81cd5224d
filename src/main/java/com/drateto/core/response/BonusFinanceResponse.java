package com.drateto.core.response;

import com.drateto.core.BonusFinance;

import java.util.ArrayList;

/**
 * 分红融资响应
 */
public class BonusFinanceResponse extends Response {

	/**
	 * 分红融资列表
	 */
	public ArrayList<BonusFinance> bonusFinanceList;
	
}
