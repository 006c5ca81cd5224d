package com.drateto.core.keys.f10;

/**
 * 财务数据-盈亏分析，资估负分析，现金流量分析
 *
 */
public interface MainFinaDataNasKeys extends BaseFinanceKeys{
	/**
	 * 资产报酬率
	 */
	public static final String ROA = "ROA";
	/**
	 * 营业总收入
	 */
	public static final String TOTAL_OPER_REVENUE = "TOTALOPERREVENUE";
	/**
	 * 净利润
	 */
	public static final String NET_PROFIT = "NETPROFIT";
	
	/**
	 * 资产合计
	 */
	public static final String TOTAL_ASSET = "TOTALASSET";
	
	/**
	 * 负债合计
	 */
	public static final String TOTAL_LIAB = "TOTALLIAB";
	/**
	 * 所有者权益合计
	 */
	public static final String TOTAL_SH_EQUITY = "TOTALSHEQUITY";
	/**
	 * 经营活动现金流量净额
	 */
	public static final String NET_CASH_FLOW_OPER = "NETCASHFLOWOPER";
	/**
	 * 投资活动现金流量净额
	 */
	public static final String NET_CASH_FLOW_INV = "NETCASHFLOWINV";
	/**
	 * 筹资活动现金流量净额
	 */
	public static final String NET_CASH_FLOW_FINA = "NETCASHFLOWFINA";
	/**
	 * 现金及现金等价物净增加额
	 */
	public static final String CASH_EQUI_NET_INCR = "CASHEQUINETINCR";
	
	/**
	 * 营运利润
	 */
	public static final String OPER_PROFIT = "OPERPROFIT";
	/**
	 * 基本每股收益(元)
	 */
	public static final String EPS_BASIC = "EPSBASIC";
	/**
	 * 报告截止日期
	 */
	public static final String END_DATE = "ENDDATE";
	/**
	 * 财报名称
	 */
	public static final String MOM = "MOM";
}
