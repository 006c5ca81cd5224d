/*
 * Holds one stock search result as public string fields and lets it travel between Android
 * components as a Parcelable. writeToParcel flattens nine strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order. The getters and setters
 * touch the same fields, except subMarket, which has neither and is reached only as a public
 * field.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultItem implements Parcelable {
    public String subMarket;


    // 股票代號
    public String stockID;
    public String name;
    public String subtype;
    public String pinyin;
    public String market;
    /**
     * stockType, hkType and st start as empty strings, so an item built with the no-arg
     * constructor reports "" for them rather than null until a setter or the Parcel constructor
     * overwrites them.
     */
    public String stockType = "";

    /*港股分類*/
    public String hkType = "";
    /*是否為特殊股 */
    public String st = "";
    public SearchResultItem() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them. Adding, removing or
     * reordering a field needs the same change in both methods. A null written for any field reads
     * back as null, so the "" defaults do not survive a null.
     */
    protected SearchResultItem(Parcel in) {
        stockID = in.readString();
        name = in.readString();
        subtype = in.readString();
        pinyin = in.readString();
        market = in.readString();
        stockType = in.readString();
        hkType = in.readString();
        st = in.readString();
        subMarket = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild single items and arrays from a Parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<SearchResultItem> CREATOR = new Creator<SearchResultItem>() {
        @Override
        public SearchResultItem createFromParcel(Parcel in) {
            return new SearchResultItem(in);
        }

        @Override
        public SearchResultItem[] newArray(int size) {
            return new SearchResultItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means none of the nine strings carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // subMarket is declared first but is written last. Its place in the stream is fixed by
        // this list and the Parcel constructor, not by the field order.
        dest.writeString(stockID);
        dest.writeString(name);
        dest.writeString(subtype);
        dest.writeString(pinyin);
        dest.writeString(market);
        dest.writeString(stockType);
        dest.writeString(hkType);
        dest.writeString(st);
        dest.writeString(subMarket);
    }

    @Override
    public String toString() {
        // Debug text only. subMarket is not included in it.
        return "SearchResultItem{" +
                "stockID='" + stockID + '\'' +
                ", name='" + name + '\'' +
                ", subtype='" + subtype + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", market='" + market + '\'' +
                ", stockType=" + stockType +
                ", hkType=" + hkType + '\'' +
                ", st='" + st + '}';
    }

    public String getHkType() {
        return hkType;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getSt() {
        return st;
    }

    public String getStockID() {
        return stockID;
    }

    public String getStockType() {
        return stockType;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setHkType(String hkType) {
        this.hkType = hkType;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

}
