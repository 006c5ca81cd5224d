package com.drateto.core.response;

import com.drateto.core.StockReportDetailItem;

/**
 * 个股研究报告响应
 */
public class StockReportResponse extends Response {

	/**
	 * 研究报告详情
	 */
	public StockReportDetailItem reportDetail;

}
