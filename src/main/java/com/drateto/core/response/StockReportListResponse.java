package com.drateto.core.response;

import com.drateto.core.StockReportItem;

import java.util.ArrayList;

/**
 * Paged report list; nextPageKey and updateTime are kept as strings.
 */
public class StockReportListResponse extends Response {
    /** Number of items on the server. */
    public String abstract_cnt;

	
	/**
	 * 研究报告列表
	 */
	public ArrayList<StockReportItem> reportItems;
	
	/**
	 * 下一页key
	 */
	public String nextPageKey;

	/**
	 * 更新时间
	 */
	public String updateTime;
	
}
