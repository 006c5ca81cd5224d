/*
 * Holds one security's quote as strings and turns raw values into display values. Raw prices and
 * volumes live in the BaseQuoteItem fields, and same-named fields declared here hide them and
 * receive the formatted text. calculateColumnValue derives change, previous close, market values
 * and ratios from raw fields. formatColumnValue formats prices and volumes for the current market
 * and subtype, and initQuoteItem trims hk order-book depth to the symbol's permission.
 * formatColumnValue and initQuoteItem catch and log any exception, while calculateColumnValue lets
 * parse failures reach its caller. The item crosses component boundaries as a Parcelable whose
 * constructor reads fields in exactly the order writeToParcel writes them, and clone gives the
 * copy its own order queues.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.core.bean.BaseQuoteItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.keys.KeysQuoteItem;
import com.drateto.core.parser.CateSortingParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.ArrayList;

/**
 * Every calculation below reads BaseQuoteItem fields such as symbol, market, subtype, lastPrice,
 * preClosePrice and the buy and sell volume lists. Cloneable lets clone call super.clone.
 */
public class QuoteItem extends BaseQuoteItem implements Parcelable, KeysQuoteItem,
        Cloneable{
    /**
     * Written with writeBooleanArray. The Parcel constructor replaces this 76-slot array with a
     * new array of whatever length was written.
     */
    public boolean[] flags = new boolean[76];

    public String status;
    public String datetime;
    public String pinyin;
    /**
     * 价格按最小档位进行格式化
     */
    public String highPrice; //最高价
    /**
     * Like highPrice above, lowPrice and openPrice hide the BaseQuoteItem fields of the same name.
     * formatColumnValue fills them from super.lowPrice and super.openPrice through
     * FormatUtility.formatPrice, so code in this class must write super.lowPrice to reach the raw
     * value.
     */
    public String lowPrice; //最低价
    public String openPrice;//开
    /**
     * Set by calculateColumnValue, unformatted: presetPrice2 for option stocks, preClosePrice for
     * every other instrument.
     */
    public String srcPreClosePrice;//昨收
    /**
     * Display copies of the hidden super.volume and super.nowVolume, built by formatVolumeRowData
     * with market and subtype. filterColumnValue can blank volume afterwards.
     */
    public String volume; //(总)成交量
    public String nowVolume; //现量
    /**
     * For symbols ending in bj, calculateColumnValue recomputes this from super.volume and
     * circulatingShares. For any other symbol it only passes the value already held through
     * formatSuffixLen with length 2.
     */
    public String turnoverRate;//换手
    /**
     * Filled by formatColumnValue from the hidden super.averageValue through formatPrice.
     */
    public String averageValue;//(总)成交均值
    public String amount;//成交金额
    public String volumeRatio;//量比
    /**
     * buyPrice, sellPrice, buyVolume and sellVolume hide the BaseQuoteItem fields;
     * formatColumnValue writes the formatted super values here, prices through formatPrice and
     * volumes through formatVolumeRowData.
     */
    public String buyPrice;            // 买价
    public String sellPrice;           // 卖价
    public String buyVolume;            // 买量
    public String sellVolume;           // 卖量
    /**
     * Market values built in calculateColumnValue by calculateAmount. totalValue comes from
     * capitalization and flowValue from circulatingShares, each multiplied by the last price (or
     * by the previous close when the last price is empty) and divided by the market's decimal
     * multiplier.
     */
    public String totalValue;// 市值
    /**
     * Written only for symbols that StockCatagoryUtil.hkCode accepts, as hsCode times price. Other
     * symbols keep whatever value the field already had.
     */
    public String hkValue;   //HK_VALUE
    public String flowValue; //流通市值
    /**
     * Formatted copy of super.netAsset with a fixed suffix length of 2. calculateColumnValue
     * divides price by the raw super.netAsset, not by this copy, and stores that ratio in date.
     */
    public String netAsset;//每股净资产字段
    /**
     * Derived in calculateColumnValue as price divided by receipts and then by the decimal
     * multiplier. pe2 is built the same way, with pe2Unit as the divisor.
     */
    public String pe;   //P_E
    public String pe2;   //P_E_2
    @Deprecated
    private String roe;
    /**
     * Share counts used as the first factor in calculateAmount. circulatingShares also divides
     * super.volume to give the turnover rate of bj symbols.
     */
    public String capitalization; //总股本
    public String circulatingShares; //流通股本
    /**
     * For the hk market, initQuoteItem trims both lists to the permitted depth. buyLevels loses
     * entries from its front and sellLevels from its tail, so each keeps the opposite end of its
     * list.
     */
    public ArrayList<String> buyLevels;
    public ArrayList<String> sellLevels;
    /**
     * Computed only for bj symbols as the high-low range over the previous close, in percent. It
     * is null when the range is zero or an input is missing; other symbols just have the value
     * reformatted.
     */
    public String amplitudeRate;
    /**
     * Divisor for pe in calculateColumnValue. When it is empty, pe becomes null.
     */
    public String receipts;
    /**
     * Both flags travel through the parcel as single bytes, 1 for true and 0 for false.
     */
    public boolean soundOn2;//涨跌声音flag
    public boolean hasSoundPlay;//已经播放涨跌音
    public String upCount2;
    public String sameCount2;
    public String downCount2;
    public String contractID;
    public String objectID;
    public String stockSymbol2;
    public String stockType2;
    public String stockUnit2;
    public String exePrice;
    public String startDate2;
    public String endDate;
    public String exeDate2;
    public String delDate2;
    public String expDate2;
    public String version2;
    /**
     * Formatted from the BaseQuoteItem field presetPrice2 in formatColumnValue. calculateChange
     * clears it to null when presetPrice2 is empty.
     */
    public String presetPrice3;
    public String setPrice2;
    public String stockClose2;
    public String stockLast2;
    public String isLimit2;//是否涨跌停
    public String marginUnit2;
    public String roundLot2;
    public String preInterest2;
    public String openInterest2;
    public String tradePhase2;//交易阶段
    public String remainDate2;//剩余天数
    /**
     * For bj symbols this holds the calculateOrderRatio result, which is null when both volume
     * lists are null or their total is zero. Other symbols only have the existing value
     * reformatted.
     */
    public String orderRatio;//委买委卖比
    public String hkParamStatus2;//港股参数状态

    public String fundType;//基金品种
    public String sumBuy;
    public String sumSell;
    public String averageBuy;
    public String averageSell;
    public String zhCode;
    public String hhCode;
    public String stCode;
    public String buCode;
    public String suCode;
    /**
     * Multiplied by price in calculateAmount to give hkValue for symbols that hkCode accepts.
     */
    public String hsCode;
    public String acCode;
    public String qfCode;
    public String qcCode;
    public String rpCode;
    public String cdCode;
    public String hgCode;
    public String sgCode;
    public String fxCode;
    public String tsCode;
    public String addOptionField1;
    public String addOptionField2;
    public String addOptionField3;
    public String addOptionField4;
    public String addOptionField5;
    /**
     * Formatted in formatColumnValue from the BaseQuoteItem fields avgPrice, avgPb and avgClose,
     * each through formatPrice.
     */
    public String addOptionAvgPrice;
    public String addOptionAvgPb;
    public String addOptionAvgClose;
    /**
     * Divisor for pe2, in the same way receipts is for pe.
     */
    public String pe2Unit;
    public String hkVolumForEveryHand;//港股每手股数
    public String buyCancelCount;//买方撤单笔数
    /**
     * buyCancelNum2 and sellCancelNum2 hold buyCancelNum and sellCancelNum after
     * formatVolumeRowData.
     */
    public String buyCancelNum2;//买方撤单量(股)
    public String buyCancelAmount;//买方撤单金额(元)
    public String sellCancelCount;//卖方撤单笔数
    public String sellCancelNum2;//卖方撤单量(股)
    public String sellCancelAmount;//卖方撤单金额(元)
    public String addValueStr;
    /**
     * iopv2 and preIopv2 are formatPrice results of the BaseQuoteItem fields iopv and preIopv.
     */
    public String iopv2;//交易型开放式指数基金参考单位净值
    public String preIopv2;//上期交易型开放式指数基金参考单位净值
    /**
     * 扩展字段1
     */
    public String extraField1;
    /**
     * 扩展字段2
     */
    public String extraField2;
    /**
     * 扩展字段3
     */
    public String extraField3;
    /**
     * 扩展字段4
     */
    public String extraField4;
    /**
     * 交易日
     */
    public String tradingDay;
    /**
     * 结算组代码
     */
    public String settlementGroupId;
    /**
     * 结算编号
     */
    public String settlementId;
    /**
     * 昨结算
     */
    @Deprecated
    public String preSettlement;
    public String positionChg;
    /**
     * 收盘价
     */
    public String close;
    /**
     * 结算价
     */
    public String settlement;
    /**
     * 昨虚实度
     */
    public String preDelta;
    /**
     * 虚实度
     */
    public String currDelta;
    /**
     * 最后修改时间(毫秒)
     */
    public String updateMillisec;
    /**
     * 委托差额
     */
    public String entrustDiff2;
    /**
     * 持仓量变化
     */
    public String posDiff;
    /**
     * 虚实度变化
     */
    public String currDiff;
    /**
     * 基础商品类型
     */
    @Deprecated
    public String underlyingType;
    /**
     * 基础商品最新价
     */
    @Deprecated
    public String underlyingLastPx;
    /**
     * 结算日
     */
    public String settlementDate;
    /**
     * 基础商品昨收
     */
    @Deprecated
    public String underlyingPreClose;
    /**
     * 基础商品涨跌幅
     */
    public String underlyingChg;
    /**
     * 基础商品代码
     */
    @Deprecated
    public String underlyingSymbol;
    /**
     * 最新结算
     */
    public String settlementPrice;
    /**
     * 总量变化
     */
    public String volumeChange;
    public String turnoverChange;
    /**
     * formatColumnValue formats this in place with FormatUtility.format. The suffix length comes
     * from getSuffixRetainLen, so the input is whatever text the field holds at that moment.
     */
    public String priceStep;
    public String tickSize;
    /**
     * Also formatted in place by formatColumnValue, through formatPrice with market and subtype.
     */
    public String openPriceExt;
    public String closePriceExt;
    public String highPriceExt;
    public String lowPriceExt;
    public String bidPriceSecond;
    public String askPriceSecond;
    public String bidVolumeSecond;
    public String askVolumeSecond;
    public String bidCount;
    public String askCount;
    public String bidAvgPrice;
    public String askAvgPrice;
    public String bidTotal;
    public String askTotal;
    public String bidSpread;
    public String askSpread;
    public String bidDepth;
    public String askDepth;
    public String bidAmount;
    public String askAmount;
    public String bidOrders;
    /**
     * Written only by formatColumnValue, for subtype 1311 with a non-null change, from
     * changeFormatted scaled by 100.
     */
    public String premiumPercent;
    public String greekDelta;
    public String greekGamma;
    public String greekTheta;
    public String greekVega;
    public String greekRho;
    public String impliedVol;
    public String histVol;
    public String intrinsicValue; // 内在价值
    public String timeDecay; // 时间损耗
    public String strikePrice;
    public String expirySettle;
    public String openPriceDepth;
    public String highLimitCount; // 涨停家数
    public String inValue;
    public String timeValue;
    public String vwap; // 加权平均成交价
    public String marketCap;
    public String leverageRatio;
    public String premiumRate;
    public String warrantRatio;
    public String convertPrice;
    public String convertRatio;
    public String callPrice;
    public String volumeDelta; // 总量变化
    public String bidPrice5;
    public String askPrice5;
    public String bidVolume5;
    public String bidVolumeTotal;
    public String askVolumeTotal;
    public String askVolumeExt;
    public String bidPriceExt;
    public String askPriceExt;
    public String tradeCount; // 成交笔数
    public String tradeDirection; // 现手方向
    public String openInterestCount; // 持仓笔数
    public String limitPeriod; // 封板时长
    /**
     * Parcelled with writeTypedList and rebuilt through OrderQuantityItem.CREATOR. clone replaces
     * both queues with lists of cloned entries, so a copy's entries can be edited without touching
     * the original's.
     */
    public ArrayList<OrderQuantityItem> buyQueue;
    public ArrayList<OrderQuantityItem> sellQueue;
    public String queueSummary; // 封单字段
    public String bestBid; // 申买最优档
    public String bestAsk; // 申卖最优档
    public String bidQueueCount; // 申买笔数
    public String askQueueCount; // 申卖笔数
    public String dealCount; // 成交笔数
    public String tradeVolumeExt; // 成交量（请区别于总量）
    public String tradeAmountExt; // 成交额
    public String tradeTime;
    /**
     * The last* fields go at the very end of the parcel, after the BaseQuoteItem fields, in the
     * order lastSettle, lastVolume, lastAmount, lastTime, lastCode.
     */
    public String lastCode;
    public String lastSettle;
    public String lastVolume;
    public String lastAmount;
    public String lastTime;
    // These hide the KeysQuoteItem key constants of the same names.
    public String openInterest;
    public String exercisePrice;
    public String impliedVolatility;
    public String upCount;
    public String downCount;
    public String sameCount;
    public String delta;
    public String gamma;
    public String theta;
    public String vega;
    public String rho;
    public String amplitude;
    public String askPrice;
    /**
     * Field initializers run before the body of either constructor, so these lists start empty
     * both after new QuoteItem() and after unparcelling. The parcel does not carry their contents.
     */
    public ArrayList<String> askPriceList = new ArrayList<>();
    public ArrayList<String> askVolumeList = new ArrayList<>();
    public String averagePrice;
    public String averageValue2;
    public String bidPrice;
    public ArrayList<String> bidPriceList = new ArrayList<>();
    public ArrayList<String> bidVolumeList = new ArrayList<>();
    public String buyPrice2;
    public String buyVolume2;
    public ArrayList<String> buyVolumeDetails = new ArrayList<>();
    public String callOrPut;
    public String category;
    public String change1;
    public String change2;
    public String change5;
    public String changeRatePercent;
    public String changeRatio;
    public String changeRatioPercent;
    public String changeSpeed;
    public String closePrice;
    public String code;
    public String deliveryDay;
    public String endDate2;
    public String entrustRatio;
    public String exerciseType;
    public String finalTradeDate;
    public String firstDetail;
    public String flowMarketValue;
    public String highPrice2;
    public String innerVolume;
    public String intersectionNum;
    public String lCode;
    public String lastPrice2;
    public String lastTradeDate;
    public String limitDown2;
    public String limitPriveod;
    public String limitUp2;
    public String lowPrice2;
    public String moneyness;
    public String nowVolume2;
    public String openPrice2;
    public String optionType;
    public String optionUnderlyingType;
    public String outerVolume;
    public String positionChange;
    public String preClosePrice2;
    public String preOpenInterest;
    public String preSettlementPrice;
    public String preSettlementValue;
    public String premiumRate4;
    public String price2;
    public String[][] queueSizes;
    public String realLeverage;
    public String remainingDays;
    public String remark;
    public String riskFreeInterestRate;
    public String riskIndicator1;
    public String riskIndicator2;
    public String riskIndicator3;
    public String riskIndicator4;
    public String riskIndicator5;
    public String secondDetail;
    public String sellPrice2;
    public String sellVolume2;
    public ArrayList<String> sellVolumeDetails = new ArrayList<>();
    public String stockCount;
    public String suffix;
    public String theoreticalPrice;
    public String thirdDetail;
    public String topStockChangeRate;
    public String topStockCode;
    public String topStockName;
    public String topStockPrice;
    public String totalAsk;
    public String totalBid;
    public String totalMarketValue;
    public String tradeDate;
    public String tradeStatus;
    public String underlyingChange;
    public String underlyingCode;
    public String underlyingLastPrice;
    public String underlyingPreClosePrice;
    public String upDownFlag2;
    public String volume2;

    /**
     * Leaves the fields declared here at their initializers: flags all false, the six initialized
     * lists empty and every other field null.
     */
    public QuoteItem(){
    }

    /**
     * Rebuilds an item by reading values in the exact order writeToParcel wrote them. Adding,
     * dropping or moving a read without the matching write shifts every later value into the wrong
     * field. The first block fills the fields declared in this class; from symbol on, the reads
     * fill BaseQuoteItem fields.
     */
    protected QuoteItem(Parcel in) {
        // createBooleanArray allocates a fresh array, so the length comes from the writer, not
        // from the 76-slot default.
        flags = in.createBooleanArray();
        status = in.readString();
        datetime = in.readString();
        pinyin = in.readString();
        highPrice = in.readString();
        lowPrice = in.readString();
        openPrice = in.readString();
        srcPreClosePrice = in.readString();
        volume = in.readString();
        nowVolume = in.readString();
        turnoverRate = in.readString();
        averageValue = in.readString();
        amount = in.readString();
        volumeRatio = in.readString();
        buyPrice = in.readString();
        sellPrice = in.readString();
        buyVolume = in.readString();
        sellVolume = in.readString();
        totalValue = in.readString();
        hkValue = in.readString();
        flowValue = in.readString();
        netAsset = in.readString();
        pe = in.readString();
        pe2 = in.readString();
        roe = in.readString();
        capitalization = in.readString();
        circulatingShares = in.readString();
        buyLevels = in.createStringArrayList();
        sellLevels = in.createStringArrayList();
        amplitudeRate = in.readString();
        receipts = in.readString();
        // Each boolean is one byte, and any nonzero byte reads back as true.
        soundOn2 = in.readByte() != 0;
        hasSoundPlay = in.readByte() != 0;
        upCount2 = in.readString();
        sameCount2 = in.readString();
        downCount2 = in.readString();
        contractID = in.readString();
        objectID = in.readString();
        stockSymbol2 = in.readString();
        stockType2 = in.readString();
        stockUnit2 = in.readString();
        exePrice = in.readString();
        startDate2 = in.readString();
        endDate = in.readString();
        exeDate2 = in.readString();
        delDate2 = in.readString();
        expDate2 = in.readString();
        version2 = in.readString();
        presetPrice3 = in.readString();
        setPrice2 = in.readString();
        stockClose2 = in.readString();
        stockLast2 = in.readString();
        isLimit2 = in.readString();
        marginUnit2 = in.readString();
        roundLot2 = in.readString();
        preInterest2 = in.readString();
        openInterest2 = in.readString();
        tradePhase2 = in.readString();
        remainDate2 = in.readString();
        orderRatio = in.readString();
        hkParamStatus2 = in.readString();
        fundType = in.readString();
        sumBuy = in.readString();
        sumSell = in.readString();
        averageBuy = in.readString();
        averageSell = in.readString();
        zhCode = in.readString();
        hhCode = in.readString();
        stCode = in.readString();
        buCode = in.readString();
        suCode = in.readString();
        hsCode = in.readString();
        acCode = in.readString();
        qfCode = in.readString();
        qcCode = in.readString();
        rpCode = in.readString();
        cdCode = in.readString();
        hgCode = in.readString();
        sgCode = in.readString();
        fxCode = in.readString();
        tsCode = in.readString();
        addOptionField1 = in.readString();
        addOptionField2 = in.readString();
        addOptionField3 = in.readString();
        addOptionField4 = in.readString();
        addOptionField5 = in.readString();
        addOptionAvgPrice = in.readString();
        addOptionAvgPb = in.readString();
        addOptionAvgClose = in.readString();
        pe2Unit = in.readString();
        hkVolumForEveryHand = in.readString();
        buyCancelCount = in.readString();
        buyCancelNum2 = in.readString();
        buyCancelAmount = in.readString();
        sellCancelCount = in.readString();
        sellCancelNum2 = in.readString();
        sellCancelAmount = in.readString();
        addValueStr = in.readString();
        iopv2 = in.readString();
        preIopv2 = in.readString();
        extraField1 = in.readString();
        extraField2 = in.readString();
        extraField3 = in.readString();
        extraField4 = in.readString();
        tradingDay = in.readString();
        settlementGroupId = in.readString();
        settlementId = in.readString();
        preSettlement = in.readString();
        positionChg = in.readString();
        close = in.readString();
        settlement = in.readString();
        preDelta = in.readString();
        currDelta = in.readString();
        updateMillisec = in.readString();
        entrustDiff2 = in.readString();
        posDiff = in.readString();
        currDiff = in.readString();
        underlyingType = in.readString();
        underlyingLastPx = in.readString();
        settlementDate = in.readString();
        underlyingPreClose = in.readString();
        underlyingChg = in.readString();
        underlyingSymbol = in.readString();
        settlementPrice = in.readString();
        volumeChange = in.readString();
        turnoverChange = in.readString();
        priceStep = in.readString();
        tickSize = in.readString();
        openPriceExt = in.readString();
        closePriceExt = in.readString();
        highPriceExt = in.readString();
        lowPriceExt = in.readString();
        bidPriceSecond = in.readString();
        askPriceSecond = in.readString();
        bidVolumeSecond = in.readString();
        askVolumeSecond = in.readString();
        bidCount = in.readString();
        askCount = in.readString();
        bidAvgPrice = in.readString();
        askAvgPrice = in.readString();
        bidTotal = in.readString();
        askTotal = in.readString();
        bidSpread = in.readString();
        askSpread = in.readString();
        bidDepth = in.readString();
        askDepth = in.readString();
        bidAmount = in.readString();
        askAmount = in.readString();
        bidOrders = in.readString();
        premiumPercent = in.readString();
        greekDelta = in.readString();
        greekGamma = in.readString();
        greekTheta = in.readString();
        greekVega = in.readString();
        greekRho = in.readString();
        impliedVol = in.readString();
        histVol = in.readString();
        intrinsicValue = in.readString();
        timeDecay = in.readString();
        strikePrice = in.readString();
        expirySettle = in.readString();
        openPriceDepth = in.readString();
        highLimitCount = in.readString();
        inValue = in.readString();
        timeValue = in.readString();
        vwap = in.readString();
        marketCap = in.readString();
        leverageRatio = in.readString();
        premiumRate = in.readString();
        warrantRatio = in.readString();
        convertPrice = in.readString();
        convertRatio = in.readString();
        callPrice = in.readString();
        volumeDelta = in.readString();
        bidPrice5 = in.readString();
        askPrice5 = in.readString();
        bidVolume5 = in.readString();
        bidVolumeTotal = in.readString();
        askVolumeTotal = in.readString();
        askVolumeExt = in.readString();
        bidPriceExt = in.readString();
        askPriceExt = in.readString();
        tradeCount = in.readString();
        tradeDirection = in.readString();
        openInterestCount = in.readString();
        limitPeriod = in.readString();
        // Each queue comes back as a new ArrayList whose items are built by
        // OrderQuantityItem.CREATOR.
        buyQueue = in.createTypedArrayList(OrderQuantityItem.CREATOR);
        sellQueue = in.createTypedArrayList(OrderQuantityItem.CREATOR);
        queueSummary = in.readString();
        bestBid = in.readString();
        bestAsk = in.readString();
        bidQueueCount = in.readString();
        askQueueCount = in.readString();
        dealCount = in.readString();
        tradeVolumeExt = in.readString();
        tradeAmountExt = in.readString();
        tradeTime = in.readString();
        // From here the reads target BaseQuoteItem state, mirroring the second half of
        // writeToParcel.
        symbol = in.readString();
        name = in.readString();
        market = in.readString();
        subtype = in.readString();
        lastPriceFormatted = in.readString();
        preClosePriceFormatted = in.readString();
        limitUpFormatted = in.readString();
        limitDownFormatted = in.readString();
        changeFormatted = in.readString();
        buyPricesFormatted = in.createStringArrayList();
        buyVolumesFormatted = in.createStringArrayList();
        sellPricesFormatted = in.createStringArrayList();
        sellVolumesFormatted = in.createStringArrayList();
        changeSign = in.readString();
        changeRate = in.readString();
        change = in.readString();
        lastPrice = in.readString();
        // The super prefix is needed because this class declares same-named display fields.
        // Without it, the raw value would land in the display field and the hidden raw field would
        // not be restored.
        super.highPrice = in.readString();
        super.lowPrice = in.readString();
        super.openPrice = in.readString();
        preClosePrice = in.readString();
        limitUp = in.readString();
        limitDown = in.readString();
        super.averageValue = in.readString();
        super.buyPrice = in.readString();
        super.sellPrice = in.readString();
        buyPrices = in.createStringArrayList();
        sellPrices = in.createStringArrayList();
        super.netAsset = in.readString();
        super.buyVolume = in.readString();
        super.sellVolume = in.readString();
        super.volume = in.readString();
        buyVolumes = in.createStringArrayList();
        sellVolumes = in.createStringArrayList();
        avgPrice = in.readString();
        avgClose = in.readString();
        avgPb = in.readString();
        buyCancelNum = in.readString();
        sellCancelNum = in.readString();
        super.nowVolume = in.readString();
        entrustDiff = in.readString();
        presetPrice2 = in.readString();
        pricePosition = in.readString();
        quantityUnit = in.readString();
        afterHoursWithdrawBuyVolume = in.readString();
        afterHoursWithdrawSellVolume = in.readString();
        afterHoursVolume = in.readString();
        afterHoursBuyVolume = in.readString();
        afterHoursSellVolume = in.readString();
        iopv = in.readString();
        preIopv = in.readString();
        date = in.readString();
        // The last* group sits between date and time, matching the tail of writeToParcel.
        lastSettle = in.readString();
        lastVolume = in.readString();
        lastAmount = in.readString();
        lastTime = in.readString();
        lastCode = in.readString();
        time = in.readString();
    }

    /**
     * Lets the Android framework rebuild items and arrays of items from a Parcel. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<QuoteItem> CREATOR = new Creator<QuoteItem>() {
        @Override
        public QuoteItem createFromParcel(Parcel in) {
            return new QuoteItem(in);
        }

        @Override
        public QuoteItem[] newArray(int size) {
            // The new array holds only nulls, as the Creator contract expects.
            return new QuoteItem[size];
        }
    };

    public String[][] table;

    /**
     * Turns raw BaseQuoteItem values into display strings held in this class's fields, and returns
     * this for chaining. formatAll runs first; each later step formats one source with market and
     * subtype as context. Any exception is caught and logged, so a failure part-way leaves earlier
     * fields updated and later fields at their old values.
     */
    public QuoteItem formatColumnValue(){
        try {
            formatAll();
            // Needs subtype 1311 and a non-null change. The value itself is changeFormatted parsed
            // as a float and multiplied by 100, so 0.5 becomes 50 before FormatUtility.format
            // receives it with 99.
            if("1311".equals(subtype) && change != null){
                premiumPercent = FormatUtility.format(FormatUtility.formatStringToFloat(changeFormatted)*100,99);
            }
            // Each raw super price passes through formatPrice with market and subtype, so the
            // output depends on the instrument's market and subtype.
            highPrice = FormatUtility.formatPrice(super.highPrice, market, subtype);
            lowPrice = FormatUtility.formatPrice(super.lowPrice, market, subtype);
            openPrice = FormatUtility.formatPrice(super.openPrice, market, subtype);
            averageValue = FormatUtility.formatPrice(super.averageValue, market, subtype);
            buyPrice = FormatUtility.formatPrice(super.buyPrice, market, subtype);
            sellPrice = FormatUtility.formatPrice(super.sellPrice, market, subtype);
            // netAsset is the one price-like value formatted with a fixed suffix length of 2
            // instead of by market and subtype.
            netAsset =  FormatUtility.formatSuffixLen(super.netAsset,2);

            // Volumes use formatVolumeRowData, also keyed by market and subtype. entrustDiff2 is
            // the formatted form of the BaseQuoteItem field entrustDiff.
            buyVolume = FormatUtility.formatVolumeRowData(super.buyVolume, market, subtype);
            sellVolume = FormatUtility.formatVolumeRowData(super.sellVolume, market, subtype);
            volume = FormatUtility.formatVolumeRowData(super.volume, market, subtype);
            nowVolume = FormatUtility.formatVolumeRowData(super.nowVolume, market, subtype);
            entrustDiff2 = FormatUtility.formatVolumeRowData(entrustDiff, market, subtype);

            addOptionAvgPrice = FormatUtility.formatPrice(avgPrice, market, subtype);
            addOptionAvgClose = FormatUtility.formatPrice(avgClose, market, subtype);
            addOptionAvgPb = FormatUtility.formatPrice(avgPb, market, subtype);

            buyCancelNum2 = FormatUtility.formatVolumeRowData(buyCancelNum, market, subtype);
            sellCancelNum2 = FormatUtility.formatVolumeRowData(sellCancelNum, market, subtype);

            iopv2 = FormatUtility.formatPrice(iopv, market, subtype);
            preIopv2 = FormatUtility.formatPrice(preIopv, market, subtype);

            // Formatted in place, so a second call formats the text left by the first.
            openPriceExt = FormatUtility.formatPrice(openPriceExt, market, subtype);

            priceStep = FormatUtility.format(priceStep, FormatUtility.getSuffixRetainLen(market, subtype));

            // presetPrice3 is the display form of presetPrice2. calculateChange reads
            // presetPrice2, not this field.
            presetPrice3 = FormatUtility.formatPrice(presetPrice2,market,subtype);

            // Each after-hours volume is formatted as a volume into a field of this class.
            // afterHoursWithdrawBuyVolume goes to bidVolumeTotal, afterHoursWithdrawSellVolume to
            // askVolumeExt, afterHoursVolume to volumeDelta, afterHoursBuyVolume to bidPriceExt
            // and afterHoursSellVolume to askPriceExt.
            bidVolumeTotal = FormatUtility.formatVolumeRowData(afterHoursWithdrawBuyVolume,market,subtype);
            askVolumeExt = FormatUtility.formatVolumeRowData(afterHoursWithdrawSellVolume,market,subtype);
            volumeDelta = FormatUtility.formatVolumeRowData(afterHoursVolume,market,subtype);
            bidPriceExt = FormatUtility.formatVolumeRowData(afterHoursBuyVolume,market,subtype);
            askPriceExt = FormatUtility.formatVolumeRowData(afterHoursSellVolume, market, subtype);

        } catch (Exception e) {
            // The caller still gets this, possibly only partly formatted.
            L.printStackTrace(e);
        }
        return this;
    }

    /**
     * Trims order-book depth for the hk market to what MarketPermission grants the symbol, then
     * returns this. Other markets, and items whose market or symbol is empty, pass through
     * unchanged.
     */
    public QuoteItem initQuoteItem(){
        try {
            if(TextUtils.isEmpty(market) || TextUtils.isEmpty( symbol)){
                return this;
            }
            // equalsIgnoreCase treats HK and hk alike.
            if(market.equalsIgnoreCase("hk")){
                // The last character of the permission string picks the depth: 5 gives 5 levels, 1
                // gives 1, and anything else keeps 10. A null permission throws here and is caught
                // below before anything is trimmed.
                String p = MarketPermission.getInstance().getPermission(symbol);
                int length=10;
                if(p.endsWith("5")){
                    length =5;
                }else if(p.endsWith("1")){
                    length =1;
                }

                // The inherited trimTo receives the same depth before the level lists are cut
                // below.
                trimTo(length);
                if(buyLevels!=null){
                    // Removes from index 0, so buyLevels keeps its last length entries. Ten
                    // entries with depth 5 lose the original indexes 0 to 4.
                    while (buyLevels.size() > length){
                        buyLevels.remove(0);
                    }
                }
                if(sellLevels!=null){
                    // Removes at index length each time, so sellLevels keeps its first length
                    // entries. Ten entries with depth 5 lose the original indexes 5 to 9.
                    while (sellLevels.size() > length){
                        sellLevels.remove(length);
                    }
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return this;
    }

    /**
     * Computes the order-book imbalance as a percentage from the raw buyVolumes and sellVolumes
     * lists. It returns null when both lists are null or the total is zero, and it does not store
     * its result; calculateColumnValue assigns it to the field.
     */
    public String calculateOrderRatio(){
        // This local hides the orderRatio field, so the field is not changed here.
        String orderRatio = null;
        // A null list counts as zero volume. With only a buy side summing to 500, the result is
        // (500-0)/500*100 = 100.
        if(buyVolumes != null  || sellVolumes != null ){
            double buyVolume = 0;
            double sellVolume = 0;
            if(buyVolumes != null){
                for(int i=0;i<buyVolumes.size();i++){
                    // Double.parseDouble throws NumberFormatException for non-numeric text and
                    // NullPointerException for a null element, and nothing in this method catches
                    // either.
                    buyVolume = buyVolume + Double.parseDouble(buyVolumes.get(i));
                }
            }
            if(sellVolumes != null){
                for(int i=0;i<sellVolumes.size();i++){
                    sellVolume = sellVolume + Double.parseDouble(sellVolumes.get(i));
                }
            }
            // For example, a buy side of 300 and a sell side of 100 give (300-100)/400*100 = 50.0,
            // which is passed as text with 2 to fourOutButFiveInWithPoint.
            double volumeSum = buyVolume + sellVolume;
            if(volumeSum != 0){
                orderRatio = ""+FormatUtility.fourOutButFiveInWithPoint(Double.toString((buyVolume - sellVolume)/volumeSum*100),2);
            }
        }
        return orderRatio;
    }


    /***
     * 深拷贝买卖队列
     */
    @Override
    public Object clone() {
        // Copies the item through super.clone, then gives the copy its own buyQueue and sellQueue
        // filled with clones of the original entries. Other lists and arrays, such as buyLevels
        // and flags, are not rebuilt here. If CloneNotSupportedException is thrown, it is logged
        // and null is returned.
        QuoteItem newObj = null;
        try {
            newObj = (QuoteItem) super.clone();
            if(newObj.buyQueue != null){
                ArrayList<OrderQuantityItem> buyQueue1 = new ArrayList<>();
                for(OrderQuantityItem item : newObj.buyQueue){
                    // Each entry is cloned one by one. A null entry would raise
                    // NullPointerException, which the catch below, limited to
                    // CloneNotSupportedException, does not handle.
                    buyQueue1.add((OrderQuantityItem) item.clone());
                }
                newObj.buyQueue = buyQueue1;
            }

            if(newObj.sellQueue != null){
                ArrayList<OrderQuantityItem> sellQueue1 = new ArrayList<>();
                for(OrderQuantityItem item : newObj.sellQueue){
                    sellQueue1.add((OrderQuantityItem) item.clone());
                }
                newObj.sellQueue = sellQueue1;
            }
        } catch (CloneNotSupportedException e) {
            L.printStackTrace(e);
        }
        return newObj;

    }


    /**
     * Blanks the display volume when symbol contains hk and subtype is 1400, leaving super.volume
     * as it was. formatColumnValue rewrites volume from super.volume, so this must run after it
     * for the blank to last.
     */
    public void filterColumnValue(){
        if(symbol != null && symbol.contains("hk") && subtype !=null && subtype.equals("1400")){
            volume = "";
        }

    }

    /**
     * Derives change, source previous close, market values and ratios, plus turnover, amplitude
     * and order ratio for bj symbols, all from raw fields. There is no try block, so a parse
     * failure here or in the private helpers reaches the caller, and fields already set keep their
     * new values.
     */
    public void calculateColumnValue(){
        /**
         * 先计算前收信息
         */
        if(StockCatagoryUtil.isOptionStock(symbol,subtype)){
            calculateChange();
            srcPreClosePrice = presetPrice2;
        }else{
            computeChange();
            srcPreClosePrice = preClosePrice;
        }

        if (StockCatagoryUtil.hkCode(symbol)) {
            hkValue = calculateAmount(hsCode,lastPrice,preClosePrice);
        }
        /**
         * P_E 市盈率
         */
        pe = calculateRatio(receipts,lastPrice,preClosePrice,2);

        /**
         * P_E_2
         */
        pe2 = calculateRatio(pe2Unit,lastPrice,preClosePrice,2);

        // The price over the raw super.netAsset, divided by the decimal multiplier, is stored in
        // date.
        date = calculateRatio(super.netAsset,lastPrice,preClosePrice,2);

        // For example, if capitalization is 1000, lastPrice is 1250 and getDecimalMultiplier
        // returns 100, totalValue becomes round(1000*1250/100) = "12500".
        this.totalValue = calculateAmount(capitalization, lastPrice,
                preClosePrice);
        flowValue = calculateAmount(circulatingShares, lastPrice,
                preClosePrice);

        // Only symbols ending in bj have turnover, amplitude and order ratio computed here. Every
        // other symbol has those three values reformatted as they stand.
        if(!TextUtils.isEmpty(symbol) && symbol.endsWith("bj")){
            // true != isEmpty is a plain not-empty test. Turnover needs both super.volume and
            // circulatingShares; otherwise it is cleared to null.
            if(true != CateSortingParser.isEmpty(super.volume)) {
                if (true != CateSortingParser.isEmpty(circulatingShares)) {
                    // For example, super.volume 5000 and circulatingShares 100000 give
                    // 5000/100000*100 = 5.0 before formatSuffixLen with 2. A zero
                    // circulatingShares gives Infinity, which Double.toString hands on as text.
                    turnoverRate =FormatUtility.formatSuffixLen(Double.toString((Double.parseDouble(super.volume) / Double.parseDouble(circulatingShares))*100), 2);
                } else {
                    turnoverRate = null;
                }
            } else {
                turnoverRate = null;
            }

            // Amplitude needs a non-empty previous close and non-null high and low, and none of
            // the three may equal the string given by the Unicode escape. If any check fails,
            // amplitudeRate is cleared.
            if(true != CateSortingParser.isEmpty(preClosePrice) && super.highPrice != null && super.lowPrice!= null && preClosePrice != null && !super.highPrice.equals("\u4e00") && !super.lowPrice.equals("\u4e00") && !preClosePrice.equals("\u4e00")) {
                double hp = Double.parseDouble(super.highPrice);
                double lp = Double.parseDouble(super.lowPrice);
                double prc = Double.parseDouble(preClosePrice);

                // For example, high 1100, low 1000 and previous close 1000 give |100|/1000*100 =
                // 10.0. Equal high and low clear the field instead of storing zero.
                double amplitude= hp - lp;
                if(amplitude!=0){
                    amplitudeRate = FormatUtility.formatSuffixLen(Double.toString(Math.abs(amplitude)/prc*100), 2);
                }else{
                    amplitudeRate = null;
                }
            } else {
                amplitudeRate = null;
            }

            orderRatio =calculateOrderRatio();
        }else{
            // Non-bj symbols keep their incoming values, each passed through formatSuffixLen with
            // 2.
            turnoverRate = FormatUtility.formatSuffixLen(turnoverRate, 2);
            amplitudeRate = FormatUtility.formatSuffixLen(amplitudeRate, 2);
            orderRatio = FormatUtility.formatSuffixLen(orderRatio, 2);
        }
    }

    /**
     计算量数值
     */
    private String calculateAmount(String source1,String source2,String source3){

        // Returns source1 times a price divided by the decimal multiplier, rounded to a whole
        // number. It returns null when source1 is empty, or when both price candidates are empty.
        // source2 is preferred as the price; source3, the previous close at every call site, is
        // used only when source2 is empty.
        String result = null;
        if(CateSortingParser.isEmpty(source1) || (CateSortingParser.isEmpty(source2) && CateSortingParser.isEmpty(source3))){
            return result;
        }
        double temp1;
        double temp2;
        if(CateSortingParser.isEmpty(source2)){
            temp2 = Double.parseDouble(source3);
        }else{
            temp2 = Double.parseDouble(source2);
        }
        temp1 = Double.parseDouble(source1);

        double unit = CateSortingParser.getDecimalMultiplier(market, subtype);
        // Math.round on a double returns a long, so the text has no fractional part.
        result = "" + Math.round((temp1*temp2)/unit);
        return result;
    }

    /**
     * Returns price divided by source1 and then by the decimal multiplier, passed to
     * formatSuffixLen with maxBit. The null rules and price fallback match calculateAmount, but
     * here the price is the dividend. For example, lastPrice 1250, receipts 50 and a multiplier of
     * 100 give 1250/50/100 = 0.25. A zero source1 gives Infinity as text.
     */
    private String calculateRatio(String source1,String source2,String source3,int maxBit){

        String result = null;
        if(CateSortingParser.isEmpty(source1) || (CateSortingParser.isEmpty(source2) && CateSortingParser.isEmpty(source3))){
            return result;
        }
        double temp1;
        double temp2;
        if(CateSortingParser.isEmpty(source2)){
            temp1 = Double.parseDouble(source3);
        }else{
            temp1 = Double.parseDouble(source2);
        }
        temp2 = Double.parseDouble(source1);

        double unit = CateSortingParser.getDecimalMultiplier(market, subtype);
        result = FormatUtility.formatSuffixLen(Double.toString((temp1/temp2)/unit),maxBit);
        return result;
    }

    /**
     * Sets changeSign, change and changeRate for options by comparing lastPrice with presetPrice2.
     * Both are read with Long.parseLong, so they must be integer text; a decimal string throws
     * NumberFormatException out to calculateColumnValue's caller.
     */
    private void calculateChange(){
        //计算涨幅
        if(CateSortingParser.isEmpty(lastPrice)){
            lastPriceFormatted = null;
            changeSign = "!";
            change = null;
            changeRate = null;
        }else if(CateSortingParser.isEmpty(presetPrice2)){
            presetPrice3 = null;
            changeSign = "=";
            change = null;
            changeRate = null;
        }else{
            long n = Long.parseLong(lastPrice);
            long startPrice = Long.parseLong(presetPrice2);
            n -= startPrice;
            // For example, lastPrice 1050 against presetPrice2 1000 leaves n = 50, so the sign is
            // "+" and change is "+50". A lastPrice of 950 gives "-" and "-50", since Long.toString
            // already supplies the minus.
            if(n == 0){
                changeSign = "=";
                change = "0";
            }else{
                changeSign = n > 0 ? "+" : "-";
                change = Long.toString(n);
                if(n > 0){
                    change = "+" + change;
                }
            }
            // The rate is change over presetPrice2 times 100, made non-negative on the next line
            // because the sign already lives in changeSign. The 1050 case gives 5.0 once
            // formatStringToDouble reads the change text as 50.
            double rate = ((FormatUtility.formatStringToDouble(change))/(FormatUtility.formatStringToDouble(presetPrice2)))*100;
            changeRate = FormatUtility.formatSuffixLen(Double.toString((rate < 0) ? (rate*-1) : rate), 2);
        }
    }


    /**
     * Builds debug text in which several labels differ from the fields printed: id shows symbol,
     * lastPrice shows lastPriceFormatted, preClosePrice shows preClosePriceFormatted, change shows
     * changeFormatted, and upDownFlag shows changeSign.
     */
    @Override
    public String toString() {

        return "QuoteItem{" +
                "status='" + status + '\'' +
                ", id='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", datetime='" + datetime + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", market='" + market + '\'' +
                ", subtype='" + subtype + '\'' +
                ", lastPrice='" + lastPriceFormatted + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", lowPrice='" + lowPrice + '\'' +
                ", openPrice='" + openPrice + '\'' +
                ", preClosePrice='" + preClosePriceFormatted + '\'' +
                ", srcPreClosePrice='" + srcPreClosePrice + '\'' +
                ", changeRate='" + changeRate + '\'' +
                ", volume='" + volume + '\'' +
                ", nowVolume='" + nowVolume + '\'' +
                ", turnoverRate='" + turnoverRate + '\'' +
                ", limitUP='" + limitUpFormatted + '\'' +
                ", limitDown='" + limitDownFormatted + '\'' +
                ", averageValue='" + averageValue + '\'' +
                ", change='" + changeFormatted + '\'' +
                ", amount='" + amount + '\'' +
                ", volumeRatio='" + volumeRatio + '\'' +
                ", buyPrice='" + buyPrice + '\'' +
                ", sellPrice='" + sellPrice + '\'' +
                ", buyVolume='" + buyVolume + '\'' +
                ", sellVolume='" + sellVolume + '\'' +
                ", totalValue='" + totalValue + '\'' +
                ", flowValue='" + flowValue + '\'' +
                ", netAsset='" + netAsset + '\'' +
                ", pe='" + pe + '\'' +
                ", pe2='" + pe2 + '\'' +
                ", roe='" + roe + '\'' +
                ", capitalization='" + capitalization + '\'' +
                ", circulatingShares='" + circulatingShares + '\'' +
                ", amplitudeRate='" + amplitudeRate + '\'' +
                ", receipts='" + receipts + '\'' +
                ", upDownFlag='" + changeSign + '\'' +
                ", soundOn=" + soundOn2 +
                ", hasSoundPlay=" + hasSoundPlay +
                ", upCount='" + upCount2 + '\'' +
                ", sameCount='" + sameCount2 + '\'' +
                ", downCount='" + downCount2 + '\'' +
                ", contractID='" + contractID + '\'' +
                ", objectID='" + objectID + '\'' +
                ", stockSymble='" + stockSymbol2 + '\'' +
                ", stockType='" + stockType2 + '\'' +
                ", stockUnit='" + stockUnit2 + '\'' +
                ", exePrice='" + exePrice + '\'' +
                ", startDate='" + startDate2 + '\'' +
                ", endDate='" + endDate + '\'' +
                ", exeDate='" + exeDate2 + '\'' +
                ", delDate='" + delDate2 + '\'' +
                ", expDate='" + expDate2 + '\'' +
                ", version='" + version2 + '\'' +
                ", presetPrice='" + presetPrice3 + '\'' +
                ", setPrice='" + setPrice2 + '\'' +
                ", stockClose='" + stockClose2 + '\'' +
                ", stockLast='" + stockLast2 + '\'' +
                ", isLimit='" + isLimit2 + '\'' +
                ", marginUnit='" + marginUnit2 + '\'' +
                ", roundLot='" + roundLot2 + '\'' +
                ", invalue='" + inValue + '\'' +
                ", timeValue='" + timeValue + '\'' +
                ", preInterest='" + preInterest2 + '\'' +
                ", openInterest='" + openInterest2 + '\'' +
                ", tradePhase='" + tradePhase2 + '\'' +
                ", remainDate='" + remainDate2 + '\'' +
                ", leverageRatio='" + leverageRatio + '\'' +
                ", premiumRate='" + premiumRate + '\'' +
                ", orderRatio='" + orderRatio + '\'' +
                ", hk_paramStatus='" + hkParamStatus2 + '\'' +
                ", fundType='" + fundType + '\'' +
                ", sumBuy='" + sumBuy + '\'' +
                ", sumSell='" + sumSell + '\'' +
                ", averageBuy='" + averageBuy + '\'' +
                ", averageSell='" + averageSell + '\'' +
                ", zh='" + zhCode + '\'' +
                ", hh='" + hhCode + '\'' +
                ", st='" + stCode + '\'' +
                ", bu='" + buCode + '\'' +
                ", su='" + suCode + '\'' +
                ", hs='" + hsCode + '\'' +
                ", ac='" + acCode + '\'' +
                ", qf='" + qfCode + '\'' +
                ", qc='" + qcCode + '\'' +
                ", rp='" + rpCode + '\'' +
                ", cd='" + cdCode + '\'' +
                ", hg='" + hgCode + '\'' +
                ", sg='" + sgCode + '\'' +
                ", fx='" + fxCode + '\'' +
                ", ts='" + tsCode + '\'' +
                ", add_option_avg_price='" + addOptionAvgPrice + '\'' +
                ", add_option_avg_pb='" + addOptionAvgPb + '\'' +
                ", add_option_avg_close='" + addOptionAvgClose + '\'' +
                ", pe2_unit='" + pe2Unit + '\'' +
                ", hk_volum_for_every_hand='" + hkVolumForEveryHand + '\'' +
                ", buy_cancel_count='" + buyCancelCount + '\'' +
                ", buy_cancel_num='" + buyCancelNum2 + '\'' +
                ", buy_cancel_amount='" + buyCancelAmount + '\'' +
                ", sell_cancel_count='" + sellCancelCount + '\'' +
                ", sell_cancel_num='" + sellCancelNum2 + '\'' +
                ", sell_cancel_amount='" + sellCancelAmount + '\'' +
                ", addValueStr='" + addValueStr + '\'' +
                ", IOPV='" + iopv2 + '\'' +
                ", preIOPV='" + preIopv2 + '\'' +
                ", tradingDay='" + tradingDay + '\'' +
                ", settlementGroupID='" + settlementGroupId + '\'' +
                ", settlementID='" + settlementId + '\'' +
                ", preSettlement='" + preSettlement + '\'' +
                ", position_chg='" + positionChg + '\'' +
                ", close='" + close + '\'' +
                ", settlement='" + settlement + '\'' +
                ", preDelta='" + preDelta + '\'' +
                ", currDelta='" + currDelta + '\'' +
                ", updateMillisec='" + updateMillisec + '\'' +
                ", entrustDiff='" + entrustDiff2 + '\'' +
                ", posDiff='" + posDiff + '\'' +
                ", currDiff='" + currDiff + '\'' +
                ", underlyingType='" + underlyingType + '\'' +
                ", underlyingLastPx='" + underlyingLastPx + '\'' +
                ", underlyingPreClose='" + underlyingPreClose + '\'' +
                ", underlyingchg='" + underlyingChg + '\'' +
                ", underlyingSymbol='" + underlyingSymbol + '\'' +
                '}';
    }

    /**
     * Nothing written by this class is a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them: the fields of this
     * class first, then the BaseQuoteItem fields from symbol on, then the last* group and time. A
     * field survives a round trip only if it is written here and read there at the same position.
     * table, queueSizes and the fields declared from openInterest on are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parameter flags hides the field, so this.flags is needed to write the boolean array.
        dest.writeBooleanArray(this.flags);
        dest.writeString(status);
        dest.writeString(datetime);
        dest.writeString(pinyin);
        dest.writeString(highPrice);
        dest.writeString(lowPrice);
        dest.writeString(openPrice);
        dest.writeString(srcPreClosePrice);
        dest.writeString(volume);
        dest.writeString(nowVolume);
        dest.writeString(turnoverRate);
        dest.writeString(averageValue);
        dest.writeString(amount);
        dest.writeString(volumeRatio);
        dest.writeString(buyPrice);
        dest.writeString(sellPrice);
        dest.writeString(buyVolume);
        dest.writeString(sellVolume);
        dest.writeString(totalValue);
        dest.writeString(hkValue);
        dest.writeString(flowValue);
        dest.writeString(netAsset);
        dest.writeString(pe);
        dest.writeString(pe2);
        dest.writeString(roe);
        dest.writeString(capitalization);
        dest.writeString(circulatingShares);
        // writeStringList accepts a null list, and createStringArrayList then returns null, so a
        // null level list stays null.
        dest.writeStringList(buyLevels);
        dest.writeStringList(sellLevels);
        dest.writeString(amplitudeRate);
        dest.writeString(receipts);
        dest.writeByte(soundOn2 ? (byte) 1 : (byte) 0);
        dest.writeByte(hasSoundPlay ? (byte) 1 : (byte) 0);
        dest.writeString(upCount2);
        dest.writeString(sameCount2);
        dest.writeString(downCount2);
        dest.writeString(contractID);
        dest.writeString(objectID);
        dest.writeString(stockSymbol2);
        dest.writeString(stockType2);
        dest.writeString(stockUnit2);
        dest.writeString(exePrice);
        dest.writeString(startDate2);
        dest.writeString(endDate);
        dest.writeString(exeDate2);
        dest.writeString(delDate2);
        dest.writeString(expDate2);
        dest.writeString(version2);
        dest.writeString(presetPrice3);
        dest.writeString(setPrice2);
        dest.writeString(stockClose2);
        dest.writeString(stockLast2);
        dest.writeString(isLimit2);
        dest.writeString(marginUnit2);
        dest.writeString(roundLot2);
        dest.writeString(preInterest2);
        dest.writeString(openInterest2);
        dest.writeString(tradePhase2);
        dest.writeString(remainDate2);
        dest.writeString(orderRatio);
        dest.writeString(hkParamStatus2);
        dest.writeString(fundType);
        dest.writeString(sumBuy);
        dest.writeString(sumSell);
        dest.writeString(averageBuy);
        dest.writeString(averageSell);
        dest.writeString(zhCode);
        dest.writeString(hhCode);
        dest.writeString(stCode);
        dest.writeString(buCode);
        dest.writeString(suCode);
        dest.writeString(hsCode);
        dest.writeString(acCode);
        dest.writeString(qfCode);
        dest.writeString(qcCode);
        dest.writeString(rpCode);
        dest.writeString(cdCode);
        dest.writeString(hgCode);
        dest.writeString(sgCode);
        dest.writeString(fxCode);
        dest.writeString(tsCode);
        dest.writeString(addOptionField1);
        dest.writeString(addOptionField2);
        dest.writeString(addOptionField3);
        dest.writeString(addOptionField4);
        dest.writeString(addOptionField5);
        dest.writeString(addOptionAvgPrice);
        dest.writeString(addOptionAvgPb);
        dest.writeString(addOptionAvgClose);
        dest.writeString(pe2Unit);
        dest.writeString(hkVolumForEveryHand);
        dest.writeString(buyCancelCount);
        dest.writeString(buyCancelNum2);
        dest.writeString(buyCancelAmount);
        dest.writeString(sellCancelCount);
        dest.writeString(sellCancelNum2);
        dest.writeString(sellCancelAmount);
        dest.writeString(addValueStr);
        dest.writeString(iopv2);
        dest.writeString(preIopv2);
        dest.writeString(extraField1);
        dest.writeString(extraField2);
        dest.writeString(extraField3);
        dest.writeString(extraField4);
        dest.writeString(tradingDay);
        dest.writeString(settlementGroupId);
        dest.writeString(settlementId);
        dest.writeString(preSettlement);
        dest.writeString(positionChg);
        dest.writeString(close);
        dest.writeString(settlement);
        dest.writeString(preDelta);
        dest.writeString(currDelta);
        dest.writeString(updateMillisec);
        dest.writeString(entrustDiff2);
        dest.writeString(posDiff);
        dest.writeString(currDiff);
        dest.writeString(underlyingType);
        dest.writeString(underlyingLastPx);
        dest.writeString(settlementDate);
        dest.writeString(underlyingPreClose);
        dest.writeString(underlyingChg);
        dest.writeString(underlyingSymbol);
        dest.writeString(settlementPrice);
        dest.writeString(volumeChange);
        dest.writeString(turnoverChange);
        dest.writeString(priceStep);
        dest.writeString(tickSize);
        dest.writeString(openPriceExt);
        dest.writeString(closePriceExt);
        dest.writeString(highPriceExt);
        dest.writeString(lowPriceExt);
        dest.writeString(bidPriceSecond);
        dest.writeString(askPriceSecond);
        dest.writeString(bidVolumeSecond);
        dest.writeString(askVolumeSecond);
        dest.writeString(bidCount);
        dest.writeString(askCount);
        dest.writeString(bidAvgPrice);
        dest.writeString(askAvgPrice);
        dest.writeString(bidTotal);
        dest.writeString(askTotal);
        dest.writeString(bidSpread);
        dest.writeString(askSpread);
        dest.writeString(bidDepth);
        dest.writeString(askDepth);
        dest.writeString(bidAmount);
        dest.writeString(askAmount);
        dest.writeString(bidOrders);
        dest.writeString(premiumPercent);
        dest.writeString(greekDelta);
        dest.writeString(greekGamma);
        dest.writeString(greekTheta);
        dest.writeString(greekVega);
        dest.writeString(greekRho);
        dest.writeString(impliedVol);
        dest.writeString(histVol);
        dest.writeString(intrinsicValue);
        dest.writeString(timeDecay);
        dest.writeString(strikePrice);
        dest.writeString(expirySettle);
        dest.writeString(openPriceDepth);
        dest.writeString(highLimitCount);
        dest.writeString(inValue);
        dest.writeString(timeValue);
        dest.writeString(vwap);
        dest.writeString(marketCap);
        dest.writeString(leverageRatio);
        dest.writeString(premiumRate);
        dest.writeString(warrantRatio);
        dest.writeString(convertPrice);
        dest.writeString(convertRatio);
        dest.writeString(callPrice);
        dest.writeString(volumeDelta);
        dest.writeString(bidPrice5);
        dest.writeString(askPrice5);
        dest.writeString(bidVolume5);
        dest.writeString(bidVolumeTotal);
        dest.writeString(askVolumeTotal);
        dest.writeString(askVolumeExt);
        dest.writeString(bidPriceExt);
        dest.writeString(askPriceExt);
        dest.writeString(tradeCount);
        dest.writeString(tradeDirection);
        dest.writeString(openInterestCount);
        dest.writeString(limitPeriod);
        // Matches createTypedArrayList with OrderQuantityItem.CREATOR on the reading side.
        dest.writeTypedList(buyQueue);
        dest.writeTypedList(sellQueue);
        dest.writeString(queueSummary);
        dest.writeString(bestBid);
        dest.writeString(bestAsk);
        dest.writeString(bidQueueCount);
        dest.writeString(askQueueCount);
        dest.writeString(dealCount);
        dest.writeString(tradeVolumeExt);
        dest.writeString(tradeAmountExt);
        dest.writeString(tradeTime);

        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(subtype);
        dest.writeString(lastPriceFormatted);
        dest.writeString(preClosePriceFormatted);
        dest.writeString(limitUpFormatted);
        dest.writeString(limitDownFormatted);
        dest.writeString(changeFormatted);
        dest.writeStringList(buyPricesFormatted);
        dest.writeStringList(buyVolumesFormatted);
        dest.writeStringList(sellPricesFormatted);
        dest.writeStringList(sellVolumesFormatted);
        dest.writeString(changeSign);
        dest.writeString(changeRate);
        dest.writeString(change);
        dest.writeString(lastPrice);

        // The super prefix reaches the raw values hidden by this class's display fields. Dropping
        // it would write the formatted copies into the raw slots.
        dest.writeString(super.highPrice);
        dest.writeString(super.lowPrice);
        dest.writeString(super.openPrice);
        dest.writeString(preClosePrice);
        dest.writeString(limitUp);
        dest.writeString(limitDown);
        dest.writeString(super.averageValue);
        dest.writeString(super.buyPrice);
        dest.writeString(super.sellPrice);
        dest.writeStringList(buyPrices);
        dest.writeStringList(sellPrices);
        dest.writeString(super.netAsset);
        dest.writeString(super.buyVolume);
        dest.writeString(super.sellVolume);
        dest.writeString(super.volume);
        dest.writeStringList(buyVolumes);
        dest.writeStringList(sellVolumes);
        dest.writeString(avgPrice);
        dest.writeString(avgClose);
        dest.writeString(avgPb);
        dest.writeString(buyCancelNum);
        dest.writeString(sellCancelNum);
        dest.writeString(super.nowVolume);
        dest.writeString(entrustDiff);
        dest.writeString(presetPrice2);
        dest.writeString(pricePosition);
        dest.writeString(quantityUnit);
        dest.writeString(afterHoursWithdrawBuyVolume);
        dest.writeString(afterHoursWithdrawSellVolume);
        dest.writeString(afterHoursVolume);
        dest.writeString(afterHoursBuyVolume);
        dest.writeString(afterHoursSellVolume);
        dest.writeString(iopv);
        dest.writeString(preIopv);
        dest.writeString(date);
        // The last* group comes after date, in the same order the constructor reads it, and time
        // closes the parcel.
        dest.writeString(lastSettle);
        dest.writeString(lastVolume);
        dest.writeString(lastAmount);
        dest.writeString(lastTime);
        dest.writeString(lastCode);
        dest.writeString(time);
    }

}
