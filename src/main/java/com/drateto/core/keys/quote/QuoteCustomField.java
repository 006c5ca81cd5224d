/*
 * Collects int constants under CUSTOM_FIELD_ names, most with a label in their Javadoc, and
 * inherits whatever BaseQuoteField declares. The digit in a name is not its value, and values
 * repeat, so code must refer to these by name and must not assume order, uniqueness or a link
 * between name and value. All are compile-time constants, which javac copies into callers, so a
 * changed value reaches other classes only after they are recompiled.
 */
package com.drateto.core.keys.quote;

/**
 * Holding only constants, it is used by implementing it or by qualified names such as
 * QuoteCustomField.CUSTOM_FIELD_0; constants of BaseQuoteField are reachable through this type as
 * well.
 */
public interface QuoteCustomField extends BaseQuoteField {

	/**
	 * 代碼
	 */
	public static final int CUSTOM_FIELD_0 = 0;
	/**
	 * 第四檔買量
	 */
	public static final int CUSTOM_FIELD_12 = 12;
	/**
	 * 內外盤比
	 */
	public static final int CUSTOM_FIELD_38 = -42;
	/**
	 * 標準成交量佔比
	 */
	public static final int CUSTOM_FIELD_39 = 43;
	/**
	 * 權證成交量佔比
	 */
	public static final int CUSTOM_FIELD_40 = 44;
	/**
	 * 換手率
	 */
	public static final int CUSTOM_FIELD_41 = 45;
	/**
	 * 換股率
	 */
	public static final int CUSTOM_FIELD_42 = 46;
	/**
	 * 報酬率
	 */
	public static final int CUSTOM_FIELD_43 = 47;
	/**
	 * 累計報酬率
	 */
	public static final int CUSTOM_FIELD_44 = 48;
	/**
	 * 年至目前為止累計報酬率
	 */
	public static final int CUSTOM_FIELD_45 = 49;
	/**
	 * 本益比
	 */
	public static final int CUSTOM_FIELD_46 = 50;
	/**
	 * 實時牛熊線
	 */
	public static final int CUSTOM_FIELD_47 = 51;
	/**
	 * 歷史線
	 */
	public static final int CUSTOM_FIELD_48 = 52;
	/**
	 * 實時線
	 */
	public static final int CUSTOM_FIELD_49 = 54;
	/**
	 * 更新日期
	 */
	public static final int CUSTOM_FIELD_50 = 55;
	/**
	 * 更新時間
	 */
	public static final int CUSTOM_FIELD_51 = 56;
	/**
	 * 當日盈虧 -yk
	 */
	public static final int CUSTOM_FIELD_58 = 109;
	
	/**
	 * 當日盈虧比 -ykr
	 */
	public static final int CUSTOM_FIELD_59 = 110;
	
	/**
	 * 五日漲幅 -tenderAmount
	 */
	public static final int CUSTOM_FIELD_60 = 111;	
	
	/**
	 * 五日漲幅 -fiveDays
	 */
	public static final int CUSTOM_FIELD_61= 114;
	
	/**
	 * 動態均價 -aveUp
	 */
	public static final int CUSTOM_FIELD_62 = 123;
	
	/**
	 * 動態體積 -aveLow
	 */
	public static final int CUSTOM_FIELD_63 = 124;
	
	/**
	 * 實時增倉量 -depositUp
	 */
	public static final int CUSTOM_FIELD_64 = 125;
	
	/**
	 * 實時減倉量 -depositLow
	 */
	public static final int CUSTOM_FIELD_65 = 126;
	
	/**
	 * 日增倉 -depositDay
	 */
	public static final int CUSTOM_FIELD_66 = 127;
	
	/**
	 * 請無視 -
	 */
	public static final int CUSTOM_FIELD_67 = 128;
	
	/**
	 * 持倉線 -depositChart
	 */
	public static final int CUSTOM_FIELD_68 = 129;
	
	/**
	 * 領先指標
	 */
	public static final int CUSTOM_FIELD_69 = 132;
	/**
	 * 大盤指標
	 */
	public static final int CUSTOM_FIELD_70 = 133;
	/**
	 * 5日指標
	 */
	public static final int CUSTOM_FIELD_71 = 134;
	/**
	 * 持倉的PD
	 */
	public static final int CUSTOM_FIELD_72 = 135;
	/**
	 * 持倉的VR
	 */
	public static final int CUSTOM_FIELD_73 = 136;
	/**
	 * 動態衝吉
	 */
	public static final int CUSTOM_FIELD_74 = 137;
	
	/**
	 * 動態線 -signalDetail
	 */
	public static final int CUSTOM_FIELD_75 = 69;
	
	/**
	 * 動態PD -pdWave
	 */
	public static final int CUSTOM_FIELD_76 = 70;
	
	/**
	 * 動態VR -vrWave
	 */
	public static final int CUSTOM_FIELD_77 = 71;
	
	/**
	 * 佔比持倉 -depositCompate
	 */
	public static final int CUSTOM_FIELD_78 = 74;
	
	/**
	 * 距離壓力 -toPress
	 */
	public static final int CUSTOM_FIELD_79 = 75;
	
	/**
	 * 距離支撐 -toSupport
	 */
	public static final int CUSTOM_FIELD_80 = 76;
	
	/**
	 * 壓力 -press
	 */
	public static final int CUSTOM_FIELD_81 = 77;
	
	/**
	 * 支撐 -support
	 */
	public static final int CUSTOM_FIELD_82 = 78;
	
	/**
	 * 消息狀態 -newsindex
	 */
	public static final int CUSTOM_FIELD_83 = 79;
	
	/**
	 * 消息标题 -newscontent
	 */
	public static final int CUSTOM_FIELD_84 = 80;
	
	/**
	 * 消息內容 -topcontent
	 */
	public static final int CUSTOM_FIELD_85 = 81;
	
	/**
	 * 壓力支撐買賣點 -alarmdetail
	 */
	public static final int CUSTOM_FIELD_86 = 82;
	
	/**
	 * 持倉比 -depositRate
	 */
	public static final int CUSTOM_FIELD_87 = 83;
	/**
	 * 上升衝力 -upWave
	 */
	public static final int CUSTOM_FIELD_88 = 100;
	/**
	 * 下降衝力 -downWave
	 */
	public static final int CUSTOM_FIELD_89 = 101;
	/**
	 * 動態買賣 -signalName
	 */
	public static final int CUSTOM_FIELD_90 = 102;
	/**
	 * 買賣比 -signalIndex
	 */
	public static final int CUSTOM_FIELD_91 = 103;
	/**
	 * NOTY
	 */
	public static final int CUSTOM_FIELD_92 = 104;
	/**
	 * PD
	 */
	public static final int CUSTOM_FIELD_93 = 105;
	/**
	 * VR
	 */
	public static final int CUSTOM_FIELD_94 = 106;
	/**
	 * 均線
	 */
	public static final int CUSTOM_FIELD_95 = 107;
	/**
	 * average-amount
	 */
	public static final int CUSTOM_FIELD_96 = 108;
	/**
	 * 萬合交易量
	 */
	public static final int CUSTOM_FIELD_97 = 138;
	/**
	 * 時間線
	 */
	public static final int CUSTOM_FIELD_98 = 200;
	/**
	 * 價格鏈
	 */
	public static final int CUSTOM_FIELD_99 = 201;
	/**
	 * 均價線
	 */
	public static final int CUSTOM_FIELD_100 = 202;
	/**
	 * 量能線
	 */
	public static final int CUSTOM_FIELD_101 = 203;
	/**
	 * 底色
	 */
	public static final int CUSTOM_FIELD_102 = 204;
	/**
	 * 最大值
	 */
	public static final int CUSTOM_FIELD_103 = 205;
	/**
	 * 消息狀態
	 */
	public static final int CUSTOM_FIELD_104 = 84;
	/**
	 * 信息提示
	 */
	public static final int CUSTOM_FIELD_105 = 85;

	/**
	 * From here the constants carry no Javadoc; CUSTOM_FIELD_120 holds -1, the same number as
	 * FIELD_MINUS_1 and TYPE_CODE_MINUS_1 in the sibling interfaces, so a bare -1 alone does not
	 * tell which of them was meant.
	 */
	public static final int CUSTOM_FIELD_120 = -1;
	/**
	 * CUSTOM_FIELD_121 to 123 hold 39, 40 and 41, while the names CUSTOM_FIELD_39 to 41 hold 43,
	 * 44 and 45; mixing up name and value here silently picks a different constant.
	 */
	public static final int CUSTOM_FIELD_121 = 39;
	public static final int CUSTOM_FIELD_122 = 40;
	public static final int CUSTOM_FIELD_123 = 41;
	/**
	 * CUSTOM_FIELD_124 to 127, 131 to 157 and 167 to 174 all hold 29, 39 names in all. Equal
	 * values cannot both be case labels in one switch, since that is a compile error, and a map
	 * from value to name keeps only one of them, so code cannot tell these names apart by value.
	 */
	public static final int CUSTOM_FIELD_124 = 29;
	public static final int CUSTOM_FIELD_125 = 29;
	public static final int CUSTOM_FIELD_126 = 29;
	public static final int CUSTOM_FIELD_127 = 29;
	/**
	 * This and the next two are negative, as are CUSTOM_FIELD_38 at -42 and CUSTOM_FIELD_120 at
	 * -1, so any range check written as value >= 0 excludes all five.
	 */
	public static final int CUSTOM_FIELD_128 = -1001;
	public static final int CUSTOM_FIELD_129 = -3;
	public static final int CUSTOM_FIELD_130 = -5;
	public static final int CUSTOM_FIELD_131 = 29;
	public static final int CUSTOM_FIELD_132 = 29;
	public static final int CUSTOM_FIELD_133 = 29;
	public static final int CUSTOM_FIELD_134 = 29;
	public static final int CUSTOM_FIELD_135 = 29;
	public static final int CUSTOM_FIELD_136 = 29;
	public static final int CUSTOM_FIELD_137 = 29;
	public static final int CUSTOM_FIELD_138 = 29;
	public static final int CUSTOM_FIELD_139 = 29;
	public static final int CUSTOM_FIELD_140 = 29;
	public static final int CUSTOM_FIELD_141 = 29;
	public static final int CUSTOM_FIELD_142 = 29;
	public static final int CUSTOM_FIELD_143 = 29;
	public static final int CUSTOM_FIELD_144 = 29;
	public static final int CUSTOM_FIELD_145 = 29;
	public static final int CUSTOM_FIELD_146 = 29;
	public static final int CUSTOM_FIELD_147 = 29;
	public static final int CUSTOM_FIELD_148 = 29;
	public static final int CUSTOM_FIELD_149 = 29;
	public static final int CUSTOM_FIELD_150 = 29;
	public static final int CUSTOM_FIELD_151 = 29;
	public static final int CUSTOM_FIELD_152 = 29;
	public static final int CUSTOM_FIELD_153 = 29;
	public static final int CUSTOM_FIELD_154 = 29;
	public static final int CUSTOM_FIELD_155 = 29;
	public static final int CUSTOM_FIELD_156 = 29;
	public static final int CUSTOM_FIELD_157 = 29;
	/**
	 * Together with CUSTOM_FIELD_58 to 61 (109, 110, 111, 114), CUSTOM_FIELD_158 to 166 cover
	 * every value from 109 to 121 once each; 114, absent between 159 and 160, is CUSTOM_FIELD_61.
	 */
	public static final int CUSTOM_FIELD_158 = 112;
	public static final int CUSTOM_FIELD_159 = 113;
	public static final int CUSTOM_FIELD_160 = 115;
	public static final int CUSTOM_FIELD_161 = 116;
	public static final int CUSTOM_FIELD_162 = 117;
	public static final int CUSTOM_FIELD_163 = 118;
	public static final int CUSTOM_FIELD_164 = 119;
	public static final int CUSTOM_FIELD_165 = 120;
	public static final int CUSTOM_FIELD_166 = 121;
	public static final int CUSTOM_FIELD_167 = 29;
	public static final int CUSTOM_FIELD_168 = 29;
	public static final int CUSTOM_FIELD_169 = 29;
	public static final int CUSTOM_FIELD_170 = 29;
	public static final int CUSTOM_FIELD_171 = 29;
	public static final int CUSTOM_FIELD_172 = 29;
	public static final int CUSTOM_FIELD_173 = 29;
	public static final int CUSTOM_FIELD_174 = 29;
	
	
}
