/*
 * Holds one quote record as a flat set of private fields, each reached through a plain getter and
 * setter that stores or returns the value with no checks, conversion or derived result. The class
 * is made Parcelable so a record can be packed into an Android Parcel and rebuilt elsewhere.
 * writeToParcel writes every field declared here in one fixed sequence. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in the same sequence and with the same
 * primitive widths, so the two methods form a single layout that must always change together. Both
 * constructors build the base class through its no-argument constructor, and only this class's own
 * fields travel through the parcel.
 */
package com.jalvirex.android.aqf.bean.fieldBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述:股票类
 */

public class StockFieldBean extends BaseFieldBean {

    /**
     * Declared first, yet it is written last by writeToParcel and read last by the Parcel
     * constructor. Declaration order has no effect on the parcel layout, which is set only by the
     * order of calls in those two methods.
     */
    private int pushType;
    /**
     * Opens the parcel layout: changePer is the first value written and the first read. It starts
     * a run of doubles that ends at volBase, and each value in that run takes a double slot on
     * both sides.
     */
    private double changePer;
    private double curPri;
    private double change;
    private double buyPri;
    private double sellPri;
    private double volume;
    private double fiveChange;
    private double hsl;
    private double openPri;
    private double highPri;
    private double lowPri;
    private double prec;
    private double pe;
    private double amount;
    private double volRate;
    private double flux;
    private double reverseRate;
    private double averagePri;
    private double inside;
    private double outside;
    private double volBase;
    /**
     * A plain int, carried with writeInt and readInt, that sits between the leading double run and
     * the first strings. If its Java type changes, both parcel calls must change with it, or every
     * later value is read from the wrong offset.
     */
    private int type;
    /**
     * These String fields have no initializer and may be null. Parcel.writeString and readString
     * carry null through unchanged, so a null name is still null after a round trip.
     */
    private String stockName;
    private String market;
    private String stockCode;
    private double newVol;
    private double pb;
    private double ltsz;
    private String py;
    private double wc;
    private double wb;
    private double marketValue;
    private double bvps;
    private double theChange;
    private double refPri;
    private double matchVolume;
    private double noMatchVolume;
    /**
     * Flag-like values kept as raw text. Nothing in this class parses or compares them, so any
     * string, empty or null, is stored and parcelled exactly as given.
     */
    private String afterTradeFlag;
    private String isProfit;
    private String isRightDiff;
    private double marketOpenPri;
    private double roundLot;
    /**
     * buyVolume1 and sellVolume1 are doubles, while buyVolume2 to buyVolume5 and sellVolume2 to
     * sellVolume5 are longs. Accessors and parcel calls follow each field's own type: these two
     * use writeDouble and readDouble, and the higher-numbered ones use writeLong and readLong.
     */
    private double buyVolume1;
    private double sellVolume1;
    /**
     * An int, so it takes a readInt slot in the layout between sellVolume1 and limitUpPri.
     */
    private int serno;
    private double limitUpPri;
    private double limitDownPri;
    private double ltag;
    private String issuspend;
    private double zgb;
    /**
     * upAmount, flatAmount and downAmount are three ints parcelled in consecutive slots. No sum or
     * consistency between them is computed or checked here.
     */
    private int upAmount;
    private int flatAmount;
    private int downAmount;
    private String szyUpDownAmount;
    private double thirtyol;
    private double rateDiscount;
    private String dbfTime;
    private String sourceDate;
    private String fusingMark;
    private String lrState;
    private String transferState;
    private String transferType;
    private int dayCount;
    private double totalChange;
    private double fundIn;
    private double fundOut;
    private int continueLimitDays;
    /**
     * The only boolean field, and it uses no boolean Parcel call. writeToParcel stores it as a
     * byte of 1 or 0, and the Parcel constructor turns any non-zero byte back into true.
     */
    private boolean isBrokenPate;
    private String gzfc;
    private String ggtFlag;
    private double sevenChange;
    private double thirtyChange;
    private int quarter;
    private double netProfit;
    private double sevenHsl;
    private double thirtyHsl;
    private int marketDate;
    private int zkDays;
    private double hgPri;
    private double mxUpDown;
    private double jtPE;
    private double ttmPE;
    private double sxl;
    private double mgsy;
    private double jlr4;
    private double mainIncome;
    private double lastJlr;
    private double fiveDayPer;
    private double tenDayPer;
    private double twentyDayPer;
    private double sixtyDayPer;
    private double oneHTwentyDayPer;
    private double twoHFiftyDayPer;
    private double yearPre;
    private double hisHighPrice;
    private double hisLowPrice;
    private double ftWeekHighPrice;
    private double ftWeekLowPrice;
    private double moneyFlow;
    private String cdrState;
    private String kzzData;
    private String kzzName;
    private double kzzNow;
    private double kzzConvertPrice;
    private double kzzConvertValue;
    private double kzzPremiumRate;
    private String kzzExpiredDate;
    private double kzzYesterPrice;
    private String kzzStockMarket;
    private String kzzStockCode;
    private int kzzStockType;
    private String gzData;
    private String gzCashUseDate;
    private String gzCashGetDate;
    private double gzWanProfit;
    /**
     * The field name begins with an upper-case letter, and its accessors keep that spelling as
     * getYYSGFlag and setYYSGFlag.
     */
    private String YYSGFlag;
    private double mainFundsFlowIn;
    private double mainFundsFlowOut;
    private double mainFundsFlow;
    private double iopv;
    private double lastIopv;
    private double iopvChane;
    private double iopvChanePer;
    private double premium;
    private double premiumRate;
    private double nextUpLimit;
    private double nextDownLimit;
    private String subType;
    private double kcbAmount;
    private double kcbVolume;
    /**
     * The only String field with an initializer. A record made with the no-argument constructor
     * returns an empty string from getKcbPhDealAmount rather than null. The Parcel constructor
     * overwrites this with whatever was written, which can be null if the sender held null.
     */
    private String kcbPhDealAmount = "";
    private double kcbPhCancelBuyAmount;
    private double kcbPhCancelSellAmount;
    private double rgCapitalStock;
    private double issueCapitalStock;
    private String tradeStatus;
    private String marketState;
    private double preSettPri;
    private String underlyingName;
    private String underlyingCode;
    private double leverage;
    private double realLeverage;
    private double inValue;
    private double timeValue;
    private double realVirtualValue;
    private int exerciseDate;
    private double exercisePri;
    private double settlPri;
    private int expireDate;
    private String securityType;
    private double implicitWave;
    /**
     * contractMultiplierUnit, totalLongPosition and cangcha are longs and take eight-byte
     * writeLong and readLong slots. Treating any of them as an int in only one of the two parcel
     * methods would shift every value after it.
     */
    private long contractMultiplierUnit;
    private String state;
    private long totalLongPosition;
    private long cangcha;
    private int leaveDay;
    /**
     * buyPrice1 to buyPrice5 and sellPrice1 to sellPrice5 are doubles. They are written as two
     * runs of five, all buy prices first and then all sell prices, and read back in the same
     * grouping.
     */
    private double buyPrice1;
    private double buyPrice2;
    private double buyPrice3;
    private double buyPrice4;
    private double buyPrice5;
    private double sellPrice1;
    private double sellPrice2;
    private double sellPrice3;
    private double sellPrice4;
    private double sellPrice5;
    /**
     * Longs, unlike buyVolume1 and sellVolume1. They are written after all ten price fields: the
     * four buy values first, then the four sell values.
     */
    private long buyVolume2;
    private long buyVolume3;
    private long buyVolume4;
    private long buyVolume5;
    private long sellVolume2;
    private long sellVolume3;
    private long sellVolume4;
    private long sellVolume5;
    /**
     * Six doubles parcelled back to back in this declared order. Their names are used as they
     * stand, and no relation between them is computed here.
     */
    private double xsd;
    private double gamma;
    private double deleta;
    private double rho;
    private double theta;
    private double vega;
    private double ybUpPercent;
    /**
     * An int read between the doubles ybUpPercent and upStockPer, so its four-byte slot sits
     * inside a run of doubles.
     */
    private int minute;
    private double upStockPer;
    /**
     * The topStock group is three strings, three doubles and one int, parcelled in exactly that
     * order on both sides.
     */
    private String topStockMarket;
    private String topStockCode;
    private String topStockName;
    private double topStockChangePer;
    private double topStockCurPri;
    private double topStockChange;
    private int topStockType;
    private double threeChange;
    /**
     * Starts at 1 rather than 0, so a record built with the no-argument constructor reports 1
     * until setPlateType is called. The Parcel constructor replaces the initializer with the
     * parcelled value. A default of 1 therefore survives a round trip only because writeToParcel
     * sends it out.
     */
    private int plateType = 1;
    /**
     * capitalInflow and capitalOutflow are independent doubles; no net figure is computed from
     * them in this class.
     */
    private double capitalInflow;//资金流入
    private double capitalOutflow;//资金流出
    private double fiveChangePer;//五档涨跌幅
    private double tenChangePer;//十档涨跌幅
    /**
     * stockNumber and holdingHand are ints with the String cChange between them, which gives the
     * parcel the sequence int, String, int.
     */
    private int stockNumber;//股票数量
    private String cChange;//收盘仓差
    private int holdingHand;//持仓手数
    private String fullName;//全称
    /**
     * HQtime1 and HQtime2 are the last strings in the layout and are read just before pushType.
     */
    private String HQtime1;
    private String HQtime2;
    /**
     * Leaves every numeric field at zero, isBrokenPate false and every String null, except
     * kcbPhDealAmount, which starts as an empty string, and plateType, which starts at 1. Values
     * are then supplied through the setters, in any order.
     */
    public StockFieldBean() {

    }

    /**
     * Rebuilds a record from a Parcel produced by writeToParcel, reading fields one at a time in
     * the exact order and width they were written. Field initializers run before this body, so
     * these reads replace plateType's default of 1 and kcbPhDealAmount's empty string. Only fields
     * declared here are read; the base class takes its no-argument constructor.
     */
    protected StockFieldBean(Parcel in) {
        // Each read must mirror the matching write. For example, if a double were written after
        // curPri but not read here, change would receive that value and every later field would
        // shift by one slot. A String read could then land on numeric bytes.
        changePer = in.readDouble();
        curPri = in.readDouble();
        change = in.readDouble();
        buyPri = in.readDouble();
        sellPri = in.readDouble();
        volume = in.readDouble();
        fiveChange = in.readDouble();
        hsl = in.readDouble();
        openPri = in.readDouble();
        highPri = in.readDouble();
        lowPri = in.readDouble();
        prec = in.readDouble();
        pe = in.readDouble();
        amount = in.readDouble();
        volRate = in.readDouble();
        flux = in.readDouble();
        reverseRate = in.readDouble();
        averagePri = in.readDouble();
        inside = in.readDouble();
        outside = in.readDouble();
        volBase = in.readDouble();
        // Uses readInt, not readDouble, because type was written with writeInt. Reading it as a
        // double would consume eight bytes instead of four and misalign stockName and everything
        // after it.
        type = in.readInt();
        // These three strings come back null whenever null was written for them.
        stockName = in.readString();
        market = in.readString();
        stockCode = in.readString();
        newVol = in.readDouble();
        pb = in.readDouble();
        ltsz = in.readDouble();
        py = in.readString();
        wc = in.readDouble();
        wb = in.readDouble();
        marketValue = in.readDouble();
        bvps = in.readDouble();
        theChange = in.readDouble();
        refPri = in.readDouble();
        matchVolume = in.readDouble();
        noMatchVolume = in.readDouble();
        afterTradeFlag = in.readString();
        isProfit = in.readString();
        isRightDiff = in.readString();
        marketOpenPri = in.readDouble();
        roundLot = in.readDouble();
        // Read as doubles because buyVolume1 and sellVolume1 were written with writeDouble; the
        // higher-numbered volume fields further on use readLong.
        buyVolume1 = in.readDouble();
        sellVolume1 = in.readDouble();
        serno = in.readInt();
        limitUpPri = in.readDouble();
        limitDownPri = in.readDouble();
        ltag = in.readDouble();
        issuspend = in.readString();
        zgb = in.readDouble();
        upAmount = in.readInt();
        flatAmount = in.readInt();
        downAmount = in.readInt();
        szyUpDownAmount = in.readString();
        thirtyol = in.readDouble();
        rateDiscount = in.readDouble();
        dbfTime = in.readString();
        sourceDate = in.readString();
        fusingMark = in.readString();
        lrState = in.readString();
        transferState = in.readString();
        transferType = in.readString();
        dayCount = in.readInt();
        totalChange = in.readDouble();
        fundIn = in.readDouble();
        fundOut = in.readDouble();
        continueLimitDays = in.readInt();
        // Rebuilds the boolean from one byte. The writer only sends 1 for true and 0 for false,
        // and here any non-zero value counts as true.
        isBrokenPate = in.readByte() != 0;
        gzfc = in.readString();
        ggtFlag = in.readString();
        sevenChange = in.readDouble();
        thirtyChange = in.readDouble();
        quarter = in.readInt();
        netProfit = in.readDouble();
        sevenHsl = in.readDouble();
        thirtyHsl = in.readDouble();
        marketDate = in.readInt();
        zkDays = in.readInt();
        hgPri = in.readDouble();
        mxUpDown = in.readDouble();
        jtPE = in.readDouble();
        ttmPE = in.readDouble();
        sxl = in.readDouble();
        mgsy = in.readDouble();
        jlr4 = in.readDouble();
        mainIncome = in.readDouble();
        lastJlr = in.readDouble();
        fiveDayPer = in.readDouble();
        tenDayPer = in.readDouble();
        twentyDayPer = in.readDouble();
        sixtyDayPer = in.readDouble();
        oneHTwentyDayPer = in.readDouble();
        twoHFiftyDayPer = in.readDouble();
        yearPre = in.readDouble();
        hisHighPrice = in.readDouble();
        hisLowPrice = in.readDouble();
        ftWeekHighPrice = in.readDouble();
        ftWeekLowPrice = in.readDouble();
        moneyFlow = in.readDouble();
        cdrState = in.readString();
        kzzData = in.readString();
        kzzName = in.readString();
        kzzNow = in.readDouble();
        kzzConvertPrice = in.readDouble();
        kzzConvertValue = in.readDouble();
        kzzPremiumRate = in.readDouble();
        kzzExpiredDate = in.readString();
        kzzYesterPrice = in.readDouble();
        kzzStockMarket = in.readString();
        kzzStockCode = in.readString();
        kzzStockType = in.readInt();
        gzData = in.readString();
        gzCashUseDate = in.readString();
        gzCashGetDate = in.readString();
        gzWanProfit = in.readDouble();
        YYSGFlag = in.readString();
        mainFundsFlowIn = in.readDouble();
        mainFundsFlowOut = in.readDouble();
        mainFundsFlow = in.readDouble();
        iopv = in.readDouble();
        lastIopv = in.readDouble();
        iopvChane = in.readDouble();
        iopvChanePer = in.readDouble();
        premium = in.readDouble();
        premiumRate = in.readDouble();
        nextUpLimit = in.readDouble();
        nextDownLimit = in.readDouble();
        subType = in.readString();
        kcbAmount = in.readDouble();
        kcbVolume = in.readDouble();
        // Replaces the empty-string initializer. If the sender's value was null, this field is
        // null after unparcelling, even though a freshly constructed record would hold an empty
        // string.
        kcbPhDealAmount = in.readString();
        kcbPhCancelBuyAmount = in.readDouble();
        kcbPhCancelSellAmount = in.readDouble();
        rgCapitalStock = in.readDouble();
        issueCapitalStock = in.readDouble();
        tradeStatus = in.readString();
        marketState = in.readString();
        preSettPri = in.readDouble();
        underlyingName = in.readString();
        underlyingCode = in.readString();
        leverage = in.readDouble();
        realLeverage = in.readDouble();
        inValue = in.readDouble();
        timeValue = in.readDouble();
        realVirtualValue = in.readDouble();
        exerciseDate = in.readInt();
        exercisePri = in.readDouble();
        settlPri = in.readDouble();
        expireDate = in.readInt();
        securityType = in.readString();
        implicitWave = in.readDouble();
        // contractMultiplierUnit, totalLongPosition and cangcha are read with readLong to match
        // writeLong. They surround the String state and come before the int leaveDay.
        contractMultiplierUnit = in.readLong();
        state = in.readString();
        totalLongPosition = in.readLong();
        cangcha = in.readLong();
        leaveDay = in.readInt();
        // Ten doubles: five buy prices, then five sell prices, in the same grouping writeToParcel
        // uses.
        buyPrice1 = in.readDouble();
        buyPrice2 = in.readDouble();
        buyPrice3 = in.readDouble();
        buyPrice4 = in.readDouble();
        buyPrice5 = in.readDouble();
        sellPrice1 = in.readDouble();
        sellPrice2 = in.readDouble();
        sellPrice3 = in.readDouble();
        sellPrice4 = in.readDouble();
        sellPrice5 = in.readDouble();
        // Eight longs: buyVolume2 to buyVolume5, then sellVolume2 to sellVolume5.
        buyVolume2 = in.readLong();
        buyVolume3 = in.readLong();
        buyVolume4 = in.readLong();
        buyVolume5 = in.readLong();
        sellVolume2 = in.readLong();
        sellVolume3 = in.readLong();
        sellVolume4 = in.readLong();
        sellVolume5 = in.readLong();
        xsd = in.readDouble();
        gamma = in.readDouble();
        deleta = in.readDouble();
        rho = in.readDouble();
        theta = in.readDouble();
        vega = in.readDouble();
        ybUpPercent = in.readDouble();
        minute = in.readInt();
        upStockPer = in.readDouble();
        topStockMarket = in.readString();
        topStockCode = in.readString();
        topStockName = in.readString();
        topStockChangePer = in.readDouble();
        topStockCurPri = in.readDouble();
        topStockChange = in.readDouble();
        topStockType = in.readInt();
        threeChange = in.readDouble();
        // Overwrites the initializer. A sender left at the default of 1 arrives as 1, one set to 3
        // arrives as 3, and zero here means the sender held zero.
        plateType = in.readInt();
        capitalInflow = in.readDouble();
        capitalOutflow = in.readDouble();
        fiveChangePer = in.readDouble();
        tenChangePer = in.readDouble();
        stockNumber = in.readInt();
        cChange = in.readString();
        holdingHand = in.readInt();
        fullName = in.readString();
        HQtime1 = in.readString();
        HQtime2 = in.readString();
        // The last read, matching the last write. pushType sits at the end of the layout even
        // though it is declared first, so any value appended after it in writeToParcel must be
        // read after this line.
        pushType = in.readInt();
    }

    /**
     * Android rebuilds Parcelable objects by looking up a public static field named CREATOR on the
     * class. Its name, modifiers and type must stay as they are, or unparcelling cannot find it.
     */
    public static final Parcelable.Creator<StockFieldBean> CREATOR = new Parcelable.Creator<StockFieldBean>() {
        @Override
        public StockFieldBean createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes this record's values
            // starting from the parcel's current position.
            return new StockFieldBean(in);
        }

        @Override
        public StockFieldBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. A size of zero gives an
            // empty array, and a negative size throws NegativeArraySizeException.
            return new StockFieldBean[size];
        }
    };

    /**
     * Returns the value last set or unparcelled, or zero on a fresh record. Like every accessor
     * here, it reads the field directly with no synchronization.
     */
    public int getPushType() {
        return pushType;
    }

    /**
     * Stores the value as given with no range check; it travels as the last int in the parcel.
     */
    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    /**
     * Returns the stored double unchanged. Nothing in this class rounds it, scales it or derives
     * it from curPri or prec.
     */
    public double getChangePer() {
        return changePer;
    }

    /**
     * Accepts any double, including negatives, NaN and infinities. writeDouble keeps such values,
     * so a NaN set here reads back as NaN after unparcelling.
     */
    public void setChangePer(double changePer) {
        this.changePer = changePer;
    }

    public double getCurPri() {
        return curPri;
    }

    public void setCurPri(double curPri) {
        this.curPri = curPri;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getBuyPri() {
        return buyPri;
    }

    public void setBuyPri(double buyPri) {
        this.buyPri = buyPri;
    }

    public double getSellPri() {
        return sellPri;
    }

    public void setSellPri(double sellPri) {
        this.sellPri = sellPri;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getFiveChange() {
        return fiveChange;
    }

    public void setFiveChange(double fiveChange) {
        this.fiveChange = fiveChange;
    }

    public double getHsl() {
        return hsl;
    }

    public void setHsl(double hsl) {
        this.hsl = hsl;
    }

    public double getOpenPri() {
        return openPri;
    }

    public void setOpenPri(double openPri) {
        this.openPri = openPri;
    }

    public double getHighPri() {
        return highPri;
    }

    public void setHighPri(double highPri) {
        this.highPri = highPri;
    }

    public double getLowPri() {
        return lowPri;
    }

    public void setLowPri(double lowPri) {
        this.lowPri = lowPri;
    }

    public double getPrec() {
        return prec;
    }

    public void setPrec(double prec) {
        this.prec = prec;
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getVolRate() {
        return volRate;
    }

    public void setVolRate(double volRate) {
        this.volRate = volRate;
    }

    public double getFlux() {
        return flux;
    }

    public void setFlux(double flux) {
        this.flux = flux;
    }

    public double getReverseRate() {
        return reverseRate;
    }

    public void setReverseRate(double reverseRate) {
        this.reverseRate = reverseRate;
    }

    public double getAveragePri() {
        return averagePri;
    }

    public void setAveragePri(double averagePri) {
        this.averagePri = averagePri;
    }

    public double getInside() {
        return inside;
    }

    public void setInside(double inside) {
        this.inside = inside;
    }

    public double getOutside() {
        return outside;
    }

    public void setOutside(double outside) {
        this.outside = outside;
    }

    public double getVolBase() {
        return volBase;
    }

    public void setVolBase(double volBase) {
        this.volBase = volBase;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * May return null: the field has no initializer, and setStockName accepts null.
     */
    public String getStockName() {
        return stockName;
    }

    /**
     * No trimming or validation. An empty string and null are each stored as given, and each
     * survives the parcel round trip in that form.
     */
    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public double getNewVol() {
        return newVol;
    }

    public void setNewVol(double newVol) {
        this.newVol = newVol;
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public double getLtsz() {
        return ltsz;
    }

    public void setLtsz(double ltsz) {
        this.ltsz = ltsz;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public double getWc() {
        return wc;
    }

    public void setWc(double wc) {
        this.wc = wc;
    }

    public double getWb() {
        return wb;
    }

    public void setWb(double wb) {
        this.wb = wb;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public double getBvps() {
        return bvps;
    }

    public void setBvps(double bvps) {
        this.bvps = bvps;
    }

    public double getTheChange() {
        return theChange;
    }

    public void setTheChange(double theChange) {
        this.theChange = theChange;
    }

    public double getRefPri() {
        return refPri;
    }

    public void setRefPri(double refPri) {
        this.refPri = refPri;
    }

    public double getMatchVolume() {
        return matchVolume;
    }

    public void setMatchVolume(double matchVolume) {
        this.matchVolume = matchVolume;
    }

    public double getNoMatchVolume() {
        return noMatchVolume;
    }

    public void setNoMatchVolume(double noMatchVolume) {
        this.noMatchVolume = noMatchVolume;
    }

    public String getAfterTradeFlag() {
        return afterTradeFlag;
    }

    public void setAfterTradeFlag(String afterTradeFlag) {
        this.afterTradeFlag = afterTradeFlag;
    }

    public String getIsProfit() {
        return isProfit;
    }

    public void setIsProfit(String isProfit) {
        this.isProfit = isProfit;
    }

    public String getIsRightDiff() {
        return isRightDiff;
    }

    public void setIsRightDiff(String isRightDiff) {
        this.isRightDiff = isRightDiff;
    }

    public double getMarketOpenPri() {
        return marketOpenPri;
    }

    public void setMarketOpenPri(double marketOpenPri) {
        this.marketOpenPri = marketOpenPri;
    }

    public double getRoundLot() {
        return roundLot;
    }

    public void setRoundLot(double roundLot) {
        this.roundLot = roundLot;
    }

    /**
     * Returns a double, whereas getBuyVolume2 through getBuyVolume5 return long. Code that treats
     * the volume fields as one group has to convert this one.
     */
    public double getBuyVolume1() {
        return buyVolume1;
    }

    public void setBuyVolume1(double buyVolume1) {
        this.buyVolume1 = buyVolume1;
    }

    public double getSellVolume1() {
        return sellVolume1;
    }

    public void setSellVolume1(double sellVolume1) {
        this.sellVolume1 = sellVolume1;
    }

    public int getSerno() {
        return serno;
    }

    public void setSerno(int serno) {
        this.serno = serno;
    }

    public double getLimitUpPri() {
        return limitUpPri;
    }

    public void setLimitUpPri(double limitUpPri) {
        this.limitUpPri = limitUpPri;
    }

    public double getLimitDownPri() {
        return limitDownPri;
    }

    public void setLimitDownPri(double limitDownPri) {
        this.limitDownPri = limitDownPri;
    }

    public double getLtag() {
        return ltag;
    }

    public void setLtag(double ltag) {
        this.ltag = ltag;
    }

    public String getIssuspend() {
        return issuspend;
    }

    public void setIssuspend(String issuspend) {
        this.issuspend = issuspend;
    }

    public double getZgb() {
        return zgb;
    }

    public void setZgb(double zgb) {
        this.zgb = zgb;
    }

    public int getUpAmount() {
        return upAmount;
    }

    public void setUpAmount(int upAmount) {
        this.upAmount = upAmount;
    }

    public int getFlatAmount() {
        return flatAmount;
    }

    public void setFlatAmount(int flatAmount) {
        this.flatAmount = flatAmount;
    }

    public int getDownAmount() {
        return downAmount;
    }

    public void setDownAmount(int downAmount) {
        this.downAmount = downAmount;
    }

    public String getSzyUpDownAmount() {
        return szyUpDownAmount;
    }

    public void setSzyUpDownAmount(String szyUpDownAmount) {
        this.szyUpDownAmount = szyUpDownAmount;
    }

    public double getThirtyol() {
        return thirtyol;
    }

    public void setThirtyol(double thirtyol) {
        this.thirtyol = thirtyol;
    }

    public double getRateDiscount() {
        return rateDiscount;
    }

    public void setRateDiscount(double rateDiscount) {
        this.rateDiscount = rateDiscount;
    }

    public String getDbfTime() {
        return dbfTime;
    }

    public void setDbfTime(String dbfTime) {
        this.dbfTime = dbfTime;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getFusingMark() {
        return fusingMark;
    }

    public void setFusingMark(String fusingMark) {
        this.fusingMark = fusingMark;
    }

    public String getLrState() {
        return lrState;
    }

    public void setLrState(String lrState) {
        this.lrState = lrState;
    }

    public String getTransferState() {
        return transferState;
    }

    public void setTransferState(String transferState) {
        this.transferState = transferState;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public double getTotalChange() {
        return totalChange;
    }

    public void setTotalChange(double totalChange) {
        this.totalChange = totalChange;
    }

    public double getFundIn() {
        return fundIn;
    }

    public void setFundIn(double fundIn) {
        this.fundIn = fundIn;
    }

    public double getFundOut() {
        return fundOut;
    }

    public void setFundOut(double fundOut) {
        this.fundOut = fundOut;
    }

    public int getContinueLimitDays() {
        return continueLimitDays;
    }

    public void setContinueLimitDays(int continueLimitDays) {
        this.continueLimitDays = continueLimitDays;
    }

    /**
     * A boolean accessor named after the field itself, so the getter is isBrokenPate while the
     * setter below is setBrokenPate, without the is prefix.
     */
    public boolean isBrokenPate() {
        return isBrokenPate;
    }

    /**
     * Assigns without a this qualifier because the parameter name brokenPate differs from the
     * field name isBrokenPate.
     */
    public void setBrokenPate(boolean brokenPate) {
        isBrokenPate = brokenPate;
    }

    public String getGzfc() {
        return gzfc;
    }

    public void setGzfc(String gzfc) {
        this.gzfc = gzfc;
    }

    public String getGgtFlag() {
        return ggtFlag;
    }

    public void setGgtFlag(String ggtFlag) {
        this.ggtFlag = ggtFlag;
    }

    public double getSevenChange() {
        return sevenChange;
    }

    public void setSevenChange(double sevenChange) {
        this.sevenChange = sevenChange;
    }

    public double getThirtyChange() {
        return thirtyChange;
    }

    public void setThirtyChange(double thirtyChange) {
        this.thirtyChange = thirtyChange;
    }

    public int getQuarter() {
        return quarter;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public double getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(double netProfit) {
        this.netProfit = netProfit;
    }

    public double getSevenHsl() {
        return sevenHsl;
    }

    public void setSevenHsl(double sevenHsl) {
        this.sevenHsl = sevenHsl;
    }

    public double getThirtyHsl() {
        return thirtyHsl;
    }

    public void setThirtyHsl(double thirtyHsl) {
        this.thirtyHsl = thirtyHsl;
    }

    /**
     * marketDate is a plain int, not a date object; this class neither parses nor checks it.
     */
    public int getMarketDate() {
        return marketDate;
    }

    public void setMarketDate(int marketDate) {
        this.marketDate = marketDate;
    }

    public int getZkDays() {
        return zkDays;
    }

    public void setZkDays(int zkDays) {
        this.zkDays = zkDays;
    }

    public double getHgPri() {
        return hgPri;
    }

    public void setHgPri(double hgPri) {
        this.hgPri = hgPri;
    }

    public double getMxUpDown() {
        return mxUpDown;
    }

    public void setMxUpDown(double mxUpDown) {
        this.mxUpDown = mxUpDown;
    }

    public double getJtPE() {
        return jtPE;
    }

    public void setJtPE(double jtPE) {
        this.jtPE = jtPE;
    }

    public double getTtmPE() {
        return ttmPE;
    }

    public void setTtmPE(double ttmPE) {
        this.ttmPE = ttmPE;
    }

    public double getSxl() {
        return sxl;
    }

    public void setSxl(double sxl) {
        this.sxl = sxl;
    }

    public double getMgsy() {
        return mgsy;
    }

    public void setMgsy(double mgsy) {
        this.mgsy = mgsy;
    }

    public double getJlr4() {
        return jlr4;
    }

    public void setJlr4(double jlr4) {
        this.jlr4 = jlr4;
    }

    public double getMainIncome() {
        return mainIncome;
    }

    public void setMainIncome(double mainIncome) {
        this.mainIncome = mainIncome;
    }

    public double getLastJlr() {
        return lastJlr;
    }

    public void setLastJlr(double lastJlr) {
        this.lastJlr = lastJlr;
    }

    public double getFiveDayPer() {
        return fiveDayPer;
    }

    public void setFiveDayPer(double fiveDayPer) {
        this.fiveDayPer = fiveDayPer;
    }

    public double getTenDayPer() {
        return tenDayPer;
    }

    public void setTenDayPer(double tenDayPer) {
        this.tenDayPer = tenDayPer;
    }

    public double getTwentyDayPer() {
        return twentyDayPer;
    }

    public void setTwentyDayPer(double twentyDayPer) {
        this.twentyDayPer = twentyDayPer;
    }

    public double getSixtyDayPer() {
        return sixtyDayPer;
    }

    public void setSixtyDayPer(double sixtyDayPer) {
        this.sixtyDayPer = sixtyDayPer;
    }

    public double getOneHTwentyDayPer() {
        return oneHTwentyDayPer;
    }

    public void setOneHTwentyDayPer(double oneHTwentyDayPer) {
        this.oneHTwentyDayPer = oneHTwentyDayPer;
    }

    public double getTwoHFiftyDayPer() {
        return twoHFiftyDayPer;
    }

    public void setTwoHFiftyDayPer(double twoHFiftyDayPer) {
        this.twoHFiftyDayPer = twoHFiftyDayPer;
    }

    public double getYearPre() {
        return yearPre;
    }

    public void setYearPre(double yearPre) {
        this.yearPre = yearPre;
    }

    public double getHisHighPrice() {
        return hisHighPrice;
    }

    public void setHisHighPrice(double hisHighPrice) {
        this.hisHighPrice = hisHighPrice;
    }

    public double getHisLowPrice() {
        return hisLowPrice;
    }

    public void setHisLowPrice(double hisLowPrice) {
        this.hisLowPrice = hisLowPrice;
    }

    public double getFtWeekHighPrice() {
        return ftWeekHighPrice;
    }

    public void setFtWeekHighPrice(double ftWeekHighPrice) {
        this.ftWeekHighPrice = ftWeekHighPrice;
    }

    public double getFtWeekLowPrice() {
        return ftWeekLowPrice;
    }

    public void setFtWeekLowPrice(double ftWeekLowPrice) {
        this.ftWeekLowPrice = ftWeekLowPrice;
    }

    public double getMoneyFlow() {
        return moneyFlow;
    }

    public void setMoneyFlow(double moneyFlow) {
        this.moneyFlow = moneyFlow;
    }

    public String getCdrState() {
        return cdrState;
    }

    public void setCdrState(String cdrState) {
        this.cdrState = cdrState;
    }

    public String getKzzData() {
        return kzzData;
    }

    public void setKzzData(String kzzData) {
        this.kzzData = kzzData;
    }

    public String getKzzName() {
        return kzzName;
    }

    public void setKzzName(String kzzName) {
        this.kzzName = kzzName;
    }

    public double getKzzNow() {
        return kzzNow;
    }

    public void setKzzNow(double kzzNow) {
        this.kzzNow = kzzNow;
    }

    public double getKzzConvertPrice() {
        return kzzConvertPrice;
    }

    public void setKzzConvertPrice(double kzzConvertPrice) {
        this.kzzConvertPrice = kzzConvertPrice;
    }

    public double getKzzConvertValue() {
        return kzzConvertValue;
    }

    public void setKzzConvertValue(double kzzConvertValue) {
        this.kzzConvertValue = kzzConvertValue;
    }

    public double getKzzPremiumRate() {
        return kzzPremiumRate;
    }

    public void setKzzPremiumRate(double kzzPremiumRate) {
        this.kzzPremiumRate = kzzPremiumRate;
    }

    /**
     * kzzExpiredDate is held as text, while expireDate and exerciseDate are ints. No conversion
     * between these forms happens here.
     */
    public String getKzzExpiredDate() {
        return kzzExpiredDate;
    }

    public void setKzzExpiredDate(String kzzExpiredDate) {
        this.kzzExpiredDate = kzzExpiredDate;
    }

    public double getKzzYesterPrice() {
        return kzzYesterPrice;
    }

    public void setKzzYesterPrice(double kzzYesterPrice) {
        this.kzzYesterPrice = kzzYesterPrice;
    }

    public String getKzzStockMarket() {
        return kzzStockMarket;
    }

    public void setKzzStockMarket(String kzzStockMarket) {
        this.kzzStockMarket = kzzStockMarket;
    }

    public String getKzzStockCode() {
        return kzzStockCode;
    }

    public void setKzzStockCode(String kzzStockCode) {
        this.kzzStockCode = kzzStockCode;
    }

    public int getKzzStockType() {
        return kzzStockType;
    }

    public void setKzzStockType(int kzzStockType) {
        this.kzzStockType = kzzStockType;
    }

    public String getGzData() {
        return gzData;
    }

    public void setGzData(String gzData) {
        this.gzData = gzData;
    }

    public String getGzCashUseDate() {
        return gzCashUseDate;
    }

    public void setGzCashUseDate(String gzCashUseDate) {
        this.gzCashUseDate = gzCashUseDate;
    }

    public String getGzCashGetDate() {
        return gzCashGetDate;
    }

    public void setGzCashGetDate(String gzCashGetDate) {
        this.gzCashGetDate = gzCashGetDate;
    }

    public double getGzWanProfit() {
        return gzWanProfit;
    }

    public void setGzWanProfit(double gzWanProfit) {
        this.gzWanProfit = gzWanProfit;
    }

    public String getYYSGFlag() {
        return YYSGFlag;
    }

    public void setYYSGFlag(String YYSGFlag) {
        this.YYSGFlag = YYSGFlag;
    }

    public double getMainFundsFlowIn() {
        return mainFundsFlowIn;
    }

    public void setMainFundsFlowIn(double mainFundsFlowIn) {
        this.mainFundsFlowIn = mainFundsFlowIn;
    }

    public double getMainFundsFlowOut() {
        return mainFundsFlowOut;
    }

    public void setMainFundsFlowOut(double mainFundsFlowOut) {
        this.mainFundsFlowOut = mainFundsFlowOut;
    }

    public double getMainFundsFlow() {
        return mainFundsFlow;
    }

    public void setMainFundsFlow(double mainFundsFlow) {
        this.mainFundsFlow = mainFundsFlow;
    }

    /**
     * Returns raw text. In the parcel layout, marketState is read right after tradeStatus and
     * right before preSettPri.
     */
    public String getMarketState() {
        return marketState;
    }

    public void setMarketState(String marketState) {
        this.marketState = marketState;
    }

    public double getPreSettPri() {
        return preSettPri;
    }

    public void setPreSettPri(double preSettPri) {
        this.preSettPri = preSettPri;
    }

    public String getUnderlyingName() {
        return underlyingName;
    }

    public void setUnderlyingName(String underlyingName) {
        this.underlyingName = underlyingName;
    }

    public String getUnderlyingCode() {
        return underlyingCode;
    }

    public void setUnderlyingCode(String underlyingCode) {
        this.underlyingCode = underlyingCode;
    }

    public double getLeverage() {
        return leverage;
    }

    public void setLeverage(double leverage) {
        this.leverage = leverage;
    }

    public double getRealLeverage() {
        return realLeverage;
    }

    public void setRealLeverage(double realLeverage) {
        this.realLeverage = realLeverage;
    }

    public double getInValue() {
        return inValue;
    }

    public void setInValue(double inValue) {
        this.inValue = inValue;
    }

    public double getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(double timeValue) {
        this.timeValue = timeValue;
    }

    public double getRealVirtualValue() {
        return realVirtualValue;
    }

    public void setRealVirtualValue(double realVirtualValue) {
        this.realVirtualValue = realVirtualValue;
    }

    public double getPremiumRate() {
        return premiumRate;
    }

    public void setPremiumRate(double premiumRate) {
        this.premiumRate = premiumRate;
    }

    public int getExerciseDate() {
        return exerciseDate;
    }

    public void setExerciseDate(int exerciseDate) {
        this.exerciseDate = exerciseDate;
    }

    public double getExercisePri() {
        return exercisePri;
    }

    public void setExercisePri(double exercisePri) {
        this.exercisePri = exercisePri;
    }

    public double getSettlPri() {
        return settlPri;
    }

    public void setSettlPri(double settlPri) {
        this.settlPri = settlPri;
    }

    public int getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public double getImplicitWave() {
        return implicitWave;
    }

    public void setImplicitWave(double implicitWave) {
        this.implicitWave = implicitWave;
    }

    /**
     * Returns a long. Because the value goes through writeLong and readLong, magnitudes beyond the
     * int range survive a round trip intact.
     */
    public long getContractMultiplierUnit() {
        return contractMultiplierUnit;
    }

    public void setContractMultiplierUnit(long contractMultiplierUnit) {
        this.contractMultiplierUnit = contractMultiplierUnit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getTotalLongPosition() {
        return totalLongPosition;
    }

    public void setTotalLongPosition(long totalLongPosition) {
        this.totalLongPosition = totalLongPosition;
    }

    public long getCangcha() {
        return cangcha;
    }

    public void setCangcha(long cangcha) {
        this.cangcha = cangcha;
    }

    public int getLeaveDay() {
        return leaveDay;
    }

    public void setLeaveDay(int leaveDay) {
        this.leaveDay = leaveDay;
    }

    public double getBuyPrice1() {
        return buyPrice1;
    }

    public void setBuyPrice1(double buyPrice1) {
        this.buyPrice1 = buyPrice1;
    }

    public double getBuyPrice2() {
        return buyPrice2;
    }

    public void setBuyPrice2(double buyPrice2) {
        this.buyPrice2 = buyPrice2;
    }

    public double getBuyPrice3() {
        return buyPrice3;
    }

    public void setBuyPrice3(double buyPrice3) {
        this.buyPrice3 = buyPrice3;
    }

    public double getBuyPrice4() {
        return buyPrice4;
    }

    public void setBuyPrice4(double buyPrice4) {
        this.buyPrice4 = buyPrice4;
    }

    public double getBuyPrice5() {
        return buyPrice5;
    }

    public void setBuyPrice5(double buyPrice5) {
        this.buyPrice5 = buyPrice5;
    }

    public double getSellPrice1() {
        return sellPrice1;
    }

    public void setSellPrice1(double sellPrice1) {
        this.sellPrice1 = sellPrice1;
    }

    public double getSellPrice2() {
        return sellPrice2;
    }

    public void setSellPrice2(double sellPrice2) {
        this.sellPrice2 = sellPrice2;
    }

    public double getSellPrice3() {
        return sellPrice3;
    }

    public void setSellPrice3(double sellPrice3) {
        this.sellPrice3 = sellPrice3;
    }

    public double getSellPrice4() {
        return sellPrice4;
    }

    public void setSellPrice4(double sellPrice4) {
        this.sellPrice4 = sellPrice4;
    }

    public double getSellPrice5() {
        return sellPrice5;
    }

    public void setSellPrice5(double sellPrice5) {
        this.sellPrice5 = sellPrice5;
    }

    /**
     * The higher-numbered buy and sell volume fields are longs, so unlike buyVolume1 they cannot
     * hold a fractional quantity. A value set here is written with writeLong.
     */
    public long getBuyVolume2() {
        return buyVolume2;
    }

    public void setBuyVolume2(long buyVolume2) {
        this.buyVolume2 = buyVolume2;
    }

    public long getBuyVolume3() {
        return buyVolume3;
    }

    public void setBuyVolume3(long buyVolume3) {
        this.buyVolume3 = buyVolume3;
    }

    public long getBuyVolume4() {
        return buyVolume4;
    }

    public void setBuyVolume4(long buyVolume4) {
        this.buyVolume4 = buyVolume4;
    }

    public long getBuyVolume5() {
        return buyVolume5;
    }

    public void setBuyVolume5(long buyVolume5) {
        this.buyVolume5 = buyVolume5;
    }

    public long getSellVolume2() {
        return sellVolume2;
    }

    public void setSellVolume2(long sellVolume2) {
        this.sellVolume2 = sellVolume2;
    }

    public long getSellVolume3() {
        return sellVolume3;
    }

    public void setSellVolume3(long sellVolume3) {
        this.sellVolume3 = sellVolume3;
    }

    public long getSellVolume4() {
        return sellVolume4;
    }

    public void setSellVolume4(long sellVolume4) {
        this.sellVolume4 = sellVolume4;
    }

    public long getSellVolume5() {
        return sellVolume5;
    }

    public void setSellVolume5(long sellVolume5) {
        this.sellVolume5 = sellVolume5;
    }

    public double getXsd() {
        return xsd;
    }

    public void setXsd(double xsd) {
        this.xsd = xsd;
    }

    public double getGamma() {
        return gamma;
    }

    public void setGamma(double gamma) {
        this.gamma = gamma;
    }

    public double getDeleta() {
        return deleta;
    }

    public void setDeleta(double deleta) {
        this.deleta = deleta;
    }

    public double getRho() {
        return rho;
    }

    public void setRho(double rho) {
        this.rho = rho;
    }

    public double getTheta() {
        return theta;
    }

    public void setTheta(double theta) {
        this.theta = theta;
    }

    public double getVega() {
        return vega;
    }

    public void setVega(double vega) {
        this.vega = vega;
    }

    public double getYbUpPercent() {
        return ybUpPercent;
    }

    public void setYbUpPercent(double ybUpPercent) {
        this.ybUpPercent = ybUpPercent;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public double getUpStockPer() {
        return upStockPer;
    }

    public void setUpStockPer(double upStockPer) {
        this.upStockPer = upStockPer;
    }

    public String getTopStockMarket() {
        return topStockMarket;
    }

    public void setTopStockMarket(String topStockMarket) {
        this.topStockMarket = topStockMarket;
    }

    public String getTopStockCode() {
        return topStockCode;
    }

    public void setTopStockCode(String topStockCode) {
        this.topStockCode = topStockCode;
    }

    public String getTopStockName() {
        return topStockName;
    }

    public void setTopStockName(String topStockName) {
        this.topStockName = topStockName;
    }

    public double getTopStockChangePer() {
        return topStockChangePer;
    }

    public void setTopStockChangePer(double topStockChangePer) {
        this.topStockChangePer = topStockChangePer;
    }

    public double getTopStockCurPri() {
        return topStockCurPri;
    }

    public void setTopStockCurPri(double topStockCurPri) {
        this.topStockCurPri = topStockCurPri;
    }

    public double getTopStockChange() {
        return topStockChange;
    }

    public void setTopStockChange(double topStockChange) {
        this.topStockChange = topStockChange;
    }

    public int getTopStockType() {
        return topStockType;
    }

    public void setTopStockType(int topStockType) {
        this.topStockType = topStockType;
    }

    public double getThreeChange() {
        return threeChange;
    }

    public void setThreeChange(double threeChange) {
        this.threeChange = threeChange;
    }

    /**
     * The accessor names keep the field's lower-case leading c, giving getcChange and setcChange
     * rather than getCChange.
     */
    public String getcChange() {
        return cChange;
    }

    public void setcChange(String cChange) {
        this.cChange = cChange;
    }

    public int getHoldingHand() {
        return holdingHand;
    }

    public void setHoldingHand(int holdingHand) {
        this.holdingHand = holdingHand;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * HQtime1 and HQtime2 are plain strings with no format check; null or any text is returned
     * exactly as stored.
     */
    public String getHQtime1() {
        return HQtime1;
    }

    public void setHQtime1(String HQtime1) {
        this.HQtime1 = HQtime1;
    }



    public String getHQtime2() {
        return HQtime2;
    }

    public void setHQtime2(String HQtime2) {
        this.HQtime2 = HQtime2;
    }

    /**
     * Returns 1 for a record built with the no-argument constructor and never given another value,
     * because of the field initializer.
     */
    public int getPlateType() {
        return plateType;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }

    public double getIopv() {
        return iopv;
    }

    public void setIopv(double iopv) {
        this.iopv = iopv;
    }

    public double getLastIopv() {
        return lastIopv;
    }

    public void setLastIopv(double lastIopv) {
        this.lastIopv = lastIopv;
    }

    public double getIopvChane() {
        return iopvChane;
    }

    public void setIopvChane(double iopvChane) {
        this.iopvChane = iopvChane;
    }

    public double getIopvChanePer() {
        return iopvChanePer;
    }

    public void setIopvChanePer(double iopvChanePer) {
        this.iopvChanePer = iopvChanePer;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public double getNextUpLimit() {
        return nextUpLimit;
    }

    public void setNextUpLimit(double nextUpLimit) {
        this.nextUpLimit = nextUpLimit;
    }

    public double getNextDownLimit() {
        return nextDownLimit;
    }

    public void setNextDownLimit(double nextDownLimit) {
        this.nextDownLimit = nextDownLimit;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public double getKcbAmount() {
        return kcbAmount;
    }

    public void setKcbAmount(double kcbAmount) {
        this.kcbAmount = kcbAmount;
    }

    public double getKcbVolume() {
        return kcbVolume;
    }

    public void setKcbVolume(double kcbVolume) {
        this.kcbVolume = kcbVolume;
    }

    /**
     * Returns an empty string on a fresh record. It can return null after
     * setKcbPhDealAmount(null), or after unparcelling a record that held null.
     */
    public String getKcbPhDealAmount() {
        return kcbPhDealAmount;
    }

    public void setKcbPhDealAmount(String kcbPhDealAmount) {
        this.kcbPhDealAmount = kcbPhDealAmount;
    }

    public double getKcbPhCancelBuyAmount() {
        return kcbPhCancelBuyAmount;
    }

    public void setKcbPhCancelBuyAmount(double kcbPhCancelBuyAmount) {
        this.kcbPhCancelBuyAmount = kcbPhCancelBuyAmount;
    }

    public double getKcbPhCancelSellAmount() {
        return kcbPhCancelSellAmount;
    }

    public void setKcbPhCancelSellAmount(double kcbPhCancelSellAmount) {
        this.kcbPhCancelSellAmount = kcbPhCancelSellAmount;
    }

    /**
     * Returns the stored inflow as is. getCapitalOutflow is kept separately, and the two are never
     * combined here.
     */
    public double getCapitalInflow() {
        return capitalInflow;
    }

    public void setCapitalInflow(double capitalInflow) {
        this.capitalInflow = capitalInflow;
    }

    public double getCapitalOutflow() {
        return capitalOutflow;
    }

    public void setCapitalOutflow(double capitalOutflow) {
        this.capitalOutflow = capitalOutflow;
    }

    public double getFiveChangePer() {
        return fiveChangePer;
    }

    public void setFiveChangePer(double fiveChangePer) {
        this.fiveChangePer = fiveChangePer;
    }

    public double getTenChangePer() {
        return tenChangePer;
    }

    public void setTenChangePer(double tenChangePer) {
        this.tenChangePer = tenChangePer;
    }

    public double getRgCapitalStock() {
        return rgCapitalStock;
    }

    public void setRgCapitalStock(double rgCapitalStock) {
        this.rgCapitalStock = rgCapitalStock;
    }

    public double getIssueCapitalStock() {
        return issueCapitalStock;
    }

    public void setIssueCapitalStock(double issueCapitalStock) {
        this.issueCapitalStock = issueCapitalStock;
    }

    /**
     * An int, so values past Integer.MAX_VALUE cannot be stored. The setter below takes an int and
     * does no range check.
     */
    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    /**
     * tradeStatus, like marketState, is opaque text that this class never inspects.
     */
    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    /**
     * Writes every field declared in this class into dest, in the one fixed order the Parcel
     * constructor replays. Doubles use writeDouble, ints writeInt, longs writeLong, strings
     * writeString, and the boolean a single byte. Any field that is added, removed or retyped must
     * change at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first write, matching the first read; the leading double run ends at volBase.
        dest.writeDouble(changePer);
        dest.writeDouble(curPri);
        dest.writeDouble(change);
        dest.writeDouble(buyPri);
        dest.writeDouble(sellPri);
        dest.writeDouble(volume);
        dest.writeDouble(fiveChange);
        dest.writeDouble(hsl);
        dest.writeDouble(openPri);
        dest.writeDouble(highPri);
        dest.writeDouble(lowPri);
        dest.writeDouble(prec);
        dest.writeDouble(pe);
        dest.writeDouble(amount);
        dest.writeDouble(volRate);
        dest.writeDouble(flux);
        dest.writeDouble(reverseRate);
        dest.writeDouble(averagePri);
        dest.writeDouble(inside);
        dest.writeDouble(outside);
        dest.writeDouble(volBase);
        // type goes out as an int between the double run and the three strings that follow.
        dest.writeInt(type);
        // writeString accepts null, so unset names are written as null and read back as null.
        dest.writeString(stockName);
        dest.writeString(market);
        dest.writeString(stockCode);
        dest.writeDouble(newVol);
        dest.writeDouble(pb);
        dest.writeDouble(ltsz);
        dest.writeString(py);
        dest.writeDouble(wc);
        dest.writeDouble(wb);
        dest.writeDouble(marketValue);
        dest.writeDouble(bvps);
        dest.writeDouble(theChange);
        dest.writeDouble(refPri);
        dest.writeDouble(matchVolume);
        dest.writeDouble(noMatchVolume);
        dest.writeString(afterTradeFlag);
        dest.writeString(isProfit);
        dest.writeString(isRightDiff);
        dest.writeDouble(marketOpenPri);
        dest.writeDouble(roundLot);
        // These two volumes go out as doubles because their fields are doubles; the
        // higher-numbered volume fields go out as longs further on.
        dest.writeDouble(buyVolume1);
        dest.writeDouble(sellVolume1);
        dest.writeInt(serno);
        dest.writeDouble(limitUpPri);
        dest.writeDouble(limitDownPri);
        dest.writeDouble(ltag);
        dest.writeString(issuspend);
        dest.writeDouble(zgb);
        dest.writeInt(upAmount);
        dest.writeInt(flatAmount);
        dest.writeInt(downAmount);
        dest.writeString(szyUpDownAmount);
        dest.writeDouble(thirtyol);
        dest.writeDouble(rateDiscount);
        dest.writeString(dbfTime);
        dest.writeString(sourceDate);
        dest.writeString(fusingMark);
        dest.writeString(lrState);
        dest.writeString(transferState);
        dest.writeString(transferType);
        dest.writeInt(dayCount);
        dest.writeDouble(totalChange);
        dest.writeDouble(fundIn);
        dest.writeDouble(fundOut);
        dest.writeInt(continueLimitDays);
        // Encodes the boolean as 1 or 0 in a single byte; the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (isBrokenPate ? 1 : 0));
        dest.writeString(gzfc);
        dest.writeString(ggtFlag);
        dest.writeDouble(sevenChange);
        dest.writeDouble(thirtyChange);
        dest.writeInt(quarter);
        dest.writeDouble(netProfit);
        dest.writeDouble(sevenHsl);
        dest.writeDouble(thirtyHsl);
        dest.writeInt(marketDate);
        dest.writeInt(zkDays);
        dest.writeDouble(hgPri);
        dest.writeDouble(mxUpDown);
        dest.writeDouble(jtPE);
        dest.writeDouble(ttmPE);
        dest.writeDouble(sxl);
        dest.writeDouble(mgsy);
        dest.writeDouble(jlr4);
        dest.writeDouble(mainIncome);
        dest.writeDouble(lastJlr);
        dest.writeDouble(fiveDayPer);
        dest.writeDouble(tenDayPer);
        dest.writeDouble(twentyDayPer);
        dest.writeDouble(sixtyDayPer);
        dest.writeDouble(oneHTwentyDayPer);
        dest.writeDouble(twoHFiftyDayPer);
        dest.writeDouble(yearPre);
        dest.writeDouble(hisHighPrice);
        dest.writeDouble(hisLowPrice);
        dest.writeDouble(ftWeekHighPrice);
        dest.writeDouble(ftWeekLowPrice);
        dest.writeDouble(moneyFlow);
        dest.writeString(cdrState);
        dest.writeString(kzzData);
        dest.writeString(kzzName);
        dest.writeDouble(kzzNow);
        dest.writeDouble(kzzConvertPrice);
        dest.writeDouble(kzzConvertValue);
        dest.writeDouble(kzzPremiumRate);
        dest.writeString(kzzExpiredDate);
        dest.writeDouble(kzzYesterPrice);
        dest.writeString(kzzStockMarket);
        dest.writeString(kzzStockCode);
        dest.writeInt(kzzStockType);
        dest.writeString(gzData);
        dest.writeString(gzCashUseDate);
        dest.writeString(gzCashGetDate);
        dest.writeDouble(gzWanProfit);
        dest.writeString(YYSGFlag);
        dest.writeDouble(mainFundsFlowIn);
        dest.writeDouble(mainFundsFlowOut);
        dest.writeDouble(mainFundsFlow);
        dest.writeDouble(iopv);
        dest.writeDouble(lastIopv);
        dest.writeDouble(iopvChane);
        dest.writeDouble(iopvChanePer);
        dest.writeDouble(premium);
        dest.writeDouble(premiumRate);
        dest.writeDouble(nextUpLimit);
        dest.writeDouble(nextDownLimit);
        dest.writeString(subType);
        dest.writeDouble(kcbAmount);
        dest.writeDouble(kcbVolume);
        // Writes the current value, which is an empty string unless a setter replaced it.
        dest.writeString(kcbPhDealAmount);
        dest.writeDouble(kcbPhCancelBuyAmount);
        dest.writeDouble(kcbPhCancelSellAmount);
        dest.writeDouble(rgCapitalStock);
        dest.writeDouble(issueCapitalStock);
        dest.writeString(tradeStatus);
        dest.writeString(marketState);
        dest.writeDouble(preSettPri);
        dest.writeString(underlyingName);
        dest.writeString(underlyingCode);
        dest.writeDouble(leverage);
        dest.writeDouble(realLeverage);
        dest.writeDouble(inValue);
        dest.writeDouble(timeValue);
        dest.writeDouble(realVirtualValue);
        dest.writeInt(exerciseDate);
        dest.writeDouble(exercisePri);
        dest.writeDouble(settlPri);
        dest.writeInt(expireDate);
        dest.writeString(securityType);
        dest.writeDouble(implicitWave);
        // Eight-byte long writes for contractMultiplierUnit, totalLongPosition and cangcha,
        // matching readLong at the same positions.
        dest.writeLong(contractMultiplierUnit);
        dest.writeString(state);
        dest.writeLong(totalLongPosition);
        dest.writeLong(cangcha);
        dest.writeInt(leaveDay);
        // All five buy prices before all five sell prices; the reader uses the same grouping.
        dest.writeDouble(buyPrice1);
        dest.writeDouble(buyPrice2);
        dest.writeDouble(buyPrice3);
        dest.writeDouble(buyPrice4);
        dest.writeDouble(buyPrice5);
        dest.writeDouble(sellPrice1);
        dest.writeDouble(sellPrice2);
        dest.writeDouble(sellPrice3);
        dest.writeDouble(sellPrice4);
        dest.writeDouble(sellPrice5);
        // Buy volumes 2 to 5, then sell volumes 2 to 5, all as longs.
        dest.writeLong(buyVolume2);
        dest.writeLong(buyVolume3);
        dest.writeLong(buyVolume4);
        dest.writeLong(buyVolume5);
        dest.writeLong(sellVolume2);
        dest.writeLong(sellVolume3);
        dest.writeLong(sellVolume4);
        dest.writeLong(sellVolume5);
        dest.writeDouble(xsd);
        dest.writeDouble(gamma);
        dest.writeDouble(deleta);
        dest.writeDouble(rho);
        dest.writeDouble(theta);
        dest.writeDouble(vega);
        dest.writeDouble(ybUpPercent);
        dest.writeInt(minute);
        dest.writeDouble(upStockPer);
        dest.writeString(topStockMarket);
        dest.writeString(topStockCode);
        dest.writeString(topStockName);
        dest.writeDouble(topStockChangePer);
        dest.writeDouble(topStockCurPri);
        dest.writeDouble(topStockChange);
        dest.writeInt(topStockType);
        dest.writeDouble(threeChange);
        // plateType is written whatever its value, so a sender still holding the default of 1
        // reaches the reader as 1.
        dest.writeInt(plateType);
        dest.writeDouble(capitalInflow);
        dest.writeDouble(capitalOutflow);
        dest.writeDouble(fiveChangePer);
        dest.writeDouble(tenChangePer);
        dest.writeInt(stockNumber);
        dest.writeString(cChange);
        dest.writeInt(holdingHand);
        dest.writeString(fullName);
        dest.writeString(HQtime1);
        dest.writeString(HQtime2);
        // The last value in the layout; the Parcel constructor also reads pushType last.
        dest.writeInt(pushType);
    }

    /**
     * Returns 0, meaning no file descriptors are marshalled. That matches writeToParcel, which
     * writes only primitives and strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
