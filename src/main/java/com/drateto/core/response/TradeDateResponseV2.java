package com.drateto.core.response;

import com.drateto.core.TradeDate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易日期响应
 */
public class TradeDateResponseV2 extends Response {

	/**
	 * value为交易日期列表
	 */
	public HashMap<String, ArrayList<TradeDate>> tradeDateMap;


}
