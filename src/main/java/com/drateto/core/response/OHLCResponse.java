/*
 * OHLC response holding a symbol, OHLC and FQ items in copy-on-write lists, and the start, end and
 * update times as longs.
 */
package com.drateto.core.response;

import com.drateto.core.OHLCItem;
import com.drateto.core.parser.FQItem;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * OHLC响应
 */
public class OHLCResponse extends Response {
    public String code;
    /**
     * total, begin and end are plain ints that stay 0 until a parser assigns them.
     */
    public int total;
    public int begin;
    public int end;


	/**
	 * 股票代码
	 */
	public String symbol;
	
	/**
	 * OHLC列表
	 */
	public CopyOnWriteArrayList<OHLCItem> ohlcItems;
	/**
	 * FQ列表
	 */
	public CopyOnWriteArrayList<FQItem> fqItems;
	/**
	 * 开始时间
	 */
	public long startTime;
	
	/**
	 * 结束时间
	 */
	public long endTime;
	
	/**
	 * 更新时间
	 */
	public long updateTime;
}
