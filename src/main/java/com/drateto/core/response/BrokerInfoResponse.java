package com.drateto.core.response;

import com.drateto.core.BrokerInfoItem;

import java.util.ArrayList;

/**
 * 经纪席位响应
 */
public class BrokerInfoResponse extends Response {
	
	/**
	 * 经纪席位列表
	 */
	public ArrayList<BrokerInfoItem> brokerInfoList;
	
}
