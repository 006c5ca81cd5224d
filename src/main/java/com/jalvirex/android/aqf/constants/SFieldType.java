/*
 * Assigns int identifiers to stock record fields, from stockCode (1) to SUB_TYPE (25); they are
 * identifiers rather than a dense index.
 */
package com.jalvirex.android.aqf.constants;

public interface SFieldType {
	public static final int stockCode = 1;
	public static final int stockMarket = 2;
	public static final int stockPyName = 3;
	public static final int stockName = 4;
	public static final int stockType = 5;
	public static final int RZRQFlag = 6;
	public static final int GZFC = 7;
	public static final int TRANSFER_TYPE = 8;
	/**
	 * The numbering jumps from TRANSFER_TYPE (8) to 14, so no constant here uses 9–13.
	 */
	public static final int SECOND_OPTIONAL = 14;
	/**
     * 股份权益标识
    */
    public static final int A_Rights_Flag = 15;
    /**
     *是否退市标识
    */
    public static final int DeList_Flag = 16;
    /**
     * 昨收
     */
    public static final int yesterClose = 17;
	/**
	 * CDR标志
	 */
	public static final int cdrState = 18;
	/**
	 * 现价
	 */
	public static final int nowPrice = 19;
	/**
	 * 买一价
	 */
	public static final int buyOnePrice = 20;
	/**
	 * 卖一价
	 */
	public static final int sellOnePrice = 21;
	/**
	 * 涨停价
	 */
	public static final int limitUp = 22;
	/**
	 * 跌停价
	 */
	public static final int limitDown = 23;
	/**
	 * 是否曾用名
	 */
	public static final int oldNameFlag = 24;
    /**
     * 股票小类
     */
    public static final int SUB_TYPE = 25;
}
