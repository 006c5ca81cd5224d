package com.drateto.core.keys;

/**
 *
 * 详情的 key
 */
public interface FuturesQuoteDetailField extends FuturesQuoteBaseField {
    //委买价
    //string类型
    //Level1
    String bidPrice= "bid";

    //持仓增减
    //float类型
    //Level1
    String currentDiff= "currDiff";

    //期货类型: 0->基兴 1->标准
    // string类型
    //Level1
    String underlyingType= "underlyingType";


    // 计数单位 (个股期权)
    //string类型
    //Level1
    String quantityUnit= "qtyUnit";

    //委卖价
    //float类型
    //Level1
    String offerPrice= "offer";

    //计价单位 (个股期权)
    //string类型
    //Level1
    String priceUnit= "priceUnit";

    //委差
    //float类型
    //Level1
    String entrustDiff= "entrustDiff";


    //交割日
    //string类型
    //Level1
    String deliveryDay= "deliveryDay";

    //委比
    //float类型
    //Level1
    String entrustRatio= "entrustRatio";



    //委买总数
    //int类型  需要判空
    //Level1
    String totalBid= "totalBid";

    //委卖总数
    //int类型  需要判空
    //Level1
    String totalAsk= "totalAsk";

}
