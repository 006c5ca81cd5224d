package com.drateto.core.keys;

/**
 * Inherits every futures quote key. The int constants declared here are visible unqualified in any
 * implementing type. prevClose "prevClose" here and the inherited previousClose "prev_close" are
 * different keys.
 */
public interface KeysCff extends FuturesQuoteField {

    // 行情发送日期 utc时 int类型	备注：长度为8位
    String date= "date";

    //系统时间utc时	
    //string
    //公共
    String time= "time";

    //分割用的item值
    int intTwo = 2;
    int intThree = 3;
    //总行情?	
    //object
    String total= "total";

    //起始行情?	
    //object
    String begin= "begin";

    //终止行情?	
    //object
    String end= "end";

    //实时数据?	
    //object
    //见level1,level2
    String data= "data";


    //查询合约的交易时间?	
    //string
    String tradeTime= "tradeTime";

    //系统时间?
    String systemTime= "systime";

    //有两个用
    //1：后端定义的 list 数据
    //2 列表?  后端需要翻页
    String list= "list";

    //分时图数据
    //见level1,level2
    String snapshot= "snap";

    //成交价 	
    //string	
    //见level1,level2
    String price= "price";

    //成交量0-1
    //string	
    //见上
    String trade1= "trd1";

    //分类	
    //string	
    //见level1,level2
    String sign= "sign";

    //成交量0-2	
    //string	
    //见上
    String trade2= "trd2";

    //获取K线数据
    //见level1,level2
    String kline= "kline";

    //有两个用
    //1:收盘价	
    //string	
    //2:分时线	
    //string
    String line= "line";

    //前收盘	
    //string	
    //见level1,level2
    String prevClose= "prevClose";

    //查询合约的期权代码
    //string
    //公共
    String ifContract= "if";

    //查询合约的期权名
    //string
    //公共
    String tfName= "tf";

    //持仓量	
    //string	
    //见level1,level2
    String openInterest= "openInterest";

    //昨结价	
    //string	
    //见level1,level2
    String prevSettlePrice= "prevsettleprice";

    //增仓	
    //string	
    //见level1,level2
    String openInterestDiff= "openInterestDiff";

    //结算价	
    //string	
    //见level1,level2
    String closeInterest= "closeInterest";

    String enFlag= "en";
    int intZero = 0;
    int intOne = 1;
}
