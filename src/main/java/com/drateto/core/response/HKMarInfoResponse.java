package com.drateto.core.response;

/**
 * 港股市场信息响应
 */
public class HKMarInfoResponse extends Response {
    /** Shanghai connect (沪港通) daily quota, remaining quota and market status. */
    public String hgtInitAmount;
    public String hgtRemainAmount;
    public String hgtStatus;
    /** Shenzhen connect (深港通) daily quota, remaining quota and market status. */
    public String sgtInitAmount;
    public String sgtRemainAmount;
    public String sgtStatus;


	/**
	 * 市场代码
	 */
	public String marketCode;
	
	/**
	 * 市场名称
	 */
	public String marketName;
	 
	/**
	 * 开盘时间
	 */
	public String openTime;
	
	/**
	 * 收盘时间
	 */
	public String closeTime;
	
	/**
	 * 交易日期
	 */
	public String tradeDate;
	
	/**
	 * 市场状态
	 */
	public String status;
	
}
