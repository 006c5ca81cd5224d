package com.drateto.core.response;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * OHLC订阅响应
 */
public class OHLCSubResponse extends Response{

	/**
	 * 股票代码
	 */
	public String symbol;
	
	/**
	 * ohlcsub列表
	 */
	public CopyOnWriteArrayList<OHLCSubR> ohlcSubItems;

}
