package com.drateto.core.response;

import com.drateto.core.AddValueModel;
import com.drateto.core.BrokerInfoItem;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;

import java.util.ArrayList;

/**
 * 报价响应
 */
public class QuoteResponse extends Response {
	
	/**
	 * 行情列表
	 */
	public ArrayList<QuoteItem> quoteItems;

	/**
	 * 请求行情返回AddValue数据
	 */
	public ArrayList<AddValueModel> addValueModels;

	/**
	 * 买委托数量
	 */
	public ArrayList<OrderQuantityItem> buyOrderQuantities;
	
	/**
	 * 卖委托数量
	 */
	public ArrayList<OrderQuantityItem> sellOrderQuantities;
	
	/**
	 * 其他委托数量
	 */
	public ArrayList<OrderQuantityItem> otherOrderQuantities;
	
	/**
	 * 买经纪席位
	 */
	public ArrayList<BrokerInfoItem> buyBrokerInfos;
	
	/**
	 * 卖经纪席位
	 */
	public ArrayList<BrokerInfoItem> sellBrokerInfos;
	
}
