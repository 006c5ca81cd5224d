/*
 * Holds one row of quote and ranking data as public String fields plus four string lists, and
 * moves it across Android Parcels. writeToParcel emits 40 strings from status through totalVolume.
 * It then writes buyPrices, buyVolumes, sellPrices and sellVolumes, each as -1 for null or as a
 * size followed by the list, and finally receipts and upDownFlag. The Parcel constructor reads
 * everything back in exactly that order. The key constants are never referenced inside this class.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Only the two constructors shown exist; the no-argument one leaves every field null until it is
 * assigned directly.
 */
public class RankingItem implements Parcelable {
    /**
     * Constant values and field names do not always line up. The MAIN_CAPITAL_INFLOW values differ
     * from the mainCapitalInflow field names, BANK_ID has no field, and the value datetime differs
     * in case from the field dateTime.
     */
    public static final String MAIN_CAPITAL_INFLOW = "zlzjlr";
    public static final String MAIN_CAPITAL_INFLOW_COUNT = "zlzjlc";
    public static final String MAIN_CAPITAL_INFLOW_5D = "zlzjjlr5";
    public static final String MAIN_CAPITAL_INFLOW_10D = "zlzjjlr10";
    public static final String LIMIT_UP = "limitUp";
    public static final String LIMIT_DOWN = "limitDown";
    public static final String AVERAGE_VALUE = "averageValue";
    public static final String CHANGE ="change";
    public static final String AMOUNT = "amount";
    public static final String VOLUME_RATIO = "volumeRatio";
    public static final String BUY_PRICE ="buyPrice";
    public static final String SELL_PRICE = "sellPrice";
    public static final String BUY_VOLUME = "buyVolume";
    public static final String SELL_VOLUME = "sellVolume";
    public static final String TOTAL_VOLUME = "totalVolume";
    public static final String FLOW_VOLUME = "flowVolume";
    public static final String NET_ASSET ="netAsset";
    public static final String PE = "PE";
    public static final String ROE = "ROE";
    public static final String CAPITALIZATION = "capitalization";
    public static final String CIRCULATING_SHARES = "circulatingShares";
    public static final String BUY_PRICES = "buyPrices";
    public static final String BUY_VOLUMES = "buyVolumes";
    public static final String SELL_PRICES = "sellPrices";
    public static final String SELL_VOLUMES = "sellVolumes";
    public static final String AMPLITUDE_RATE = "amplitudeRate";
    public static final String RECEIPTS = "receipts";
    public static final String UP_DOWN_FLAG = "upDownnFlag";

    public static final String STATUS = "status";
    public static final String BANK_NAME = "bankname";
    public static final String BANK_ID = "BankID";
    public static final String BANK_PERCENT = "bankpercent";
    public static final String BANK_UP = "bankup";
    public static final String BANK_UP_NAME = "bankupname";
    public static final String BANK_UP_ID = "bankupid";
    public static final String QUN_UP = "qunup";
    public static final String JUN_UP = "junup";
    public static final String UP_PERCENT = "uppercent";
    public static final String BANK_UUP_PERCENT = "bankuuppercent";
    public static final String BANK_UUP = "bankuup";
    public static final String DATETIME = "datetime";
    public static final String PINYIN = "pinyin";
    public static final String HK_TYPE = "hkType";
    public static final String SUBTYPE = "subtype";
    public static final String LAST_PRICE = "lastPrice";
    public static final String HIGH_PRICE = "highPrice";
    public static final String LOW_PRICE = "lowPrice";
    public static final String OPEN_PRICE = "openPrice";
    public static final String PRE_CLOSE_PRICE = "preClosePrice";
    public static final String CHANGE_RATE = "changeRate";
    public static final String VOLUME = "volume";
    public static final String NOW_VOLUME = "nowVolume";
    public static final String TURNOVER_RATE = "turnoverRate";
    public static final String NET_CAPITAL_INFLOW = "netCapitalInflow";

    /**
     * Like every String field here, status has no format or default; writeString and readString
     * carry a null through the parcel as null.
     */
    public String status;
    public String bankName ;
    public String bankPercent ;
    public String bankUp ;
    public String bankUpName ;
    public String bankUpId ;
    public String qunUp;
    public String junUp;
    public String upPercent;
    public String bankUUpPercent;
    public String bankUUp;
    public String dateTime;
    public String pinyin;
    public String hkType;
    public String subtype;
    public String lastPrice;
    public String highPrice;
    public String lowPrice;
    public String openPrice;
    public String preClosePrice;
    public String changeRate;
    public String volume;
    public String nowVolume;
    public String turnoverRate;
    public String netCapitalInflow;

    /**
     * The four mainCapitalInflow fields are independent strings; mainCapitalInflow5d and
     * mainCapitalInflow10d are not computed from the others here.
     */
    public String mainCapitalInflow;
    public String mainCapitalInflowCount;
    public String mainCapitalInflow5d;
    public String mainCapitalInflow10d;

    public String limitUp;
    public String limitDown;
    public String averageValue;
    public String change;
    public String amount;
    public String volumeRatio;

    /**
     * These single values sit alongside the list forms below, and the class does nothing to keep
     * the two in step.
     */
    public String buyPrice ;
    public String sellPrice ;
    public String buyVolume;
    public String sellVolume;
    public String totalVolume;

    /**
     * Any list may be null or empty, and the parcel format keeps those cases apart. Nothing ties
     * the lengths together, so buyPrices could hold five entries while buyVolumes holds three.
     */
    public ArrayList<String> buyPrices;
    public ArrayList<String> buyVolumes;
    public ArrayList<String> sellPrices;
    public ArrayList<String> sellVolumes;

    public String receipts;
    public String upDownFlag;



    public RankingItem(){

    }

    /**
     * Reads strictly in writeToParcel's order. A string inserted into only one of the two methods
     * shifts every later value, including the list markers, into the wrong slot.
     */
    public RankingItem(Parcel in) {
        status = in.readString();
        bankName = in.readString();
        bankPercent = in.readString();
        bankUp = in.readString();
        bankUpName = in.readString();
        bankUpId = in.readString();
        qunUp = in.readString();
        junUp = in.readString();
        upPercent = in.readString();
        bankUUpPercent = in.readString();
        bankUUp = in.readString();
        dateTime = in.readString();
        pinyin = in.readString();
        hkType = in.readString();
        subtype = in.readString();
        lastPrice = in.readString();
        highPrice = in.readString();
        lowPrice = in.readString();
        openPrice = in.readString();
        preClosePrice = in.readString();
        changeRate = in.readString();
        volume = in.readString();
        nowVolume = in.readString();
        turnoverRate = in.readString();
        netCapitalInflow = in.readString();
        mainCapitalInflow = in.readString();
        mainCapitalInflowCount = in.readString();
        mainCapitalInflow5d = in.readString();
        mainCapitalInflow10d = in.readString();
        limitUp = in.readString();
        limitDown = in.readString();
        averageValue = in.readString();
        change = in.readString();
        amount = in.readString();
        volumeRatio = in.readString();
        buyPrice = in.readString();
        sellPrice = in.readString();
        buyVolume = in.readString();
        sellVolume = in.readString();
        totalVolume = in.readString();
        // The int is only compared with -1. For any other value, such as 3 for a three-entry list,
        // readStringList fills the new list from the data that follows.
        if(in.readInt() == -1) {
            buyPrices = null;
        } else {
            buyPrices = new ArrayList<String>();
            in.readStringList(buyPrices);
        }

        if(in.readInt() == -1) {
            buyVolumes = null;
        } else {
            buyVolumes = new ArrayList<String>();
            in.readStringList(buyVolumes);
        }

        if(in.readInt() == -1) {
            sellPrices = null;
        } else {
            sellPrices = new ArrayList<String>();
            in.readStringList(sellPrices);
        }

        if(in.readInt() == -1) {
            sellVolumes = null;
        } else {
            sellVolumes = new ArrayList<String>();
            in.readStringList(sellVolumes);
        }

        // These two come after the four lists, so each list's marker and contents must be consumed
        // first for them to line up.
        receipts = in.readString();
        upDownFlag = in.readString();
    }

    /**
     * Android finds this public static CREATOR when unparceling. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<RankingItem> CREATOR = new Creator<RankingItem>() {
        @Override
        public RankingItem createFromParcel(Parcel in) {
            return new RankingItem(in);
        }

        @Override
        public RankingItem[] newArray(int size) {
            return new RankingItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the output depends only on the field values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status );
        dest.writeString(bankName );
        dest.writeString(bankPercent );
        dest.writeString(bankUp );
        dest.writeString(bankUpName );
        dest.writeString(bankUpId );
        dest.writeString(qunUp);
        dest.writeString(junUp);
        dest.writeString(upPercent);
        dest.writeString(bankUUpPercent);
        dest.writeString(bankUUp);
        dest.writeString(dateTime);
        dest.writeString(pinyin);
        dest.writeString(hkType);
        dest.writeString(subtype);
        dest.writeString(lastPrice);
        dest.writeString(highPrice);
        dest.writeString(lowPrice);
        dest.writeString(openPrice);
        dest.writeString(preClosePrice);
        dest.writeString(changeRate);
        dest.writeString(volume);
        dest.writeString(nowVolume);
        dest.writeString(turnoverRate);
        dest.writeString(netCapitalInflow);
        dest.writeString(mainCapitalInflow);
        dest.writeString(mainCapitalInflowCount);
        dest.writeString(mainCapitalInflow5d);
        dest.writeString(mainCapitalInflow10d);
        dest.writeString(limitUp);
        dest.writeString(limitDown);
        dest.writeString(averageValue);
        dest.writeString(change);
        dest.writeString(amount);
        dest.writeString(volumeRatio);
        dest.writeString(buyPrice);
        dest.writeString(sellPrice);
        dest.writeString(buyVolume);
        dest.writeString(sellVolume);
        dest.writeString(totalVolume);

        // A null list writes only -1; otherwise its size comes before writeStringList's output,
        // and the reader expects that int in both cases.
        if(buyPrices == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(buyPrices.size());
            dest.writeStringList(buyPrices);
        }

        if(buyVolumes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(buyVolumes.size());
            dest.writeStringList(buyVolumes);
        }

        if(sellPrices == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(sellPrices.size());
            dest.writeStringList(sellPrices);
        }

        if(sellVolumes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(sellVolumes.size());
            dest.writeStringList(sellVolumes);
        }

        // Written last, matching the final two reads in the Parcel constructor.
        dest.writeString(receipts);
        dest.writeString(upDownFlag);
    }
}
