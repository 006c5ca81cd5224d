package com.drateto.core.response;

import com.drateto.core.OrderQuantityItem;

import java.util.ArrayList;

/**
 * 委托数量响应
 */
public class OrderQuantityResponse extends Response {

	/**
	 * 买委托数量
	 */
	public ArrayList<OrderQuantityItem> bidQuantities;
	
	/**
	 * 卖委托数量
	 */
	public ArrayList<OrderQuantityItem> askQuantities;
	
	/**
	 * 成交数量
	 */
	public ArrayList<OrderQuantityItem> tradeQuantities;
	
}
