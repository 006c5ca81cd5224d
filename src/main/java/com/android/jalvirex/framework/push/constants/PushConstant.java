/*
 * Defines string constants for quotation pushes. Each QUOTATION_ACTION_n action string is paired
 * with a PUSH_DATA_n key that shares the same numeric suffix, and every suffix used here also
 * appears as CODE_n in IPush. The rest are connection-status actions, an address-update action, a
 * subscription key and a log separator. None of these values are computed; everything is a
 * literal.
 */
package com.android.jalvirex.framework.push.constants;

/** 
 * 数据推送字段常量表
 *
 */
public class PushConstant {
	
	/**
	 * 行情数据
	 */
	public static final String QUOTATION_ACTION_10012 = "action.push.quotation.10012";
	/**
	 * Action strings and data keys follow two fixed forms: "action.push.quotation." plus the code,
	 * and "pushData" plus the same code. Adding a code means adding both, with matching suffixes.
	 */
	public static final String PUSH_DATA_10012 = "pushData10012";
	
	/**
	 * The 10014 pair and those below it up to 10009 follow the same naming as the 10012 pair.
	 */
	public static final String QUOTATION_ACTION_10014 = "action.push.quotation.10014";
	public static final String PUSH_DATA_10014 = "pushData10014";
	
	public static final String QUOTATION_ACTION_10025 = "action.push.quotation.10025";
	public static final String PUSH_DATA_10025 = "pushData10025";
	
	public static final String QUOTATION_ACTION_1000 = "action.push.quotation.1000";
	public static final String PUSH_DATA_1000 = "pushData1000";
	
	public static final String QUOTATION_ACTION_1001 = "action.push.quotation.1001";
	public static final String PUSH_DATA_1001 = "pushData1001";
	
	public static final String QUOTATION_ACTION_1002 = "action.push.quotation.1002";
	public static final String PUSH_DATA_1002 = "pushData1002";
	
	public static final String QUOTATION_ACTION_1004 = "action.push.quotation.1004";
	public static final String PUSH_DATA_1004 = "pushData1004";
	
	public static final String QUOTATION_ACTION_1008 = "action.push.quotation.1008";
	public static final String PUSH_DATA_1008 = "pushData1008";
	
	public static final String QUOTATION_ACTION_1011 = "action.push.quotation.1011";
	public static final String PUSH_DATA_1011 = "pushData1011";
	
	public static final String QUOTATION_ACTION_1013 = "action.push.quotation.1013";
	public static final String PUSH_DATA_1013 = "pushData1013";
	
	public static final String QUOTATION_ACTION_10008 = "action.push.quotation.10008";
	public static final String PUSH_DATA_10008 = "pushData10008";
	
	public static final String QUOTATION_ACTION_10015 = "action.push.quotation.10015";
	public static final String PUSH_DATA_10015 = "pushData10015";
	
	public static final String QUOTATION_ACTION_10009 = "action.push.quotation.10009";
	public static final String PUSH_DATA_10009 = "pushData10009";
	
	/**socket调试*/
	public static final String SOCKET_SEPARATOR = "======socket=======";
	
	/**
	 * 重连连接
	 */
	public static final String CONNECT_ERROR_ACTION = "PUSH_CONNECT_ERROR_ACTION";
	/**
	 * Pairs with CONNECT_ERROR_ACTION above. Neither uses the "action.push.quotation." prefix, and
	 * neither has a data key.
	 */
	public static final String CONNECT_SUCCESS_ACTION = "PUSH_CONNECT_SUCCESS_ACTION";
	/**
	 * 更新引用地址
	 */
	public static final String UPDATE_SOCKET_REF_ADDRESS_ACTION = "com.android.jalvirex.UPDATE_SOCKET_REF_ADDRESS";
	/**
	 * 订阅股票代码
	 */
	public static final String SUBSCRIBE_STOCK = "subscribestock";
	
	/**
	 * T+回购利率，个股利率等实时推送代码
	 */
	public static final String QUOTATION_ACTION_10000 = "action.push.quotation.10000";
	/**
	 * The codes from here to the end reuse the same action and key forms. They are listed apart
	 * from the group above, and their numeric order is not kept.
	 */
	public static final String PUSH_DATA_10000 = "pushData10000";
	
	/**
	 * B序列：买一买五序列
	 */
	public static final String QUOTATION_ACTION_10001 = "action.push.quotation.10001";
	public static final String PUSH_DATA_10001 = "pushData10001";
	
	/**
	 * 逆回购-交易所场内-深
	 */
	public static final String QUOTATION_ACTION_10010 = "action.push.quotation.10010";
	public static final String PUSH_DATA_10010 = "pushData10010";
	
	/**
	 * 逆回购-交易所场内-沪
	 */
	public static final String QUOTATION_ACTION_10011 = "action.push.quotation.10011";
	public static final String PUSH_DATA_10011 = "pushData10011";
	
	/**
	 * 澳元实时推送代码
	 */
	public static final String QUOTATION_ACTION_10003 = "action.push.quotation.10003";
	public static final String PUSH_DATA_10003 = "pushData10003";
	
	/**
	 * 港股实时推送
	 */
	public static final String QUOTATION_ACTION_10004 = "action.push.quotation.10004";
	public static final String PUSH_DATA_10004 = "pushData10004";
	
	/**
	 * 美股实时推送
	 */
	public static final String QUOTATION_ACTION_10005 = "action.push.quotation.10005";
	public static final String PUSH_DATA_10005 = "pushData10005";
	
	/**
	 * 货币基金-货币基金-沪
	 */
	public static final String QUOTATION_ACTION_50000 = "action.push.quotation.50000";
	/**
	 * The three money-fund codes 50000, 50001 and 50003 also appear in IPush under the same
	 * numbers. No 50002 pair is defined.
	 */
	public static final String PUSH_DATA_50000 = "pushData50000";
	
	/**
	 * 货币基金-货币基金-深
	 */
	public static final String QUOTATION_ACTION_50001 = "action.push.quotation.50001";
	public static final String PUSH_DATA_50001 = "pushData50001";
	
	/**
	 * 货币基金-其他货币基金-沪深
	 */
	public static final String QUOTATION_ACTION_50003 = "action.push.quotation.50003";
	public static final String PUSH_DATA_50003 = "pushData50003";
	
}
