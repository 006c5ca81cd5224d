package com.android.jalvirex.framework.push.interfaces;

/** 
 * 业务代码接口
 */
public interface IPriceProtocolMsg {

	/**
	 * 查看网络
	 */
	public static final int CODE_98 = 98;
	/**
	 * 应答包
	 */
	public static final int CODE_99 = 99;
	/**
	 * 行情请求应答包
	 */
	public static final int CODE_100 = 100;
	/**
	 * 关闭请求
	 */
	public static final int CODE_101 = 101;
	/**
	 * 数据取消应答包
	 */
	public static final int CODE_102 = 102;
	/**
	 * 关闭应答
	 */
	public static final int CODE_103 = 103;
	
	/**
	 * 个股期权实时推送代码
	 */
	public static final int CODE_10000 = 10000;
	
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
	 * 具体的行为
	 */
	public void work();
	
}
