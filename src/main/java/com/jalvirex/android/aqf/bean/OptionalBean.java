/*
 * Holds one watchlist entry for a stock. It carries the stock's identity (name, market, code, the
 * inherited subType and type), price and change figures, trading statistics, fundamentals,
 * fund-flow values, and list metadata such as sort order, alert flag and list name. Values come in
 * through overloaded constructors and plain getters and setters, none of which validate or derive
 * anything. The bean is an Android Parcelable: writeToParcel writes every field in a fixed
 * sequence, and the protected Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence, so the two must always change together. Several accessor names differ from the
 * field they expose; for example, getPgr reads pe and getTurnover reads amount.
 */
package com.jalvirex.android.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 对自选股票所有的属性定义声明
 */

public class OptionalBean extends BasicStockBean {
       /**
        * sort	int -1	排序值
        * issuspend	string		停牌状态
        * userId	string		用户id
        * classification	int 0	自选类别
        * lrState	string		融资融券状态
        * gzfc	string		多个股分次挂载
        * wb	float	委比
        * secondOptional string 股转系统
        * cdrState	string		存托凭证股标识
        */

    private String customizeName = "我的自选";
    /**
     * Item text values for this entry, kept alongside mColorsInt. No constructor fills either
     * list; only the setters or the parcel do.
     */
    private ArrayList<String> mItemData = new ArrayList<>();
    private ArrayList<Integer> mColorsInt = new ArrayList<>();

    /**
     * Numeric type code, and one of only four fields that toString prints.
     */
    private int type;
    private String stockName;
    private String market;
    private String stockCode;
    // 昨收价
    private double prec;
    // 现价
    private double curPri;
    /**
     * Relative change, exposed through getChangeRatio and setChangeRatio.
     */
    private double changePer;
    /**
     * Absolute change. getChangeRate, setChangeRate, getChangeValue and setChangeValue all read
     * and write this one field.
     */
    private double change;
    // 开盘价
    private double openPri;
    /**
     * Stored as float but handed out widened to double by getTotalValue.
     */
    private float marketValue;

    /**
     * Returns the live list, not a copy, so a caller's edits show up in this bean and in the next
     * parcel write.
     */
    public ArrayList<String> getItemData() {
        return mItemData;
    }

    /**
     * Stores the caller's list by reference. A null list is written to the parcel as null and
     * comes back as null.
     */
    public void setItemData(ArrayList<String> itemData) {
        this.mItemData = itemData;
    }

    public ArrayList<Integer> getColorsInt() {
        return mColorsInt;
    }

    public void setColorsInt(ArrayList<Integer> colorsInt) {
        this.mColorsInt = colorsInt;
    }

    public String getCustomizeName() {
        return customizeName;
    }

    public void setCustomizeName(String customizeName) {
        this.customizeName = customizeName;
    }

    /**
     * Defaults to -1 until set. The Parcel constructor replaces it with whatever int was written.
     */
    private int sort = -1;
    /**
     * The string fields start as empty strings here, but readString returns null when null was
     * written, so beans rebuilt from a parcel can hold null in any of them.
     */
    private String issuspend = "";
    private int clickedCount;//点赞数
    private String userId = "";
    private String marketCodeName;//股票的一些类型 如：沪专  深专
    private int classification = 0;//自选股买点
    private String lrState = "";//融资融券
    private String gzfc = "";//多个股分次挂载
    /**
     * Int flag, 0 by default; setIsSetWarn stores any int without checking it.
     */
    private int isSetWarn = 0;//是否设置预警
    private String transferType;//沪专 深专的连接地址
    private String secondOptional = "";// 用来区分是股转系统的
    private String cdrState = "";

    /**
     * Leaves every field at its declared default: empty strings, sort -1, classification 0, the
     * default list name in customizeName, and empty item and colour lists. marketCodeName,
     * transferType and oldNameFlag stay null.
     */
    public OptionalBean ( ) { }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel data carries no field
     * names, so adding, removing or reordering one read without the matching write shifts every
     * later value into the wrong field.
     */
    protected OptionalBean ( Parcel parcel ) {
        type = parcel.readInt ( );
        stockName = parcel.readString ( );
        market = parcel.readString ( );
        stockCode = parcel.readString ( );
        // subType is not declared in this class; it is the inherited field, carried in the fifth
        // slot.
        subType = parcel.readString ( );
        prec = parcel.readDouble ( );
        curPri = parcel.readDouble ( );
        changePer = parcel.readDouble ( );
        change = parcel.readDouble ( );
        openPri = parcel.readDouble ( );
        sort = parcel.readInt ( );
        marketValue = parcel.readFloat ( );
        issuspend = parcel.readString ( );
        clickedCount = parcel.readInt ( );
        userId = parcel.readString ( );
        marketCodeName = parcel.readString ( );
        classification = parcel.readInt ( );
        lrState = parcel.readString ( );
        gzfc = parcel.readString ( );
        volume = parcel.readFloat ( );
        amount = parcel.readFloat ( );
        isSetWarn = parcel.readInt ();
        transferType = parcel.readString ();
        secondOptional = parcel.readString ();
        highPri = parcel.readFloat ();
        lowPri = parcel.readFloat ();
        flux = parcel.readFloat ();
        hsl = parcel.readFloat ();
        volRate = parcel.readFloat ();
        wb = parcel.readFloat ();
        pe = parcel.readFloat ();
        pb = parcel.readFloat ();
        customizeName = parcel.readString ();
        // readArrayList builds new lists from what writeList stored. The String and Integer
        // elements are basic Parcel value types, so List's class loader is enough to read them
        // back.
        mItemData = parcel.readArrayList ( List.class.getClassLoader ( ) );
        mColorsInt = parcel.readArrayList ( List.class.getClassLoader ( ) );
        cdrState = parcel.readString ();
        ltag = parcel.readFloat ();
        bvps = parcel.readFloat ();
        zgb = parcel.readFloat ();
        jlr4 = parcel.readFloat ();
        netProfit = parcel.readFloat ();
        quarter = parcel.readInt ();
        oldNameFlag = parcel.readString ();
        tenDayPer = parcel.readFloat ();
        fiveDayPer = parcel.readFloat ();
        fiveChange = parcel.readFloat ();
        mainFundsFlowIn = parcel.readFloat ();
        mainFundsFlowOut = parcel.readFloat ();
        mainFundsFlow = parcel.readFloat ();
    }

    /**
     * Sets only market, code and list name; stockName, type and subType keep their defaults.
     */
    public OptionalBean ( String market , String code , String customizeName ) {
        this.market = market;
        this.stockCode = code;
        this.customizeName = customizeName;
    }



    /**
     * customizeName keeps its default list name and subType is left untouched.
     */
    public OptionalBean ( String name , String market , String code , int type ) {
        this.stockName = name;
        this.market = market;
        this.stockCode = code;
        this.type = type;
    }

    public OptionalBean ( String name , String market , String code , int type , String customizeName ) {
        this.stockName = name;
        this.market = market;
        this.stockCode = code;
        this.type = type;
        this.customizeName = customizeName;
    }

    /**
     * Takes the same three strings as the market, code, list-name overload plus subType, but code
     * moves to the third argument, so swapped positional strings still compile.
     */
    public OptionalBean ( String market , String subType , String code , String customizeName ) {
        this.market = market;
        this.subType = subType;
        this.stockCode = code;
        this.customizeName = customizeName;
    }

    /**
     * Like the four-argument name overload but also sets subType; customizeName keeps its default.
     */
    public OptionalBean ( String name , String market , String subType , String code , int type ) {
        this.stockName = name;
        this.market = market;
        this.stockCode = code;
        this.type = type;
        this.subType = subType;
    }

    public OptionalBean ( String name , String market , String subType , String code , int type , String customizeName ) {
        this.stockName = name;
        this.market = market;
        this.subType = subType;
        this.stockCode = code;
        this.type = type;
        this.customizeName = customizeName;
    }



    @Override
    public String getName ( ) {
        return stockName;
    }

    @Override
    public void setName ( String name ) {
        this.stockName = name;
    }

    @Override
    public String getCode ( ) {
        return stockCode;
    }

    @Override
    public void setCode ( String code ) {
        this.stockCode = code;
    }

    @Override
    public String getMarket ( ) {
        return market;
    }

    @Override
    public void setMarket ( String market ) {
        this.market = market;
    }



    @Override
    public int getType ( ) {
        return type;
    }

    @Override
    public void setType ( int type ) {
        this.type = type;
    }


    @Override
    public double getLastClosePrice ( ) {
        return prec;
    }

    @Override
    public void setLastClosePrice ( double prec ) {
        this.prec = prec;
    }

    @Override
    public double getChangeRate ( ) {
        return change;
    }

    @Override
    public void setChangeRate ( double change ) {
        this.change = change;
    }

    @Override
    public double getChangeValue ( ) {
        return change;
    }

    @Override
    public void setChangeValue ( double change ) {
        this.change = change;
    }
    /**
     * Widens the float marketValue to double. Because the setter takes a float, finer precision is
     * rounded away when the value is stored.
     */
    public double getTotalValue ( ) {
        return marketValue;
    }

    public void setTotalValue ( float marketValue ) {
        this.marketValue = marketValue;
    }


    public double getNow ( ) {
        return curPri;
    }

    public void setNow ( double curPri ) {
        this.curPri = curPri;
    }

    public double getChangeRatio ( ) {
        return changePer;
    }

    public void setChangeRatio ( double changePer ) {
        this.changePer = changePer;
    }

    public double getOpen ( ) {
        return openPri;
    }

    public void setOpen ( double openPri ) {
        this.openPri = openPri;
    }

    public int getSort ( ) {
        return sort;
    }

    public void setSort ( int sort ) {
        this.sort = sort;
    }

    public String getIsSuspend ( ) {
        return issuspend;
    }

    public void setIsSuspend ( String issuspend ) {
        this.issuspend = issuspend;
    }

    public int getClickedCount ( ) {
        return clickedCount;
    }

    public void setClickedCount ( int clickedCount ) {
        this.clickedCount = clickedCount;
    }

    public String getUserId ( ) {
        return userId;
    }

    public void setUserId ( String userId ) {
        this.userId = userId;
    }

    public String getMarketCodeName ( ) {
        return marketCodeName;
    }

    public void setMarketCodeName ( String marketCodeName ) {
        this.marketCodeName = marketCodeName;
    }

    public int getClassification ( ) {
        return classification;
    }

    public void setClassification ( int classification ) {
        this.classification = classification;
    }

    /**
     * Backed by lrState.
     */
    public String getFinancingState ( ) {
        return lrState;
    }

    public void setFinancingState ( String lrState ) {
        this.lrState = lrState;
    }

    public String getGzfc ( ) {
        return gzfc;
    }

    public void setGzfc ( String gzfc ) {
        this.gzfc = gzfc;
    }

    // 成交量
    private float volume;
    // 成交额
    private float amount;

    public float getVolume ( ) {
        return volume;
    }

    public void setVolume ( float volume ) {
        this.volume = volume;
    }

    /**
     * Backed by amount, which is written to the parcel right after volume.
     */
    public float getTurnover ( ) {
        return amount;
    }

    public void setTurnover ( float amount ) {
        this.amount = amount;
    }
    // 是否被设置为预警
    public void setIsSetWarn ( int isSetWarn ) {
        this.isSetWarn = isSetWarn;
    }

    public int getIsSetWarn ( ) {
        return isSetWarn;
    }

    public String getTransferType ( ) {
        return transferType;
    }

    public void setTransferType ( String transferType ) {
        this.transferType = transferType;
    }

    public String getSecondOptional ( ) {
        return secondOptional;
    }

    public void setSecondOptional ( String secondOptional ) {
        this.secondOptional = secondOptional;
    }

    // 最高价
    private float highPri;
    // 最低价
    private float lowPri;
    // 振幅
    private float flux;
    // 换手率
    private float hsl;
    // 量比
    private float volRate;
    // 委比
    private float wb;
    // 市盈率
    private float pe;
    // 市净率
    private float pb;

    /**
     * Backed by highPri.
     */
    public float getHeightPrice ( ) {
        return highPri;
    }

    public void setHeightPrice ( float highPri ) {
        this.highPri = highPri;
    }

    public float getLowPrice ( ) {
        return lowPri;
    }

    public void setLowPrice ( float lowPri ) {
        this.lowPri = lowPri;
    }

    public float getFlux ( ) {
        return flux;
    }

    public void setFlux ( float flux ) {
        this.flux = flux;
    }

    public float getHsl ( ) {
        return hsl;
    }

    public void setHsl ( float hsl ) {
        this.hsl = hsl;
    }


    public float getVolRate ( ) {
        return volRate;
    }

    public void setVolRate ( float volRate ) {
        this.volRate = volRate;
    }

    public float getWb ( ) {
        return wb;
    }

    public void setWb ( float wb ) {
        this.wb = wb;
    }

    /**
     * Backed by pe.
     */
    public float getPgr ( ) {
        return pe;
    }

    public void setPgr ( float pe ) {
        this.pe = pe;
    }

    /**
     * Backed by pb.
     */
    public float getSjl ( ) {
        return pb;
    }

    public void setSjl ( float pb ) {
        this.pb = pb;
    }

    public String getCdrState ( ) {
        return cdrState;
    }

    public void setCdrState ( String cdrState ) {
        this.cdrState = cdrState;
    }

    private float ltag;
    // 每股净资产
    private float bvps;

    public float getLtag ( ) {
        return ltag;
    }

    public void setLtag ( float ltag ) {
        this.ltag = ltag;
    }

    public float getBvps ( ) {
        return bvps;
    }

    public void setBvps ( float bvps ) {
        this.bvps = bvps;
    }

    /**
     * Compares only the current price with ==. Two beans for different stocks at the same price
     * return true, a NaN price never matches, and a null argument throws NullPointerException.
     */
    public boolean isItemSamePrice ( OptionalBean optionalBean ) {
        return this.curPri == optionalBean.curPri;
    }

    private float zgb;  // 总股本
    private float jlr4; // 扣非净利润
    private float netProfit; // 净利润

    public float getZgb ( ) {
        return zgb;
    }

    public void setZgb ( float zgb ) {
        this.zgb = zgb;
    }

    public float getJlr4 ( ) {
        return jlr4;
    }

    public void setJlr4 ( float jlr4 ) {
        this.jlr4 = jlr4;
    }

    public float getNetProfit ( ) {
        return netProfit;
    }

    public void setNetProfit ( float netProfit ) {
        this.netProfit = netProfit;
    }

    // 季报
    private int quarter;

    public int getQuarter ( ) {
        return quarter;
    }

    public void setQuarter ( int quarter ) {
        this.quarter = quarter;
    }

    private String oldNameFlag;
    public String getOldNameFlag ( ) {return oldNameFlag;}
    public void setOldNameFlag ( String oldNameFlag ) {this.oldNameFlag = oldNameFlag;}

    // 主力资金流
    private float mainFundsFlow;

    public float getMainFundsFlow ( ) {
        return mainFundsFlow;
    }

    public void setMainFundsFlow ( float mainFundsFlow ) {
        this.mainFundsFlow = mainFundsFlow;
    }

    // 主力流出
    private float mainFundsFlowOut;

    public float getMainFundsFlowOut ( ) {
        return mainFundsFlowOut;
    }

    public void setMainFundsFlowOut ( float mainFundsFlowOut ) {
        this.mainFundsFlowOut = mainFundsFlowOut;
    }

    // 主力流入
    private float mainFundsFlowIn;

    public float getMainFundsFlowIn ( ) {
        return mainFundsFlowIn;
    }

    public void setMainFundsFlowIn ( float mainFundsFlowIn ) {
        this.mainFundsFlowIn = mainFundsFlowIn;
    }

    // 5 日涨幅（%）
    private float fiveChange;

    public float getFiveChange ( ) {
        return fiveChange;
    }

    public void setFiveChange ( float fiveChange ) {
        this.fiveChange = fiveChange;
    }



    /**
     * fiveDayPer is declared below its accessors; Java lets a field be used anywhere in the class
     * body.
     */
    public void setFiveDayPer ( float fiveDayPer ) {
        this.fiveDayPer = fiveDayPer;
    }

    public float getFiveDayPer ( ) {
        return fiveDayPer;
    }

    // 5日 换手率（%）
    private float fiveDayPer;

    public float getTenDayPer ( ) {
        return tenDayPer;
    }

    public void setTenDayPer ( float tenDayPer ) {
        this.tenDayPer = tenDayPer;
    }

    // 10日 换手率（%）
    private float tenDayPer;

    /**
     * Prints only name, code, market and type; prices and metadata are left out.
     */
    @Override
    public String toString ( ) {
        return "name  : " + stockName + " code: " + stockCode + " market: " + market + " type: " + type;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents ( ) {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor field for field. The flags argument is not
     * used here.
     */
    @Override
    public void writeToParcel ( Parcel dest , int flags ) {
        dest.writeInt ( type );
        dest.writeString ( stockName );
        dest.writeString ( market );
        dest.writeString ( stockCode );
        dest.writeString ( subType );
        dest.writeDouble ( prec );
        dest.writeDouble ( curPri );
        dest.writeDouble ( changePer );
        dest.writeDouble ( change );
        dest.writeDouble ( openPri );
        dest.writeInt ( sort );
        dest.writeFloat ( marketValue );
        dest.writeString ( issuspend );
        dest.writeInt ( clickedCount );
        dest.writeString ( userId );
        dest.writeString ( marketCodeName );
        dest.writeInt ( classification );
        dest.writeString ( lrState );
        dest.writeString ( gzfc );
        dest.writeFloat ( volume );
        dest.writeFloat ( amount );
        dest.writeInt ( isSetWarn );
        dest.writeString ( transferType );
        dest.writeString ( secondOptional );
        dest.writeFloat ( highPri );
        dest.writeFloat ( lowPri );
        dest.writeFloat ( flux );
        dest.writeFloat ( hsl );
        dest.writeFloat ( volRate );
        dest.writeFloat ( wb );
        dest.writeFloat ( pe );
        dest.writeFloat ( pb );
        dest.writeString ( customizeName );
        // writeList tags each element with its type, which lets the constructor read the elements
        // back without naming an element class.
        dest.writeList ( mItemData );
        dest.writeList ( mColorsInt );
        dest.writeString ( cdrState );
        dest.writeFloat ( ltag );
        dest.writeFloat ( bvps );
        dest.writeFloat ( zgb );
        dest.writeFloat ( jlr4 );
        dest.writeFloat ( netProfit );
        dest.writeInt ( quarter );
        dest.writeString ( oldNameFlag );
        dest.writeFloat ( tenDayPer );
        dest.writeFloat ( fiveDayPer );
        dest.writeFloat ( fiveChange );
        dest.writeFloat ( mainFundsFlowIn );
        dest.writeFloat ( mainFundsFlowOut );
        dest.writeFloat ( mainFundsFlow );
    }

    /**
     * Android looks up this public static field to rebuild beans from a Parcel. createFromParcel
     * goes through the protected constructor, and newArray only allocates an array of null slots.
     */
    public static final Parcelable.Creator< OptionalBean > CREATOR = new Parcelable.Creator<OptionalBean>() {
        @Override
        public OptionalBean createFromParcel( Parcel in ) {
            return new OptionalBean ( in );
        }

        @Override
        public OptionalBean[] newArray( int size ) {
            return new OptionalBean[size];
        }
    };





}
