package com.drateto.core.keys.f10;

/**
 * 财务数据-标准指标
 *
 */
public interface MainFinaIndexHasKeys extends BaseFinanceKeys{
	/**
	 * 净资产收益率（%）
	 */
	public static final String ROE_YOY= "ROEYOY";
	/**
	 * 净资产增长率（%）
	 */
	public static final String NET_ASSET_YOY= "NETASSETYOY";
	/**
	 * 总资产增长率（%）
	 */
	public static final String TOTAL_ASSET_YOY= "TOTALASSETYOY";
	/**
	 * 每股营业收入（元）
	 */
	public static final String TOTAL_OPER_INCOME_PS= "TOTALOPERINCOMEPS";
	/**
	 * 每股息税前利润（元）
	 */
	public static final String EBIT_PS= "EBITPS";
	/**
	 * 每股留存收益（元）
	 */
	public static final String RETAINED_EARNING_PS= "RETAINEDEARNINGPS";
	/**
	 * 每股现金流（元）
	 */
	public static final String NET_CASH_FLOW_PS= "NETCASHFLOWPS";
	/**
	 * 息税前利润资产比率（%）
	 */
	public static final String ROA_EBIT= "ROA_EBIT";
	
	/**
	 * 毛利率（%）
	 */
	public static final String GROSS_PROFIT_MARGIN= "GROSSPROFITMARGIN";
	/**
	 * 净利率（%）
	 */
	public static final String PROFIT_MARGIN= "PROFITMARGIN";
	/**
	 * 负债比率（%）
	 */
	public static final String TL_TOTA= "TLTOTA";
	/**
	 * 权益乘数（%）
	 */
	public static final String TA_TO_SHE= "TATOSHE";
	/**
	 * 流动比率（%）
	 */
	public static final String CURRENT_RATIO= "CURRENTRATIO";
	/**
	 * 速动比率（%）
	 */
	public static final String QUICK_RATIO= "QUICKRATIO";
	/**
	 * 息税前利润利息比率（%）
	 */
	public static final String EBIT_TO_IE= "EBITTOIE";
	
	/**
	 * 存货周转率（%）
	 */
	public static final String INVENTORY_TURNOVER= "INVENTORYTURNOVER";
	/**
	 * 应收帐款周转率（%）
	 */
	public static final String ACCOUNT_REC_TURNOVER= "ACCOUNTRECTURNOVER";
	/**
	 * 固定资产周转率（%）
	 */
	public static final String FIXED_ASSET_TURNOVER= "FIXEDASSETTURNOVER";
	/**
	 * 总资产周转率（%）
	 */
	public static final String TOTAL_ASSET_TURNOVER= "TOTALASSETTURNOVER";
	
	/**
	 * 营业收入同比增长（%）
	 */
	public static final String OPER_REVENUE_YOY= "OPERREVENUEYOY";
	/**
	 * 归属母公司净利润同比增长
	 */
	public static final String NET_PROFIT_PARENT_COM_YOY= "NETPROFITPARENTCOMYOY";
	/**
	 * 经营现金流量净额同比增长（%）
	 */
	public static final String NET_CASH_FLOW_OPER_YOY= "NETCASHFLOWOPERYOY";
	
	
}
