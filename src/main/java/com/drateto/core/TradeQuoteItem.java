/*
 * A quote snapshot built on BaseQuoteItem that adds its own price-position, quantity-unit and
 * extra-info fields. initQuoteItem prepares it for display: it runs computeChange, calls trimTo
 * with a depth chosen from market permission when precision is "hk", and always ends in formatAll.
 * The class is Parcelable through a long fixed-order list that includes fields inherited from
 * BaseQuoteItem. clone gives a shallow copy for callers that need a separate item.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.core.bean.BaseQuoteItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.permission.MarketPermission;

public class TradeQuoteItem extends BaseQuoteItem implements Parcelable, Cloneable {
    public String price2;


    /**
     * Set only by setQuantityUnit, to the part before "|". It is not written to the Parcel, so it
     * reads back as null after a round trip.
     */
    public String altQuantityUnit;

    public String extraInfo;

    /**
     * Receives the value passed to setPricePosition. That override stores it here and does not
     * call the base setter.
     */
    public String pricePosition2;
    public String quantityUnit2;

    public TradeQuoteItem() {

    }

    /**
     * Reads strings and string lists in exactly the sequence writeToParcel writes them.
     * createStringArrayList pairs with writeStringList, and a null list written reads back as
     * null.
     */
    protected TradeQuoteItem(Parcel in) {
        pricePosition2 = in.readString();
        quantityUnit2 = in.readString();
        extraInfo = in.readString();
        symbol = in.readString();
        market = in.readString();
        precision = in.readString();

        priceUnit = in.readString();

        lastPriceFormatted = in.readString();
        preClosePriceFormatted = in.readString();
        limitUpFormatted = in.readString();
        limitDownFormatted = in.readString();
        changeFormatted = in.readString();

        buyPricesFormatted = in.createStringArrayList();
        buyVolumesFormatted = in.createStringArrayList();

        sellPricesFormatted = in.createStringArrayList();
        sellVolumesFormatted = in.createStringArrayList();

        change = in.readString();
        lastPrice = in.readString();
        highPrice = in.readString();
        lowPrice = in.readString();
        openPrice = in.readString();
        preClosePrice = in.readString();
        limitUp = in.readString();
        limitDown = in.readString();
        averageValue = in.readString();
        buyPrice = in.readString();
        sellPrice = in.readString();

        buyPrices = in.createStringArrayList();
        sellPrices = in.createStringArrayList();

        netAsset = in.readString();
        buyVolume = in.readString();
        sellVolume = in.readString();
        volume = in.readString();

        buyVolumes = in.createStringArrayList();
        sellVolumes = in.createStringArrayList();
        avgPrice = in.readString();
        avgClose = in.readString();
        avgPb = in.readString();
        buyCancelNum = in.readString();
        sellCancelNum = in.readString();
        nowVolume = in.readString();
        entrustDiff = in.readString();
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            L.printStackTrace(e);
        }
        return object;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * computeChange always runs first. If precision or symbol is empty, trimming is skipped and
     * the item is formatted and returned. For precision "hk" in any case, the permission's last
     * character picks the trimTo argument: 5, 1, or 10 otherwise. Any exception in these steps,
     * including from a null permission, is logged and formatAll still runs, so the method always
     * returns this.
     */
    public TradeQuoteItem initQuoteItem() {
        try {
            computeChange();
            if (TextUtils.isEmpty(precision) || TextUtils.isEmpty(symbol)) {
                formatAll();
                return this;
            }
            if (precision.equalsIgnoreCase("hk")) {
                String permission = MarketPermission.getInstance().getPermission(symbol);
                if (permission.endsWith("5")) {
                    trimTo(5);
                } else if (permission.endsWith("1")) {
                    trimTo(1);
                } else {
                    trimTo(10);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        formatAll();
        return this;
    }

    @Override
    public void setPricePosition(String pricePosition) {
        this.pricePosition2 = pricePosition;
    }

    @Override
    public void setQuantityUnit(String quantity) {
        // Splits on a literal "|". "a|b" sets altQuantityUnit to a and quantityUnit2 to b; "a"
        // sets both to a; "a|" also sets both to a, because split drops trailing empties. Three or
        // more parts, empty or null input leave both unchanged.
        if (!TextUtils.isEmpty(quantity)) {
            String[] temp = quantity.split("\\|");
            if (temp.length == 2) {
                this.altQuantityUnit = temp[0];
                this.quantityUnit2 = temp[1];
            } else if (temp.length == 1) {
                this.quantityUnit2 = temp[0];
                this.altQuantityUnit = temp[0];
            }
        }
    }

    @Override
    public void setTCPTradeQuoteItem(BaseQuoteItem source) {
        super.setTCPTradeQuoteItem(source);
    }

    @Override
    public void setTradeQuoteItem(BaseQuoteItem source) {
        super.setTradeQuoteItem(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor line for line, covering inherited
        // fields from symbol onward. altQuantityUnit and price2 are not part of the stream.
        dest.writeString(pricePosition2);
        dest.writeString(quantityUnit2);
        dest.writeString(extraInfo);
        dest.writeString(symbol);
        dest.writeString(market);
        dest.writeString(precision);

        dest.writeString(priceUnit);

        dest.writeString(lastPriceFormatted);
        dest.writeString(preClosePriceFormatted);
        dest.writeString(limitUpFormatted);
        dest.writeString(limitDownFormatted);
        dest.writeString(changeFormatted);

        dest.writeStringList(buyPricesFormatted);
        dest.writeStringList(buyVolumesFormatted);

        dest.writeStringList(sellPricesFormatted);
        dest.writeStringList(sellVolumesFormatted);

        dest.writeString(change);
        dest.writeString(lastPrice);
        dest.writeString(highPrice);
        dest.writeString(lowPrice);
        dest.writeString(openPrice);
        dest.writeString(preClosePrice);
        dest.writeString(limitUp);
        dest.writeString(limitDown);
        dest.writeString(averageValue);
        dest.writeString(buyPrice);
        dest.writeString(sellPrice);

        dest.writeStringList(buyPrices);
        dest.writeStringList(sellPrices);

        dest.writeString(netAsset);
        dest.writeString(buyVolume);
        dest.writeString(sellVolume);
        dest.writeString(volume);

        dest.writeStringList(buyVolumes);
        dest.writeStringList(sellVolumes);
        dest.writeString(avgPrice);
        dest.writeString(avgClose);
        dest.writeString(avgPb);
        dest.writeString(buyCancelNum);
        dest.writeString(sellCancelNum);
        dest.writeString(nowVolume);
        dest.writeString(entrustDiff);
    }

    /**
     * Android resolves this field by name. createFromParcel runs the Parcel constructor, so the
     * read order there decides the result.
     */
    public static final Creator<TradeQuoteItem> CREATOR = new Creator<TradeQuoteItem>() {
        @Override
        public TradeQuoteItem createFromParcel(Parcel in) {
            return new TradeQuoteItem(in);
        }

        @Override
        public TradeQuoteItem[] newArray(int size) {
            return new TradeQuoteItem[size];
        }
    };
}
