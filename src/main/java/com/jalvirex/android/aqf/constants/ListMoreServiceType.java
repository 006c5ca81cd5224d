/*
 * Defines the int codes that name each "more" list type, in numeric bands by market: 1001–1020
 * A-share rankings and plates, 1910–1999 function and combined entries, 2xxx Hong Kong, 3xxx
 * global indexes and currency rates, 4xxx Hong Kong connect, 6xxx plates, 7xxx the new third board
 * and its transfer methods, 8xxx other fund and board lists, 9xxx index rankings, 10xxx new
 * stocks, 20xxx futures, 30xxx bonds and repo, and 40xxx exchange funds. Declaration order does
 * not follow numeric order. To find a free code, scan every value in a band rather than reading
 * the last line of a block.
 */
package com.jalvirex.android.aqf.constants;

/**
 * Interface fields are implicitly public, static and final, so each int here is a compile-time
 * constant that can serve as a switch case label, and any class implementing the interface can
 * read it unqualified.
 */
public interface ListMoreServiceType {
    //ab基金其它列表
    int AB_OTHER_LIST_TYPE = 8001;
    //其它基金列表
    int FUND_OTHER_LIST_TYPE = 8002;
    //债券基金列表
    int BOND_OTHER_LIST_TYPE = 8003;
    //指数基金其它列表
    int INDEX_OTHER_LIST_TYPE = 8004;
    //港股基金其它列表
    int HK_OTHER_LIST_TYPE = 8005;
    //QDII指数基金列表
    int HK_INDEXT_OTHER_LIST_TYPE = 8006;
    //QDII外币基金其它列表
    int HK_FOREIGN_CURRENCY_OTHER_LIST_TYPE = 8007;
    //QDII债券基金列表
    int NDO_OTHER_LIST_TYPE = 8008;
    //CDR其它列表
    int CDR_LIST_TYPE = 8009;
    //货币ETF列表
    int HLT_LIST_TYPE = 8010;
    //科创板列表
    int KCB_LIST_TYPE=8011;
    //创新企业列表
    int CXQY_LIST_TYPE=8012;
    /**
     * 沪市基金列表
     */
    //场内开放式基金
    int SH_OPEN_FUND_LIST_TYPE = 40004;
    //场内封闭式基金
    int SH_CLOSE_FUND_LIST_TYPE = 40005;
    //沪市交易型货币ETF基金
    int SH_TRADE_FUND_LIST_TYPE = 40006;

    /**
     * 深市基金列表
     */
    //场内开放式基金列表
    int SZ_OPEN_FUND_LIST_TYPE = 40001;
    //场内封闭式基金列表
    int SZ_CLOSE_FUND_LIST_TYPE = 40002;
    //上市型开放式基金（LOF）列表
    int SZ_LOF_FUND_LIST_TYPE = 40003;

    /**
     * 新股相关
     */
    //新股信息
    int NEW_STOCK_INFO_TYPE = 10001;
    //新股申购列表
    int NEW_STOCK_LIST_TYPE = 10002;
    /**
     * 全球指数
     */
    //欧洲重要指数列表
    int EUROPEAN_INDEX_LIST_TYPE = 3002;
    //重要指数列表
    int IMPORTANT_INDEX_LIST_TYPE = 3001;
    //亚洲重要指数列表
    int ASIAN_INDEX_LIST_TYPE = 3003;
    //美洲重要指数列表
    int AMERICA_INDEX_LIST_TYPE = 3004;
    //其他指数列表
    int OTHER_INDEX_LIST_TYPE = 3005;
    //大洋洲指数列表
    int AUSTRALIA_INDEX_LIST_TYPE = 3006;
    //非洲指数列表
    int AFRICA_INDEX_LIST_TYPE = 3007;
    //主要货币指数列表
    int POPULAR_CURRENCY_RATE_INDEX_LIST_TYPE = 3008;
    //人民币中间价汇市外汇列表
    int CENTRAL_PARITY_OF_RMB_INDEX_LIST_TYPE = 3009;

    /**
     * 港股通
     */
    //港股通列表（配额类）
    int GGT_STOCK_LIST_QUOTA_TYPE = 4001;
    //港股通列表新
    int GGT_STOCK_LIST_TYPE = 4002;
    //港股通列表（SGT）
    int GGT_STOCK_LIST_SGT_TYPE = 4003;

    /**
     * 环球时间提示
     */
    int GLOBAL_TIME_TIP_LIST_TYPE = 3099;


    /**
     * 港股
     */
    //港股指数
    int HK_ZS_LIST_TYPE = 2001;
    //港股领涨板块
    int HK_LEADER_UP_PLATE_LIST_TYPE = 2002;
    //港股主板涨幅榜
    int HK_MAINBOARD_UP_STOCK_LIST_TYPE = 2003;
    //港股主板跌幅榜
    int HK_MAINBOARD_DOWN_STOCK_LIST_TYPE = 2004;
    //港股主板成交额榜
    int HK_MAIN_BOARD_TURNOVER_LIST_TYPE = 2005;
    //港股创业板涨幅榜
    int HK_GEM_PERFORMER_LIST_TYPE = 2006;
    //港股创业板跌幅榜
    int HK_GEM_DECLINE_LIST_TYPE = 2007;
    //港股创业板成交额榜
    int HK_GEM_TURNOVER_LIST_TYPE = 2008;
    //窝轮成交额榜
    int HK_WARRANT_TURNOVER_LIST_TYPE = 2009;
    //牛熊证成交额榜
    int HK_CBBC_TURNOVER_LIST_TYPE = 2010;
    //板块成份
    int HK_PLATE_MEMBERS_LIST_TYPE = 2011;
    //其它
    int HK_OTHERS_LIST_TYPE = 2012;
    /**
     * 沪深指数
     */
    //涨跌平
    int HS_ZDP_TYPE = 1920;
    //涨幅榜列表
    int HS_INDEX_ZFB_LIST_TYPE = 9001;
    //跌幅榜列表
    int HS_INDEX_DFB_LIST_TYPE = 9002;
    //换手率列表
    int HS_INDEX_HSL_LIST_TYPE = 9003;
    /**
     * 香港指数
     */
    //涨幅榜列表
    int HK_INDEX_ZFB_LIST_TYPE = 9004;
    //跌幅榜列表
    int HK_INDEX_DFB_LIST_TYPE = 9005;
    //成交额榜列表
    int HK_INDEX_CJE_LIST_TYPE = 9006;
    /**
     * 行业板块指数
     */
    //涨幅榜列表
    int PLATE_INDEX_ZFB_LIST_TYPE = 9007;
    //跌幅榜列表
    int PLATE_INDEX_DFB_LIST_TYPE = 9008;
    //换手率列表
    int PLATE_INDEX_HSL_LIST_TYPE = 9009;
    /**
     * 港股时间提示
     */
    int HK_TIME_TIP_LIST_TYPE = 2099;
    /**
     * 沪深板块
     */
    //行业板块
    int HS_HY_PLATE_LIST_TYPE = 6001;
    //概念板块
    int HS_GN_PLATE_LIST_TYPE = 6002;
    //地域板块
    int HS_DY_PLATE_LIST_TYPE = 6003;
    /**
     * A股 综合
     */
    //地域板块列表
    int REGIONAL_PLATE_LIST_TYPE = 1004;

    //行业板块列表
    int INDUSTRY_PLATE_LIST_TYPE = 1002;

    //概念板块列表
    int CONCEPT_PLATE_LIST_TYPE = 1003;
    //涨幅榜列表
    int PERFORMER_LIST_TYPE = 1005;
    //跌幅榜列表
    int PACE_LIST_TYPE = 1006;
    //换手率列表
    int TURNOVER_LIST_TYPE = 1007;
    //新股列表
    int SUB_NEW_LIST_TYPE = 1008;
    //资金流入列表
    int INFLOW_LIST_TYPE = 1009;
    //资金流出列表
    int OUTFLOW_LIST_TYPE = 1010;
    //量比榜列表
    int TURNOVER_RATE_LIST_TYPE = 1011;
    //成交额排行列表
    int AMOUNT_RATIO_LIST_TYPE = 1012;
    //板块成份股列表
    int PLATE_MEMBERS_STOCK = 1013;
    //国债逆回购
    int GZNHG_LIST_TYPE = 1014;
    //特色新股列表
    int SPECIAL_SUB_NEW_LIST_TYPE = 1015;
    //指数列表
    int ZS_LIST_TYPE = 1001;
    //净流入排行
    int NET_INTFLOW_LIST_TYPE = 1016;
    //跌幅排行
    int FALL_LIST_TYPE = 1017;
    //速跌榜
    int FALL_SPEED_LIST_TYPE = 1018;
    //板块速涨榜
    int BK_SPEED_LIST_TYPE = 1019;
    //资金流向排行
    int FLUX_LIST_TYPE = 1020;

    /**
     * At 1914 this sits inside the 1910–1916 function-entry run below, so any range test over
     * those codes also matches CUSTOM_MORE_LIST.
     */
    int CUSTOM_MORE_LIST = 1914;
    /**
     * 沪深综合
     */
    int HSSZ_MORE_STOCK = 1999;
    /**
     * 转让方式
     */
    int COLLECTION_BIDDING_TRANSFER_LIST = 7005;
    /**
     * Declared with the transfer methods but numbered after the new third board lists (7001–7011),
     * so the transfer codes 7005, 7006 and 7012 do not form a contiguous range.
     */
    int CONTINUOUS_BIDDING_TRANSFER_LIST = 7012;
    int MAKE_MARKET_TRANSFER_LIST = 7006;
    /**
     * 新三板
     */
    int THREE_BOARD_INDEX_LIST = 7001;
    /**
     * New third board codes 7002–7004 are contiguous, but 7005–7007 belong to the transfer methods
     * and first listing, so ADDITIONAL_LIST resumes at 7008.
     */
    int INNOVATION_LAYER_LIST = 7002;
    int BASE_LAYER_LIST = 7003;
    int PREFERRED_SHARES_LIST = 7004;
    int ADDITIONAL_LIST = 7008;
    int TWO_NEWWORKS_AND_DELISTING = 7009;
    int LISTED_STOCKS = 7010;
    //精选层
    int SELECTION_LAYER_LIST=7011;

    int FIRST_TIME_LISTED = 7007;

    /**
     * Function entries take 1910–1916, with 1914 used by CUSTOM_MORE_LIST above; HS_ZDP_TYPE
     * (1920) and HSSZ_MORE_STOCK (1999) share the 19xx band but fall outside that run.
     */
    int FUNCTION_GROUP1 = 1910;
    int FUNCTION_NEW_STOCK = 1911;
    int FUNCTION_DATA_CENTER = 1912;
    int FUNCTION_DIFF_TESTING = 1913;
    int FUNCTION_MAIN_FUNDS = 1915;
    int FUNCTION_CALENDAR = 1916;

    //可转债
    int CONVERTIBLE_BOND_STOCK_LIST_TYPE = 30001;
    //国债
    int NATIONAL_BOND_STOCK_LIST_TYPE = 30002;
    //企业债
    int BUSINESS_DEBT_STOCK_LIST_TYPE = 30003;
    //回购
    int BUY_BACK_STOCK_LIST_TYPE = 30004;
    //期货相关
    int TK_FUTURES_LIST_TYPE = 20000;
    /**
     * Exchange-level codes follow TK_FUTURES_LIST_TYPE (20000), one per exchange, 20001–20010 in
     * the order LME, IPE, CNOT, NYBOT, NYMEX, TOCOM, SHFE, DCE, ZCE, CFFEX; per-contract codes sit
     * separately from 20200 upward.
     */
    int LME_FUTURES_TYPE = 20001;
    int IPE_FUTURES_TYPE = 20002;
    int CNOT_FUTURES_TYPE = 20003;
    int NYBOT_FUTURES_TYPE = 20004;
    int NYMEX_FUTURES_TYPE = 20005;
    int TOCOM_FUTURES_TYPE = 20006;
    int SHFE_FUTURES_TYPE = 20007;
    int DCE_FUTURES_TYPE = 20008;
    int ZCE_FUTURES_TYPE = 20009;
    int CFFEX_FUTURES_TYPE = 20010;
    //          连续动向
    int HKEX_FUTURES_TYPE = 20306;
    /**
     * HKEX is declared first among the contract blocks yet numbered last, at 20306–20307, right
     * after CFFEX's 20305.
     */
    int HKEX_GOLD_TYPE = 20307;
    /**
     * LME伦交所
     */
    //      连续动向
    int LME_ON_SITE_COPPER_TYPE = 20201;
    /**
     * LME contracts span 20200–20212: the alloy at 20200, continuous contracts at 20201–20206 in
     * this order, and linked-close spots at 20207–20212, where aluminum takes 20207 though it is
     * declared after the other spots.
     */
    int LME_ON_SITE_LEAD_TYPE = 20202;
    int LME_ON_SITE_ALUMINUM_TYPE = 20203;
    int LME_ON_SITE_NICKEL_TYPE = 20204;
    int LME_ON_SITE_TIN_TYPE = 20205;
    int LME_ON_SITE_ZINC_TYPE = 20206;
    //      联动收盘
    int LME_LUN_TIN_SPOT_TYPE = 20208;
    int LME_LUN_LEAD_SPOT_TYPE = 20209;
    int LME_LUN_COPPER_SPOT_TYPE = 20210;
    int LME_LUN_NICKEL_SPOT_TYPE = 20211;
    int LME_LUN_ZINC_SPOT_TYPE = 20212;
    int LME_LUN_ALUMINUM_TYPE = 20207;
    int LME_LME_ALLOY_TYPE = 20200;
    /**
     * IPE
     */
    //      连续动向
    int IPE_BRENT_CRUDE_OIL_TYPE = 20215;
    /**
     * IPE numbers descend in declaration order, from Brent at 20215 down to heavy diesel at 20213,
     * continuing from LME's last code 20212.
     */
    int IPE_NATURAL_GAS_TYPE = 20214;
    int IPE_HEAVY_DIESEL_TYPE = 20213;
    /**
     * CBOT
     */
    //      连续动向
    int CBOT_ETHANOL_TYPE = 20216;
    /**
     * CBOT contracts run consecutively from 20216 to 20232 in declaration order, so a new CBOT
     * contract cannot take the next number without meeting NYBOT's 20233.
     */
    int CBOT_FIVE_NATIONAL_DEBT_TYPE = 20217;
    int CBOT_TWO_NATIONAL_DEBT_TYPE = 20218;
    int CBOT_TEN_NATIONAL_DEBT_TYPE = 20219;
    int CBOT_THIRTY_NATIONAL_DEBT_TYPE = 20220;
    int CBOT_SUPPER_NATIONAL_DEBT_TYPE = 20221;
    int CBOT_MINI_CORN_TYPE = 20222;
    int CBOT_MINI_SOYBEAN_TYPE = 20223;
    int CBOT_MINI_WHEAT_TYPE = 20224;
    int CBOT_SMOLL_DOW_TYPE = 20225;
    int CBOT_CORN_TYPE = 20226;
    int CBOT_SOYBEAN_OIL_TYPE = 20227;
    int CBOT_CARDAMOM_TYPE = 20228;
    int CBOT_OAT_TYPE = 20229;
    int CBOT_PADDY_TYPE = 20230;
    int CBOT_SOY_TYPE = 20231;
    int CBOT_WHEAT_TYPE = 20232;
    /**
     * NYBOT 洲际
     */
    //      连续动向
    int NYBOT_COTTON_TYPE = 20233;
    //      联动收盘
    int NYBOT_SUGER_ELEVEN__TYPE = 20234;
    /**
     * NYBOT continues from 20233 to 20243 in declaration order; the NYMEX-named contracts have
     * their codes inside this block, apart from the NYMEX exchange code 20005.
     */
    int NYBOT_SUGER_SIXTEEN__TYPE = 20235;
    int NYBOT_NYMEX_CRUDE_OIL_TYPE = 20236;
    //          连续动向
    int NYBOT_NYMEX_FUEL_TYPE = 20237;
    int NYBOT_HOT_ROLLED_STEEL_COIL_TYPE = 20238;
    int NYBOT_NATURAL_GAS_TYPE = 20239;
    int NYBOT_NYMEX_PALLADIUM_TYPE = 20240;
    int NYBOT_MINI_CRUDE_OIL_TYPE = 20241;
    int NYBOT_NYMEX_GASOLINE_TYPE = 20242;
    int NYBOT_NYMEX_PLATINUM_TYPE = 20243;
    /**
     * Tocom 东京
     */
    //      连续动向
    int TOCOM_J_SILVER_TYPE = 20244;
    int TOCOM_J_GOLD_TYPE = 20245;
    int TOCOM_J_CRUDE_OIL_TYPE = 20246;
    int TOCOM_J_GASOLINE_TYPE = 20247;
    int TOCOM_J_KEROSENE_TYPE = 20248;
    int TOCOM_J_PALLADIUM_TYPE = 20248;
    int TOCOM_J_PLATINUM_TYPE = 20249;
    int TOCOM_J_RUBBER_TYPE = 20250;
    /**
     * INE
     */
    int INE_CRUDE_TYPE = 20251;
    /**
     * SHFE 上期
     */
    //      国内贵金属
    int SHFE_H_SILVER_TYPE = 20253;
    /**
     * SHFE codes fill 20253–20265, grouped by product rather than numeric order, for example
     * silver 20253 and gold 20265, so read the whole block before picking a value.
     */
    int SHFE_H_GOLD_TYPE = 20265;
    //      国内有色
    int SHFE_H_ALUMINUM_TYPE = 20254;
    int SHFE_H_ZINC_TYPE = 20255;
    int SHFE_H_LEAD_TYPE = 20262;
    int SHFE_H_TIN_TYPE = 20261;
    int SHFE_H_NICKEL_TYPE = 20259;
    int SHFE_H_COPPER_TYPE = 20258;
    //      国内黑色
    int SHFE_H_REBAR_TYPE = 20263;
    int SHFE_H_HOT_ROLLED_COIL_TYPE = 20260;
    //      化工橡胶
    int SHFE_H_ASPHALT_TYPE = 20256;
    int SHFE_H_FUEL_TYPE = 20257;
    int SHFE_H_RUBBER_TYPE = 20264;
    /**
     * DCE 大商
     */
    //      国内油脂
    int DCE_SOYBEAN_OIL_TYPE = 20278;
    /**
     * DCE codes fill 20266–20281 in mixed order, from polypropylene at 20266 to polyvinyl chloride
     * at 20281.
     */
    int DCE_PALM_OIL_TYPE = 20267;
    int DCE_POLYPROPYLENE_TYPE = 20266;
    int DCE_BEAN_ONE_TYPE = 20280;
    int DCE_BEAN_TWO_TYPE = 20268;
    //      材料谷
    int DCE_EGG_TYPE = 20270;
    int DCE_CARDAMOM_TYPE = 20271;
    int DCE_PLYWOOD_TYPE = 20269;
    int DCE_IRON_ORE_TYPE = 20276;
    int DCE_COKE_TYPE = 20272;
    int DCE_COKING_COAL_TYPE = 20277;
    //          材料谷可燃
    int DCE_FIBERBOARD_TYPE = 20275;
    int DCE_POLYETHYLENE_TYPE = 20274;
    //      粮油谷
    int DCE_CORN_TYPE = 20273;
    int DCE_CORN_STARCH_TYPE = 20279;
    int DCE_POLYVINYL_CHLORIDE_TYPE = 20281;
    /**
     * ZCE 郑商
     */
    //      亚洲油脂
    int ZCE_VEGETABLE_OIL_TYPE = 20282;
    //      农副油脂
    int ZCE_FERROSILICON_TYPE = 20283;
    /**
     * ZCE codes range from vegetable oil at 20282 to rapeseed at 20299, the rest in neither line
     * nor name order; for example PTA 20293 is declared before dish 20292.
     */
    int ZCE_WHITE_SUGAR_TYPE = 20284;
    int ZCE_MANGANESE_SILICON_TYPE = 20285;
    //      能源化工
    int ZCE_METHANOL_TYPE = 20286;
    //              黑色金属
    int ZCE_COTTON_YARN_TYPE = 20290;
    int ZCE_GLASS_TYPE = 20289;
    //              化学橡胶
    int ZCE_EARLY_INDICA_TYPE = 20288;
    int ZCE_APPLE_TYPE = 20291;
    //粮油谷
    int ZCE_PTA_TYPE = 20293;
    int ZCE_DISH_TYPE = 20292;
    int ZCE_STRONG_WHEAT_TYPE = 20294;
    int ZCE_NORMAL_WHEAT_TYPE = 20297;
    int ZCE_THERMAL_COAL_TYPE = 20295;
    int ZCE_JAPONICA_TYPE = 20298;
    int ZCE_NO_1_COTTON_TYPE = 20296;
    int ZCE_RAPESEED_TYPE = 20299;
    /**
     * CFFEX 中金
     */
    //      连续动向
    int CFFEX_NB5_TYPE = 20300;
    /**
     * CFFEX contracts take 20300–20305 in declaration order, ending just below the HKEX codes at
     * 20306.
     */
    int CFFEX_NB10_TYPE = 20301;
    int CFFEX_NB2_TYPE = 20302;
    int CFFEX_ZZ500_TYPE = 20303;
    int CFFEX_SH300_TYPE = 20304;
    int CFFEX_SZ50_TYPE = 20305;
}
