/*
 * Lists numeric quotation push codes and declares the single callback that receives a decoded push
 * as JSON. A PushConstant action and data-key pair exists for many of these codes, but not for
 * 101, 10034, 10035, 10037 or 20000 to 20006.
 */
package com.android.jalvirex.framework.push.interfaces;

import android.support.annotation.NonNull;

import org.json.JSONObject;

/**
 * Values 101, 10000 and 10003 to 10005 are also declared in IPriceProtocolMsg. A class
 * implementing both interfaces must qualify these names by interface, or the simple name is
 * ambiguous and will not compile.
 */
public interface IPush {

	/**
	 * 个股期权实时推送
	 */
	public static final int CODE_20001 = 20001;

	/**
	 * T+回购利率，个股利率等实时推送
	 */
	public static final int CODE_20002 = 20002;

	/**
	 * B序列：买一买五序列
	 */
	public static final int CODE_20003 = 20003;

	/**
	 * 逆回购-交易所场内-深市实时推送
	 */
	public static final int CODE_20004 = 20004;

	/**
	 * 逆回购-交易所场内-沪市实时推送
	 */
	public static final int CODE_20005 = 20005;
	
	/**
	 * 债券-上市-上证三个月AAA-短融中票回购
	 */
	public static final int CODE_10034 = 10034;
	
	/**
	 * 债券-上市-上证 际市综指回购
	 */
	public static final int CODE_10035 = 10035;
	
	/**
	 * 债券-上市-上证非银回购 
	 */
	public static final int CODE_10037 = 10037;

	/**
	 * B序列：买一买五序列
	 */
	public static final int CODE_101 = 101;

	/**
	 * 个股期权实时推送
	 */
	public static final int CODE_10000 = 10000;

	/**
	 * 期货股实时行情推送
	 */
	public static final int CODE_10001 = 10001;

	/**
	 * 澳元实时推送代码
	 */
	public static final int CODE_10003 = 10003;

	/**
	 * 港股实时推送
	 */
	public static final int CODE_10004 = 10004;

	/**
	 * 美股实时推送
	 */
	public static final int CODE_10005 = 10005;

	/**
	 * 期货-期货实时推送(协议号10010)
	 */
	public static final int CODE_10010 = 10010;

	/**
	 * 期货-期货实时推送(协议号10011)
	 */
	public static final int CODE_10011 = 10011;

	/**
	 * 货币基金—货币基金—沪
	 */
	public static final int CODE_50000 = 50000;

	/**
	 * 货币基金—货币基金—深
	 */
	public static final int CODE_50001 = 50001;

	/**
	 * 货币基金—其他货币基金—沪深
	 */
	public static final int CODE_50003 = 50003;

	/**
	 * 支持ETF、LOF、分级基金及股票期权
	 */
	public static final int CODE_10012 = 10012;

	/**
	 * 保证金相关的标的ETF
	 */
	public static final int CODE_10014 = 10014;

	/**
	 * 分级基金下拉
	 */
	public static final int CODE_10025 = 10025;

	/**
	 * 认购期权行情
	 */
	public static final int CODE_1000 = 1000;

	/**
	 * 认沽期权行情
	 */
	public static final int CODE_1001 = 1001;

	/**
	 * 可转债上市行情
	 */
	public static final int CODE_1002 = 1002;

	/**
	 * B序列（上证B）
	 */
	public static final int CODE_1004 = 1004;

	/**
	 * 风格指数实时行情
	 */
	public static final int CODE_1008 = 1008;

	/**
	 * 国债上市行情
	 */
	public static final int CODE_1011 = 1011;

	/**
	 * 企业债上市行情
	 */
	public static final int CODE_1013 = 1013;

	/**
	 * I序列（上证指数）
	 */
	public static final int CODE_10008 = 10008;

	/**
	 * 分级基金各子代码相关品种行情(分级、AB类)
	 */
	public static final int CODE_10009 = 10009;

	/**
	 * B序列：买一买五序列
	 */
	public static final int CODE_10015 = 10015;

	/**
	 * 美股实时推送
	 */
	public static final int CODE_20000 = 20000;

	/**
	 * 个股期权实时推送
	 */
	public static final int CODE_20006 = 20006;



	/**
	 * Implementations receive a package id together with a JSON object that the annotation marks
	 * non-null. The public abstract modifiers are implicit for an interface method.
	 */
	public abstract void pushQuotationData(int pkgId, @NonNull JSONObject object);

}
