package com.drateto.core.keys;

/**
 * 期货行情的基础 key
 */
public interface FuturesQuoteBaseField extends KeysBaseFutures {

    // level1与level2相同的key

    // 同比涨跌
//float类型 
//Level1,level2 
    String currentDelta = "currDelta";

    // 行情更新毫秒
//int类型
//Level1,level2
    String updateMillisecond = "updateMillisec";


    // 行情类型: 0->期货 1->个股期权
//string类型
//Level1,level2
    String quoteType = "type";

    // 标的最新价:现货价格
//float类型 
//Level1,level2
    String underlyingLastPrice = "underlyingLastPx";

    // 标的昨收
//float类型
//Level1,level2
    String underlyingPreClose = "underlyingPreClose";

    //标的涨跌额: 现货涨跌（行情类型：个股期权）
//float类型
//Level1,level2
    String underlyingChange = "underlyingchg";
// string类型
// level1,level2
    String underlyingSymbol = "underlyingSymbol"; //string 票代码:标的股票代码（行情类型：个股期权）

    // 交易状态 (1: 暂停交易 2:集合竞价 3:连续交易 5:竞价撮合 55:闭市)
// int类型
// level1,level2
    String tradeStatus = "tradeStatus";

    // 涨跌 //float
    String changeOne = "change1";
// 振幅
// float类型
// level1,level2
    String amplitudeRate = "amp_rate";

    // 增仓
//float类型
//Level1,level2
    String positionDiff = "posDiff";

    // Call Or Put :认购认沽 // 10002 认购,10003 认沽
//string类型
//Level1,level2
    String callOrPut = "callOrPut";

    //行权价
//float类型
//Level1,level2
    String exercisePrice = "excercisePx";

    // 溢价率:期权溢价率 虚实值程度（（期权买入价-行权价）/行权价 ）
//float类型
//Level1,level2
    String premiumRate = "premiumRate";

    //剩余天数
// int类型
// level1,level2
    String remainingDays = "remainingDays";

    // 隐含波动率:期权理论波动率(隐含波动率)
//float类型
//Level1,level2
    String impliedVolatility = "impliedVolatility";

    //无风险连续利率
//float类型
// Level1,level2
    String riskFreeRate = "riskFreeInterestRate";

    //delta在模型中使用连续复利引入一组指标
//gamma vega theta rho
//string类型
//Level1,level2
    String riskIndicator = "riskIndicator";

    // 杠杆比例:E(期权价格-期权买入价格）S(现货价格/行权价)=>E*S
//float类型
//Level1,level2
    String leverageRatio = "leverageRatio";


    //相交数字
    //int
//Level1,level2
    String intersectionNum = "intersectionNum";

    // 期权末日
// string类型
// level1,level2
    String finalTradeDate = "finalTradeDate";


// 品种名称
// string类型
// level1,level2
    String productName = "name";

    //昨收	
    //float
//Level1,level2
    String previousClose = "prev_close";

    //开盘价	
    //float
//Level1,level2
    String openPrice = "open";

    //最高价	
    //float
//Level1,level2
    String highPrice = "high";

    //最低价	
    //float
//Level1,level2
    String lowPrice = "low";

    //最新价	
    //float
//Level1,level2
    String lastPrice = "last";

    //均价	期货特有 	
    //float	
//Level1,level2
    String averagePrice = "avg";

    //涨跌 
    //float	
//Level1,level2
    String change = "change";

    //涨跌幅	
    //float	
//Level1,level2
    String changeRate = "chg_rate";

    //总量	
    //int	
//Level1,level2
    String volume = "volume";

    //总额	
    //int	
//Level1,level2
    String amount = "amount";

    //现量	
    //int	
//Level1,level2
    String nowVolume = "now_vol";

    //内盘	
    //string	
//Level1,level2
    String sellVolume = "sell_vol";

    //外盘	
    //string	
//Level1,level2
    String buyVolume = "buy_vol";

    //交易日	期货特有	
    //string	
//level1,level2
    String tradingDay = "tradingDay";

    //结算组代码	期货特有	
    //string	
//Level1,level2
    String settlementGroupId = "settlementGroupID";

    //结算编号	期货特有	
    //string	
//Level1,level2
    String settlementId = "settlementID";

    //上次结算价	期货特有	
    //float	
//Level1,level2
    String preSettlement = "preSettlement";

    //昨日持仓量	期货特有	
    //float	
//Level1,level2
    String preOpenInterest = "preOpenInterest";

    //权证类型定义	窝轮、期权权证特有	
    //string	
//Level1,level2
    String optionType = "opt";

    //持仓变化	期货持仓量变化	
    //float	
//Level1,level2
    String positionChange = "position_chg";

    //今收盘	
    //float()	
//Level1,level2
    String closePrice = "close";

    //今结算	期货特有	
    //float	
//Level1,level2
    String settlementPrice = "settlement";


    /**
     * Interface constants are implicitly public static final compile-time constants, so callers
     * keep a copy of each value, and changing one needs those callers recompiled. Values are the
     * lookup names and can differ from the constant names; for example, exercisePrice is
     * "excercisePx" and quoteType is "type". FuturesQuoteField and FuturesQuoteDetailField inherit
     * every key here.
     */
    String upperLimit = "upperLimit";

    String downLimit = "downLimit";

    /**
     * changeOne "change1" and change "change" are separate keys. Likewise previousClose
     * "prev_close" here is not KeysCff.prevClose "prevClose".
     */
    String preDelta = "preDelta";


}
