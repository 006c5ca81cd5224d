package com.drateto.core.response;

import com.drateto.core.HKOthersInfo;

/**
 * 港股其他信息响应
 */
public class HKStockInfoResponse extends Response {

	/**
	 * 股票编号
	 */
	public String stockCode;
	
	/**
	 * 港股其他信息
	 */
	public HKOthersInfo othersInfo;
	
}
