package com.drateto.core.response;

import com.drateto.core.model.TradeDateModel;

import java.util.ArrayList;

/**
 * 市场日期响应
 */
public class TradeDateResponse extends Response {

	/**
	 * 市场日期列表
	 */
	public ArrayList<TradeDateModel> tradeDates;
	
}
