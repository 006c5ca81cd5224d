package com.drateto.core.keys.quote;

/**
 * Sort type codes. Here the number in each name is the constant's value: SORT_TYPE_12 is 12 and
 * SORT_TYPE_MINUS_19 is -19. The numbers and column names in each Javadoc line are separate
 * figures and do not equal the value; SORT_TYPE_12, for example, is documented with 6. Some values
 * coincide with QuoteCustomField codes, since both extend BaseQuoteField: 12 is also
 * CUSTOM_FIELD_12, and -42 is also CUSTOM_FIELD_38. An int alone therefore does not say whether it
 * is a sort type or a field code.
 */
public interface SortType extends BaseQuoteField {

	//********************************************************排序功能部分Start
	/**
	 * 股价新高 300 (0只价格排)
	 */
	public static final int SORT_TYPE_300 = 300;
	
	/**
	 * 股价新低 301 (1只价格排)
	 */
	public static final int SORT_TYPE_301 = 301;
	
	/**
	 * 5/10100日新高 302 (2只价格排)
	 */
	public static final int SORT_TYPE_302 = 302;

	/**
	 * 5/10/100日新低 303 (3只价格排)
	 */
	public static final int SORT_TYPE_303 = 303;
	
	/**
	 * D日涨停 304 (4只价格排)
	 */
	public static final int SORT_TYPE_304  = 304;
	
	/**
	 * D日跌停 305 (5只价格排)
	 */
	public static final int SORT_TYPE_305 = 305;
	
	/**
	 * D日累張 306 (6只价格排)
	 */
	public static final int SORT_TYPE_306 = 306;
	
	/**
	 * D日累跌 307 (7只价格排)
	 */
	public static final int SORT_TYPE_307 = 307;
	
	/**
	 * 红盘小手 308 (8只价格排)
	 */
	public static final int SORT_TYPE_308 = 308;
	
	/**
	 * 今日漲幅 0 	TODHIPRC	1	-	-34 	TODLOPRC	1	-
	 */
	public static final int SORT_TYPE_0 = 0;
	/**
	 * 成交額 6  	TODAMO		1 	-	-13 	AMO			1	-
	 */
	public static final int SORT_TYPE_12 = 12;
	/**
	 * 成交量 7 	TODVOL		1 	-	-12 	VOL			1	-
	 */
	public static final int SORT_TYPE_40 = 40;
	/**
	 * 振幅    13 	AMPL		1 	-	-14	 	AVGAMO		1	-
	 */
	public static final int SORT_TYPE_MINUS_19 = -19;
	
	/**
	 * 日均量 14 	AVGVOL		1 	-	-200	TIC_2		1	-
	 */
	public static final int SORT_TYPE_MINUS_20 = -20;
	
	/**
	 * 最近成交量200 3 	RECENTTIC   		4 	-	-5 		PRCVOL		1	-
	 */
	public static final int SORT_TYPE_MINUS_21 = -21;
	/**
	 * 最近成交10 价格 4 	RECENTDOR		5 	-	-4 		VOL_5		1	-
	 */
	public static final int SORT_TYPE_MINUS_22 = -22;
	/**
	 * 最近成交200 时间 8 	RECT_PRC_VOL		6 	-	-15 	RATIO		1	-
	 */
	public static final int SORT_TYPE_MINUS_34 = -34;
	/**
	 * 最近成交5轉折漲 7 	VOL_5			1 	-	-9 		LST_TIC_CAN		2	-
	 */
	public static final int SORT_TYPE_MINUS_35 = -35;
	/**
	 * 最近成交5轉折跌 8 	RATIO			1 	-	-10 	PE		2	-
	 */
	public static final int SORT_TYPE_MINUS_36 = -36;
	/**
	 * 最近成交5 分鐘成交 9 	LST_TIC_CAN	2 	-	-8 	AMOUNT_5		1	-
	 */
	public static final int SORT_TYPE_MINUS_37 = -37;
	/**
	 * 最近成交量轉折 10 	PE			2 	-	-7 	POSCHG 		1	-
	 */
	public static final int SORT_TYPE_MINUS_38 = -38;
	/**
	 * 最本益比 11 	AMOUNT_5		1 	-	-6 	PBR 	1	-
	 */
	public static final int SORT_TYPE_MINUS_39 = -39;
	/**
	 * 淨值比 12 	POSCHG			1 	-	-11	PRCMTRHIDAY 	1	-
	 */
	public static final int SORT_TYPE_MINUS_40 = -40;
	/**
	 * 外資進 15 	PRCMTRHIDAY  		6 	-	-16 	FOUR 	3	-
	 */
	public static final int SORT_TYPE_MINUS_41 = -41;
	/**
	 * 外資出 16 	FOUR			3 	-	-33 	TODLOPRC 	1	-
	 */
	public static final int SORT_TYPE_MINUS_42 = -42;
	/**
	 * 外資進跌 17 	PRCMTRHIDAY 	6 	-	-32 	TODHIPRC 	1	-
	 */
	public static final int SORT_TYPE_MINUS_47 = -47;
	/**
	 * 外資出漲 18 	FOUR			3 	-	-49 	TECHINDEX 	1	-
	 */
	public static final int SORT_TYPE_MINUS_48 = -48;
	/**
	 * 主力進 34 	MAIN_F		7 	-	-40 	BAND_K 	1	-
	 */
	public static final int SORT_TYPE_MINUS_58 = -58;
	/**
	 * 主力出 35 	TODLOPRC		1 	-	-39 	BAND_D 	1	-
	 */
	public static final int SORT_TYPE_MINUS_59 = -59;
	/**
	 * 主力進跌 36 	CLOSEUP   		9 	-	-38 	SMA 	1	-
	 */
	public static final int SORT_TYPE_MINUS_60 = -60;
	/**
	 * 主力出漲 37 	NCDAY  		9 	-	-41 	TRUST_4_F 	1	-
	 */
	public static final int SORT_TYPE_MINUS_61 = -61;
	/**
	 * 選擇權押 38 	TENDERAMOUNT	8 	-	-58 	DEPOSIT 	9	-
	 */
	public static final int SORT_TYPE_MINUS_62 = -62;
	/**
	 * 期貨持 39 	DEPOSIT		9 	-	-59 	TRUST_4_F_BAL 		1	-
	 */
	public static final int SORT_TYPE_MINUS_63 = -63;
	
	//********************************************************排序功能部分End
}
