/*
 * Defines market category codes as String constants on an interface, so any implementing class can
 * use them unqualified. They are compile-time constants, so a changed value reaches only code that
 * is recompiled. Several naming families sit side by side: prefix-plus-digits codes such as SZ1004
 * or BJ100501, compact upper-case codes such as ZCEPTA or DCEJD, lower-case exchange_product codes
 * such as czce_TA or dce_jd, and word codes such as SHSZAmp. All matching is by exact,
 * case-sensitive string.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

public interface CateType extends SseSerializable {

    //SZ Category
    //股票類
    public static final String CATE_SZ1004 = "SZ1004";// all asset

    /**
     * Nothing here validates a code, so a mistyped value still compiles and simply matches nothing
     * it is compared with.
     */
    public static final String CATE_SZ1003 = "SZ1003";
    public static final String CATE_SZ1140 = "SZ1140";
    public static final String CATE_SZ1311 = "SZ1311";/*工業指數*/
    public static final String CATE_SZ1321 = "SZ1321";/*中小板風向標*/
    public static final String CATE_SZ1322 = "SZ1322";/*創業板風向標*/

    /*ETF*/
    public static final String CATE_SZ1110 = "SZ1110";

    public static final String CATE_SZ1001 = "SZ1001";
    public static final String CATE_SZ1002 = "SZ1002";
    public static final String CATE_SZ1100 = "SZ1100";
    public static final String CATE_SZ1300 = "SZ1300";
    public static final String CATE_SZ1120 = "SZ1120";

    public static final String CATE_SZ9800 = "SZ9800";/*華南A股*/
    public static final String CATE_SZ9900 = "SZ9900";/*華南B股*/

    public static final String CATE_SZ1313 = "SZ1313";/*股票指數*/
    public static final String CATE_SZ1314 = "SZ1314";/*債券指數*/

    public static final String CATE_SZ3002 = "SZ3002";/* 100指數 */
    //SH Category
    public static final String CATE_SHSZ1300 = "SHSZ1300";/* 滬深300 */

    public static final String CATE_SHSZ1400 = "SHSZ1400";/* 基金 */

    public static final String CATE_SHSZ1132 = "SHSZ1132";//// 封閉基金漲跌
    public static final String CATE_SHSZ1131 = "SHSZ1131";////上証5項經濟指標
    public static final String CATE_SHSZ1130 = "SHSZ1130";////編碼定義

    public static final String CATE_SHSZ1120 = "SHSZ1120";////指數資訊
    public static final String CATE_SHSZ1110 = "SHSZ1110";////交易資訊

    public static final String CATE_SHSZ1100 = "SHSZ1100";/*股票*/
    /**
     * Several codes carry the same label in their comments: SHSZ1001, SH1001, GB1001 and BJ1001.
     * Each is its own string, so code that handles that label must list every value it accepts.
     */
    public static final String CATE_SHSZ1001 = "SHSZ1001";/* 自選股 */
    public static final String CATE_SH1110 = "SH1110";
    // 北京股市分類
    public static final String CATE_BJ1000 = "BJ1000";/*北交所-股票*/

    /**
     * Child codes append two digits to a parent: BJ1005 extends to BJ100501 through BJ100503, and
     * BJ1006 to BJ100601 through BJ100603, matching the parent and child labels in their comments.
     * A startsWith test on a parent therefore also matches its children, while equals matches only
     * the exact level.
     */
    public static final String CATE_BJ1005 = "BJ1005";/*北交所-优先股*/
    public static final String CATE_BJ1006 = "BJ1006";/*北交所-权证*/
    public static final String CATE_BJ100501 = "BJ100501";/*北交所-优先股-进行中*/
    public static final String CATE_BJ100502 = "BJ100502";/*北交所-优先股-转股*/
    public static final String CATE_BJ100503 = "BJ100503";/*北交所-优先股-赎回*/
    public static final String CATE_BJ100601 = "BJ100601";/*北交所-权证-认购*/
    public static final String CATE_BJ100602 = "BJ100602";/*北交所-权证-认沽*/
    public static final String CATE_BJ100603 = "BJ100603";/*北交所-权证-行权中*/

    public static final String CATE_BJ1400 = "BJ1400";/*北交所-基金*/
    public static final String CATE_BJ1001 = "BJ1001";/*北交所-自選股*/
    public static final String CATE_BJ100101 = "BJ100101";/*北交所-自選股-根據行業分組*/
    public static final String CATE_BJ100102 = "BJ100102"; /*北交所-自選股-自選分組*/
    public static final String CATE_BJ1002 = "BJ1002";/*北交所-成分股*/
    public static final String CATE_BJ1003 = "BJ1003";/*北交所-指數*/
    public static final String CATE_BJ1004 = "BJ1004";/*北交所-港股*/
    public static final String CATE_BJ1007 = "BJ1007";/*北交所-涨跌*/
    /**
     * Same two-digit extension under BJ1007, and likewise BJ1008 to BJ100801 through BJ100803.
     */
    public static final String CATE_BJ100701 = "BJ100701";/*北交所-涨跌-领涨股*/
    public static final String CATE_BJ100702 = "BJ100702";/*北交所-涨跌-领跌股*/
    public static final String CATE_BJ100703 = "BJ100703";/*北交所-涨跌-涨幅榜*/

    public static final String CATE_BJ1008 = "BJ1008";/*北交所-主要榜單*/
    public static final String CATE_BJ100801 = "BJ100801";/*北交所-主要榜單-周漲幅排行榜單*/
    public static final String CATE_BJ100802 = "BJ100802";/*北交所-主要榜單-周跌幅排行榜單*/
    public static final String CATE_BJ100803 = "BJ100803";/*北交所-主要榜單-周换手率排行榜單*/

    public static final String CATE_BJ1009 = "BJ1009";/*北交所-财经要闻*/
    public static final String CATE_BJ1010 = "BJ1010";/*北交所-公告*/

    public static final String CATE_SHSZ1500 = "SHSZ1500";/* 债券 */
    public static final String CATE_SHSZ1510 = "SHSZ1510";/* 质押式回购 */
    public static final String CATE_SHSZ1520 = "SHSZ1520";/* 买断式国债回购 */
    public static final String CATE_SHSZ1311 = "SHSZ1311";/* 股票指數 */
    public static final String CATE_SHSZ1313 = "SHSZ1313";/* 股票指數 2 */
    public static final String CATE_SHSZ1314 = "SHSZ1314";/* 股票指數 3 */
    public static final String CATE_SHSZ1312 = "SHSZ1312";/* 股票指數 4 */
    //排行榜
    public static final String CATE_SHSZ_TURNOVER_RATE = "SHSZTurnoverRate";//滬深換手率
    public static final String CATE_SHSZ_AMP = "SHSZAmp";//滬深振幅
    public static final String CATE_SHSZ_TURNOVER = "SHSZTurnover";//金額
    public static final String CATE_SHSZ_VOLUME_RATIO = "SHSZVolumeRatio";//量比

    /**
     * A prefix test on "SHS" matches CATE_SHS as well as CATE_SHSZS, CATE_SHSZP and every
     * SHSZ-digit code, because all of them begin with those three letters.
     */
    public static final String CATE_SHS = "SHS"; // 滬市
    public static final String CATE_SHP = "SHP"; // 滬市股票
    public static final String CATE_SZS = "SZS"; // 深市
    public static final String CATE_SZZ = "SZZ"; // 深圳A股
    public static final String CATE_SHSZS = "SHSZS";
    public static final String CATE_SHSZP = "SHSZP";

    //HK 港股部分
    public static final String CATE_HK1000 = "HK1000";/*全部*/
    public static final String CATE_HK1004 = "HK1004";/*国企板*/
    /**
     * HKNationCom is mixed case, unlike its HK-digit neighbours. Risk and Delist further down
     * carry no market prefix at all.
     */
    public static final String CATE_HK_NATION_COM = "HKNationCom";
    public static final String CATE_HK1100 = "HK1100";/*中小板*/
    public static final String CATE_HK1300 = "HK1300";/*港股通*/
    public static final String CATE_HK1400 = "HK1400";/*港股牛熊證*/
    /**
     * HK1010 and HK1011 carry the same comment label but hold different values, so they never
     * compare equal.
     */
    public static final String CATE_HK1010 = "HK1010";/*港股窩輪*/
    public static final String CATE_RISK = "Risk";/*風險警示股*/
    public static final String CATE_DELIST = "Delist";/*退市整理股*/

    //CATE_SH1001	自選股
    public static final String CATE_SH1001 = "SH1001";
    //CATE_SH1133	封閉基金漲跌
    public static final String CATE_SH1133 = "SH1133";
    // CATE_SZ1005	基金漲跌
    public static final String CATE_SZ1005 = "SZ1005";
    //category branch
    public static final String CATE_HK1500 = "HK1500";/* 上海找港股 */

    public static final String CATE_HK1600 = "HK1600";/* 深圳找港股 */

    public static final String CATE_SH1011 = "SH1011";/* 滬市權證 */

    public static final String CATE_SH1012 = "SH1012";

    public static final String CATE_SZ1011 = "SZ1011";

    public static final String CATE_SZ1012 = "SZ1012";/*深市板塊 */

    public static final String CATE_HK1011 = "HK1011";/* 港股窩輪 */

    //category hsab

    public static final String CATE_SH9001 = "SH9001";
    /**
     * SZ9001 and SH9001 share digits but differ in prefix. Comparing only the digit part would
     * merge them.
     */
    public static final String CATE_SZ9001 = "SZ9001";//深市["國際指數"]TYPE


    public static final String CATE_SH1000 = "SH1000";//滬市"滬股通"
    public static final String CATE_SZ1000 = "SZ1000";//深市"深股通"

    //category hsab_ssgt  & hsab_szgt
    public static final String CATE_SH1312 = "SH1312";//滬市"大陸指數"TYPE
    public static final String CATE_SZ1312 = "SZ1312";//深市"大陸指數"TYPE

    /**
     * HKHGT and HKSGT differ from SHHGT and SZSGT further down. The letters overlap, but the
     * strings are not equal.
     */
    public static final String CATE_HKHGT = "HKHGT"; //上證通
    public static final String CATE_HKSGT = "HKSGT"; //深證通

    //期貨類
    public static final String CATE_FE1000 = "FE1000";// all future type

    public static final String CATE_ZCEALL = "ZCEALL";

    /**
     * These join ZCE directly to an upper-case product code. The lower-case czce_ codes below are
     * a separate family, so CATE_ZCEPTA and CATE_CZCE_TA are different strings.
     */
    public static final String CATE_ZCEPTA = "ZCEPTA";//PTA(CZCE)
    public static final String CATE_ZCEBT = "ZCEBT";
    public static final String CATE_ZCEBL = "ZCEBL";
    public static final String CATE_ZCECZY = "ZCECZY";
    public static final String CATE_ZCEGT = "ZCEGT";
    public static final String CATE_ZCEJD = "ZCEJD";
    public static final String CATE_ZCEMG = "ZCEMG";

    //北期所
    public static final String CATE_BJ101001 = "BJ101001";//北期所-期货-活跃合约
    /**
     * BJ101001 to BJ101003 start with BJ1010, yet their comments label them as futures while
     * BJ1010 is labelled as announcements. Cutting the last two digits therefore does not find a
     * parent here.
     */
    public static final String CATE_BJ101002 = "BJ101002";//北期所-期货-主连合约
    public static final String CATE_BJ101003 = "BJ101003";//北期所-期货-指数合约
    public static final String CATE_BJ1011 = "BJ1011";//北期所-期权-看涨期权
    public static final String CATE_BJ1012 = "BJ1012";//北期所-期权-看跌期权
    public static final String CATE_BJ1013 = "BJ1013";//北期所-現貨-    貨幣資金
    public static final String CATE_BJ101301 = "BJ101301";//北期所-現貨-指數合約現貨
    public static final String CATE_BJ101302 = "BJ101302";//北期所-現貨-期貨合約可交割品種
    public static final String CATE_BJ1014 = "BJ1014";//北期所-外匯-人民幣(中間價)
    public static final String CATE_BJ101401 = "BJ101401";//北期所-外匯-人民幣(遠期)
    public static final String CATE_BJ101402 = "BJ101402";//北期所-外匯-美元指數
    public static final String CATE_BJ1015 = "BJ1015";//北期所-美股
    public static final String CATE_BJ101501 = "BJ101501";//北期所-美股-比特幣()
    public static final String CATE_BJ101502 = "BJ101502";//北期所-美股-道瓊斯指數
    public static final String CATE_BJ101503 = "BJ101503";//北期所-美股-小发道瓊斯工企指數

    // 港股通分類

    public static final String CATE_HKAHG = "HKAHG";// 港股-滬股通
    public static final String CATE_HKGQ = "HKGQ";/* 恆生風險警示股 */
    public static final String CATE_HKLC = "HKLC";/* 國企成分指數 */
    public static final String CATE_HKHC = "HKHC";/* 恆生成分指數 */
    public static final String CATE_HSI = "HSI";/* 恆生指數 */
    public static final String CATE_SHHGT = "SHHGT"; //滬港通
    public static final String CATE_SZSGT = "SZSGT"; //深港通
    public static final String CATE_HKGGT = "HKGGT"; //港股通
    /**
     * HKTong keeps mixed case, and HKUA2301 mixes letters with digits. Neither follows the
     * HK-plus-four-digits form of HK1000.
     */
    public static final String CATE_HKTONG = "HKTong";/* 陸港通 */
    public static final String CATE_HKUA2301 = "HKUA2301"; //陸港通-AH股
    public static final String CATE_SZHK = "SZHK";/* 深港股市 */

    public static final String CATE_SH1002 = "SH1002";/*滬市兩融*/


    // 大連所
    public static final String CATE_DCEDY = "DCEDY";/*大連所地區*/
    /**
     * DCEDY and DCEJD belong to the compact upper-case family. The lower-case dce_jd below and
     * ZCEJD above are different strings.
     */
    public static final String CATE_DCEJD = "DCEJD";/*大連所雞蛋*/

    // 深港通 恒生linked
    public static final String CATE_SHUK1530 = "SHUK1530";
    public static final String CATE_SH1530 = "SH1530";// 恒生linked快讯
    public static final String CATE_UK1530 = "UK1530";/* HK1180 恒生linked盘口 */

    public static final String CATE_SH1540 = "SH1540";
    public static final String CATE_UK1540 = "UK1540";/* HK1181 華夏點心指數盘口 */

    /*中国金融期货交易所(中金所)*/
    public static final String CATE_CFF_ALL = "cff_all";/*-中金所 - 沪深300&上证50&中证500 */
    public static final String CATE_CFF_FUTURE = "cff_future";/*-中金所 - 期货 */
    /**
     * cff_ codes keep the product suffix in upper case (cff_IC, cff_IF), while cff_all and
     * cff_future are lower-case words. Each suffix must be matched in its own case.
     */
    public static final String CATE_CFF_IC = "cff_IC";
    public static final String CATE_CFF_IF = "cff_IF";
    public static final String CATE_CFF_IH = "cff_IH";
    public static final String CATE_CFF_T = "cff_T";/*-中金所 - 国债*/
    public static final String CATE_CFF_TF = "cff_TF";/*-中金所 - 五年期国债*/
    public static final String CATE_CFF_TS = "cff_TS";/*-中金所 - 二年期国债*/


    public static final String CATE_CFF_INDEX_FUTURE = "cff_index_future";/*-中金所 - 股指期货*/
    public static final String CATE_CFF_TREASURY_FUTURE = "cff_treasury_future";/*-中金所 - 国债期货*/
    public static final String CATE_CFF_IF_MONTH = "cff_if_month";/*中金所 - 股指期货 - 月度主力合约*/

    /*大连商品交易所*/
    public static final String CATE_DCE_ALL = "dce_all";/*-大商所 - 豆系&玉米 */
    public static final String CATE_DCE_FUTURE = "dce_future";/*-大商所 - 期货*/
    public static final String CATE_DCE_OPTION = "dce_option";/*-大商所 - 期权*/

    /**
     * dce_ product suffixes are lower case (dce_a, dce_cs, dce_bb), unlike the upper-case suffixes
     * of cff_ and czce_ codes.
     */
    public static final String CATE_DCE_BB = "dce_bb";
    public static final String CATE_DCE_A = "dce_a";/*-大商所 - 期货 - 大豆1号*/
    public static final String CATE_DCE_B = "dce_b";/*-大商所 - 期货 - 大豆2号 */
    public static final String CATE_DCE_CS = "dce_cs";/*-大商所 - 期货 - 玉米淀粉 */
    public static final String CATE_DCE_C = "dce_c";/*-大商所 - 期货 - 黄玉米*/

    /*郑州商品交易所*/
    public static final String CATE_ZCEXM = "ZCEXM";
    public static final String CATE_ZCEQM = "ZCEQM";
    public static final String CATE_ZCEWXD = "ZCEWXD";
    public static final String CATE_ZCEZXD = "ZCEZXD";
    public static final String CATE_ZCEYCZ = "ZCEYCZ";
    public static final String CATE_ZCEZM = "ZCEZM";
    public static final String CATE_ZCEMH = "ZCEMH";
    public static final String CATE_ZCEJC = "ZCEJC";
    public static final String CATE_ZCECZP = "ZCECZP";
    public static final String CATE_ZCEDLM = "ZCEDLM";
    public static final String CATE_ZCEMS = "ZCEMS";
    public static final String CATE_ZCEPG = "ZCEPG";

    /*大连商品交易所*/
    public static final String CATE_DCEALL = "DCEALL";/*-大連所 - 全部 */
    /**
     * The DCEALL constant above and dce_all are separate strings from two families. Equality holds
     * only within the family a value came from.
     */
    public static final String CATE_DCEJHB = "DCEJHB";
    public static final String CATE_DCEJM = "DCEJM";
    public static final String CATE_DCEJT = "DCEJT";
    public static final String CATE_DCEJBX = "DCEJBX";
    public static final String CATE_DCEJLYX = "DCEJLYX";
    public static final String CATE_DCEJYX = "DCEJYX";
    public static final String CATE_DCETKS = "DCETKS";
    public static final String CATE_DCEXWB = "DCEXWB";
    public static final String CATE_DCEYM = "DCEYM";
    public static final String CATE_DCEYMDF = "DCEYMDF";
    public static final String CATE_DCEZLY = "DCEZLY";
    public static final String CATE_DCEDD = "DCEDD";
    public static final String CATE_DCEDP = "DCEDP";

    public static final String CATE_SH1005 = "SH1005";

    /*鄭洲商品衍生品類別*/
    public static final String CATE_CZCE_TA = "czce_TA";
    /**
     * czce_ product suffixes stay upper case (czce_TA, czce_PM), so "czce_ta" would match none of
     * them.
     */
    public static final String CATE_CZCE_PM = "czce_PM";
    public static final String CATE_CZCE_MA = "czce_MA";
    public static final String CATE_CZCE_FG = "czce_FG";
    public static final String CATE_CZCE_RS = "czce_RS";
    public static final String CATE_CZCE_RM = "czce_RM";
    public static final String CATE_CZCE_ZC = "czce_ZC";/*動力煤*/
    public static final String CATE_CZCE_SF = "czce_SF";/*硅鐵*/
    public static final String CATE_CZCE_SM = "czce_SM";/*硅錳鐵*/
    public static final String CATE_CZCE_CY = "czce_CY";/*農產紗*/
    public static final String CATE_CZCE_SR = "czce_SR";/*農產糖*/
    public static final String CATE_CZCE_WH = "czce_WH";/*強麥*/


    /**
     * The _T_ infix appears on codes whose comments mark them as history. The part after it joins
     * a product code to digits in each exchange's own case: czce_T_SR001, dce_T_m1903,
     * shfe_T_cu1903.
     */
    public static final String CATE_CZCE_T_SR001 = "czce_T_SR001";/*糖001曆史*/
    public static final String CATE_CZCE_T_CF905 = "czce_T_CF905";/*棉花0905曆史*/

    /**
     * The underlying and expiremonth codes follow the forms exchange_underlying and
     * exchange_expiremonth_product, repeated for czce, dce and shfe.
     */
    public static final String CATE_CZCE_UNDERLYING = "czce_underlying";/*鄭連全部標的*/

    public static final String CATE_CZCE_EXPIREMONTH_SR = "czce_expiremonth_SR";/* 鄭商連月- 農產糖*/
    public static final String CATE_CZCE_EXPIREMONTH_CF = "czce_expiremonth_CF";/* 鄭商連月- 農產紗*/

    /*上海期貨*/
    public static final String CATE_SHFE_ALL = "shfe_all";/*-上海所-衍生品全部 */
    public static final String CATE_SHFE_FUTURE = "shfe_future";/*-上海所-衍生品期貨 */
    public static final String CATE_SHFE_OPTION = "shfe_option";/*-上海所-衍生品期權 */
    public static final String CATE_SHFE_INDEX = "shfe_index";/*-上海所-衍生品股指 */

    /**
     * These five share one comment label but are distinct product codes with lower-case suffixes.
     */
    public static final String CATE_SHFE_CU = "shfe_cu";/*-上海所-期权产品 */
    public static final String CATE_SHFE_AL = "shfe_al";/*-上海所-期权产品 */
    public static final String CATE_SHFE_FU = "shfe_fu";/*-上海所-期权产品 */
    public static final String CATE_SHFE_RU = "shfe_ru";/*-上海所-期权产品 */
    public static final String CATE_SHFE_ZN = "shfe_zn";/*-上海所-期权产品 */

    /*大連所 / 期權產品*/

    public static final String CATE_DCE_L = "dce_l";
    public static final String CATE_DCE_M = "dce_m";/*豆粕*/
    public static final String CATE_DCE_PP = "dce_pp";/*聚丙烯*/
    public static final String CATE_DCE_P = "dce_p";
    public static final String CATE_DCE_V = "dce_v";
    public static final String CATE_DCE_Y = "dce_y";/* 豆油*/
    public static final String CATE_DCE_JD = "dce_jd";/*雞蛋*/
    public static final String CATE_DCE_JM = "dce_jm";
    public static final String CATE_DCE_J = "dce_j";
    public static final String CATE_DCE_I = "dce_i";/*鐵礦石*/
    public static final String CATE_DCE_FB = "dce_fb";
    public static final String CATE_DCE_EG = "dce_eg";
    public static final String CATE_DCE_T_M1903 = "dce_T_m1903";/*1903歷史*/
    public static final String CATE_DCE_T_C1905 = "dce_T_c1905";/*1905歷史*/

    public static final String CATE_DCE_UNDERLYING = "dce_underlying";/*大連所標的*/

    public static final String CATE_DCE_EXPIREMONTH_M = "dce_expiremonth_m";
    public static final String CATE_DCE_EXPIREMONTH_C = "dce_expiremonth_c";

    /*新版*/
    public static final String CATE_CZCE_ALL = "czce_all";
    public static final String CATE_CZCE_FUTURE = "czce_future";
    public static final String CATE_CZCE_OPTION = "czce_option";
    public static final String CATE_CZCE_AP = "czce_AP";
    public static final String CATE_CZCE_CF = "czce_CF";
    public static final String CATE_CZCE_RI = "czce_RI";
    public static final String CATE_CZCE_LR = "czce_LR";
    public static final String CATE_CZCE_JR = "czce_JR";
    public static final String CATE_CZCE_OI = "czce_OI";


    public static final String CATE_SH1006 = "SH1006";
    public static final String CATE_SHFE_AU = "shfe_au";
    public static final String CATE_SHFE_RB = "shfe_rb";
    public static final String CATE_SHFE_WR = "shfe_wr";
    public static final String CATE_SHFE_PB = "shfe_pb";
    public static final String CATE_SHFE_AG = "shfe_ag";
    public static final String CATE_SHFE_BU = "shfe_bu";
    public static final String CATE_SHFE_HC = "shfe_hc";
    public static final String CATE_SHFE_NI = "shfe_ni";
    public static final String CATE_SHFE_SN = "shfe_sn";
    public static final String CATE_SHFE_SP = "shfe_sp";
    /**
     * shfe_IMCI is the only shfe_ value whose suffix is entirely upper case.
     */
    public static final String CATE_SHFE_IMCI = "shfe_IMCI";
    public static final String CATE_SHFE_T_CU1903 = "shfe_T_cu1903"; /*銅主力歷史*/
    public static final String CATE_SHFE_T_RU1905 = "shfe_T_ru1905"; /*橡膠主力歷史*/
    public static final String CATE_SHFE_UNDERLYING = "shfe_underlying";  /*上期所標的*/
    public static final String CATE_SHFE_EXPIREMONTH_CU = "shfe_expiremonth_cu"; /*上期所連月BC-銅*/
    public static final String CATE_SHFE_EXPIREMONTH_RU = "shfe_expiremonth_ru";  /*上期所連月BC-橡膠*/

    /*能源行情*/
    public static final String CATE_INE_ALL = "ine_all";
    public static final String CATE_INE_FUTURE = "ine_future";
    public static final String CATE_INE_SC = "ine_sc";

    /*所有金融行情*/
    public static final String CATE_CFF_ALL_2 = "cff_all";
    /**
     * CATE_CFF_ALL_2, this constant and CATE_CFF_TREASURY_FUTURE_2 hold the same strings as
     * CATE_CFF_ALL, CATE_CFF_INDEX_FUTURE and CATE_CFF_TREASURY_FUTURE. equals() between each pair
     * is true, and a switch listing both members of a pair will not compile because of duplicate
     * case labels.
     */
    public static final String CATE_CFF_INDEX_FUTURE_2 = "cff_index_future";
    public static final String CATE_CFF_TREASURY_FUTURE_2 = "cff_treasury_future";

    // 上海找配債
    public static final String CATE_GB1400 = "GB1400";/*上海-配債 Gold Bond*/
    public static final String CATE_GB1001 = "GB1001";/*滬深-自選股 Gold Bond*/

    /**
     * This SH block reuses digit suffixes from the SZ and SHSZ blocks, for example SH1100, SH1300
     * and SH1400. Only the prefix tells them apart.
     */
    public static final String CATE_SH1100 = "SH1100";
    public static final String CATE_SH1140 = "SH1140";
    public static final String CATE_SH1500 = "SH1500";
    public static final String CATE_SH1510 = "SH1510";
    public static final String CATE_SH1520 = "SH1520";
    public static final String CATE_SH1521 = "SH1521";
    public static final String CATE_SH3002 = "SH3002";
    public static final String CATE_SH1400 = "SH1400";
    public static final String CATE_SH1311 = "SH1311";
    public static final String CATE_SH1300 = "SH1300";
    public static final String CATE_SH1321 = "SH1321";
    public static final String CATE_SH1322 = "SH1322";
    public static final String CATE_SH1120 = "SH1120";
    public static final String CATE_SH9800 = "SH9800";
    public static final String CATE_SH9900 = "SH9900";
    public static final String CATE_SH1313 = "SH1313";
    public static final String CATE_SH1314 = "SH1314";
    /*深圳找配債*/
    public static final String CATE_SZ1500 = "SZ1500";
    /**
     * The SZ side of the same digit set, e.g. SZ1510 beside SH1510 and SHSZ1510.
     */
    public static final String CATE_SZ1510 = "SZ1510";
    public static final String CATE_SZ1520 = "SZ1520";
    public static final String CATE_SZ1400 = "SZ1400";

}
