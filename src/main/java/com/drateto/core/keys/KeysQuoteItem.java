/*
 * Maps field names and positions in a quote reply to constants: each Code string names a field and
 * each Index int gives a position, and as interface fields they are implicitly public static
 * final. For items 0 to 38 the code is the item number as text and the index equals that number,
 * for example item24Code "24" with item24Index 24. After that, many string keys are field names.
 * The indexes run on from 39 to 76 and from 105 to 113, so a code and an index declared side by
 * side do not always share a number.
 */
package com.drateto.core.keys;

import com.drateto.core.util.SseSerializable;

//行情返回数据下标定义
public interface KeysQuoteItem extends SseSerializable{
    String item0Code= "0";
    int item0Index= 0;

    String item1Code= "1";
    ////市场(07、深交所;08、上交所;)
    int item1Index= 1;

    //代码
    String item2Code= "2";
    int item2Index= 2;

    //昨收价
    String item16Code= "16";
    int item16Index= 16;

    //开盘价
    String item17Code= "17";
    int item17Index= 17;

    //总量(股)
    String item18Code= "18";
    int item18Index= 18;

    //现量(股)
    String item19Code= "19";
    int item19Index= 19;

    ///涨停价
    String item20Code= "20";
    int item20Index= 20;

    //跌停价
    String item21Code= "21";
    int item21Index= 21;

    //总金额(元)
    String item22Code= "22";
    int item22Index= 22;

    //代码(汉字半角)
    String item23Code= "23";
    int item23Index= 23;

    //现价
    String item24Code= "24";
    int item24Index= 24;

    //买入价格
    String item25Code= "25";
    int item25Index= 25;

    //买入量(股)
    String item26Code= "26";
    int item26Index= 26;

    //卖出价格
    String item27Code= "27";
    int item27Index= 27;

    //卖出量(股)
    String item28Code= "28";
    int item28Index= 28;

    //涨跌
    String item3Code= "3";
    int item3Index= 3;

    //涨跌幅
    String item4Code= "4";
    int item4Index= 4;

    //最高价
    String item5Code= "5";
    int item5Index= 5;

    //最低价
    String item6Code= "6";
    int item6Index= 6;

    //均价
    String item7Code= "7";
    int item7Index= 7;

    //上涨家数
    String item8Code= "8";
    int item8Index= 8;

    //下跌家数
    String item9Code= "9";
    int item9Index= 9;

    //平盘家数
    String item10Code= "10";
    int item10Index= 10;

    //量比
    String item11Code= "11";
    int item11Index= 11;

    //买委托单，百转换策略下，该值为外盘量
    String item12Code= "12";
    int item12Index= 12;

    //卖委托单，百转换策略下，该值为内盘量
    String item13Code= "13";
    int item13Index= 13;

    //净利润
    String item14Code= "14";
    int item14Index= 14;

    //振幅(%)
    String item15Code= "15";
    int item15Index= 15;

    //相同家数
    String sameCount= "sameCount";
    /**
     * From here the string keys are field names rather than numbers; sameCount and downCount
     * occupy positions 39 and 40.
     */
    int item39Index= 39;

    //下降家数
    String downCount= "downCount";
    int item40Index= 40;

    // 权证数据

    String contractId= "contractID";
    int item41Index= 41;

    //标的证券代号
    String objectId= "objectID";
    int item42Index= 42;

    //标的股票代码
    String stockSymbol= "stockSymble";
    int item43Index= 43;

    //标的股票类型
    String stockType= "stockType";
    int item44Index= 44;

    //每手数量
    String stockUnit= "stockUnit";
    int item45Index= 45;

    //行使价格
    String exercisePrice= "exePrice";
    int item46Index= 46;

    //开始日期
    String startDate= "startDate";
    int item47Index= 47;

    //到期日
    String endDate= "endDate";
    int item48Index= 48;

    //行使日
    String exeDate= "exeDate";
    int item49Index= 49;

    //交收日
    String delDate= "delDate";
    int item50Index= 50;

    //到期日期
    String expDate= "expDate";
    int item51Index= 51;

    //市盈率
    String peRatio= "PE";
    /**
     * The PE ratio sits at position 29, and the text key "29" is item29Code, declared further
     * down.
     */
    int item29Index= 29;

    //买入个数
    String item30Code= "30";
    int item30Index= 30;

    //卖出个数
    String item31Code= "31";
    int item31Index= 31;

    //买入总量
    String item32Code= "32";
    int item32Index= 32;

    //卖出总量
    String item33Code= "33";
    int item33Index= 33;

    //成交量
    String item34Code= "34";
    int item34Index= 34;

    //单个买量
    String buySingleVolumes= "buySingleVolumes";
    /**
     * item35Code and item36Code are the text keys for positions 35 and 36, whose int constants
     * follow a few lines below.
     */
    String item35Code= "35";

    //单个成交量
    String item36Code= "36";

    //单个卖量
    String sellSingleVolumes= "sellSingleVolumes";
    int item35Index= 35;

    //内外盘
    String item37Code= "37";
    int item36Index= 36;

    //涨幅
    String item38Code= "38";
    String upDownFlag= "upDownnFlag";

    //提示音
    String soundOn= "soundOn";
    String tradeTick= "tradeTick";


    int item37Index= 37;

    //上涨家数
    String upCount= "upCount";

    //买入量
    int item38Index= 38;

    //剩余天数
    String remainDate= "remainDate";

    //杠杆比率
    int item65Index= 65;

    String leverage= "leverage";

    //溢价
    int item66Index= 66;

    String premium= "premium";
    int item67Index= 67;

    //买入总个数
    String wbValue= "wb";
    /**
     * wb and wc both use position 68, so item68IndexA and item68IndexB hold the same value, and an
     * index lookup alone cannot tell them apart.
     */
    int item68IndexA= 68;

    //卖出总个数
    String wcValue= "wc";
    int item68IndexB= 68;

    //每股收益
    String eps= "eps";

    //净资产收益率
    String rpt= "rpt";

    //参数状态
    String hkParamStatus= "hk_paramStatus";

    //状态
    int item69Index= 69;

    //最高52周
    int item70Index= 70;

    //最低52周
    String item29Code= "29";
    /**
     * The codes in this run carry their own numbers, 29 and 100 to 104, which differ from the
     * index declared beside them, for example item100Code "100" next to item72Index 72.
     */
    int item71Index= 71;

    //最低52周日期
    String item100Code= "100";
    int item72Index= 72;

    //资产
    String item101Code= "101";
    int item73Index= 73;

    //收益
    String item102Code= "102";
    int item74Index= 74;

    //本日市值
    String item103Code= "103";
    int item75Index= 75;

    //本日收益
    String item104Code= "104";

    //版本号
    String version= "version";
    /**
     * Indexes step back to 52 here and rise one by one to 64 across version through tradePhase.
     */
    int item52Index= 52;

    String presetPrice= "presetPrice";
    int item53Index= 53;

    //行使价
    String setPrice= "setPrice";
    int item54Index= 54;

    //前正股收盘价
    String stockClose= "stockClose";
    int item55Index= 55;

    //前正股最新价
    String stockLast= "stockLast";
    int item56Index= 56;

    //是否限制交易 0不限制, 1限制买入, 2限制卖出, 3限制买入和卖出
    String isLimit= "isLimit";
    int item57Index= 57;

    String marginUnit= "marginUnit";
    int item58Index= 58;

    //证券交易单位
    String roundLot= "roundLot";
    int item59Index= 59;

    //内含价值
    String inVal= "inVal";
    int item60Index= 60;

    //剩余时间值
    String timeVal= "timeVal";
    int item61Index= 61;

    //前未平仓量
    String preInterest= "preInterest";
    int item62Index= 62;

    String openInterest= "openInterest";
    int item63Index= 63;

    String tradePhase= "tradePhase";
    int item64Index= 64;

    //中国预托证券
    String cdrDscb= "cdr_dscb";

    String cdrDic= "cdr_dic";

    String cdrDin= "cdr_din";

    String cdrScrp= "cdr_scrp";

    String cdrDfsd= "cdr_dfsd";

    String cdrDfed= "cdr_dfed";

    String cdrDld= "cdr_dld";

    String cdrDdrp= "cdr_ddrp";

    String cdrCrp= "cdr_crp";

    String cdrDr= "cdr_dr";

    String cdrDsc= "cdr_dsc";

    String cdrDsn= "cdr_dsn";

    //隐含波动率
    String impliedVolatility= "impliedVolatility";

    String delta= "delta";

    String gamma= "gramma";

    String theta= "theta";

    String vega= "vega";

    String rho= "rho";

    //行权方式
    String exerciseWay= "exerciseWay";

    String ddq= "ddq";

    String duq= "duq";

    String avo= "avo";

    String ava= "ava";

    String ant= "ant";

    String awbn= "awbn";

    String awba= "awba";

    String addValue= "add_value";

    //权证数据

    int item76Index= 76;

    String wbn= "wbn";

    /**
     * Positions 105 to 110 belong to wbn, wba, wbm, wsn, wsa and wsm in declaration order, each
     * index following its key.
     */
    int item105Index= 105;

    String wba= "wba";

    int item106Index= 106;

    String wbm= "wbm";

    int item107Index= 107;

    String wsn= "wsn";

    int item108Index= 108;

    String wsa= "wsa";

    int item109Index= 109;

    String wsm= "wsm";

    int item110Index= 110;

    String item111Code= "111";

    /**
     * Here the text key and the index share the number 111 again.
     */
    int item111Index= 111;

    //回收价格
    String ic= "ic";
    int item112Index= 112;

    //剩余日
    String ir= "ir";

    /**
     * ic and ir take positions 112 and 113; the keys 400 to 402 below have no index constants.
     */
    int item113Index= 113;

    //大户买入合约
    String item400Code= "400";

    //大户卖出合约
    String item401Code= "401";

    //做市商买入合约
    String item402Code= "402";

    //标的换股比例
    String cdrCs= "cdr_cs";

    String cdrPcs= "cdr_pcs";

    String cdrCb= "cdr_cb";

    /**
     * The remaining keys are names only, with no position constants.
     */
    String awsn= "awsn";

    String awsa= "awsa";

    String atbq= "atbq";

    String atoq= "atoq";

    String longName= "longName";

    String limitPriceUpperLimit= "limitPriceUpperLimit";

    String limitPriceLowerLimit= "limitPriceLowerLimit";

    String ccValue= "cc";

    String gpValue= "gp";
}
