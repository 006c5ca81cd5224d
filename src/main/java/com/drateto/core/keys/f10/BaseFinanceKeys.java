package com.drateto.core.keys.f10;

import com.drateto.core.util.SseSerializable;

/**
 * 基本财务指标KEY值
 *
 */
public interface BaseFinanceKeys extends SseSerializable{
	/**
	 * 报告名称
	 */
	public static final String REPORT_TITLE = "REPORTTITLE";
	/**
	 * 基本每股收益
	 */
	public static final String BASIC_EPS = "BASICEPS";
	
	/**
	 * 每股公积金
	 */
	public static final String RESERVE_PS = "RESERVEPS";
	
	/**
	 * 每股净资产（元）
	 */
	public static final String BVPS = "BVPS";
	
	/**
	 * 每股经营现金流
	 */
	public static final String NET_CASH_FLOW_OPER_PS = "NETCASHFLOWOPERPS";
	
	/**
	 * 加权净资产收益率（%）
	 */
	public static final String WEIGHTED_ROE = "WEIGHTEDROE";
	
	/**
	 * 营业利润同比增长（%）
	 */
	public static final String OPER_PROFIT_YOY = "OPERPROFITYOY";
}
