package com.drateto.core.response;

import com.drateto.core.request.Data;

import java.util.List;

/**
 * tick明细响应
 */
public class TickDetailResponse extends Response {

	/**
	 * 股票代码
	 */
	public String symbol;
	
	/**
	 * 市场代码
	 */
	public String marketCode;
	
	/**
	 * 更新时间
	 */
	public String updateTime;
	
	/**
	 * 价格二维数组
	 */
	public String[][] priceRows;
	
	/**
	 * 数量二维数组
	 */
	public String[][] volumeRows;

	/**
	 * 数据列表
	 */
	public List<Data> dataList;
}
