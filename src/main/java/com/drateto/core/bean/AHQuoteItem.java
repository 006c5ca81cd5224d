/*
 * Holds one name's quote fields for an A side and an H side as strings and moves them between
 * Android components through Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel returns values by position only. initChangeRate fills in missing
 * change rates from the last and previous-close prices. It then reformats those prices by a
 * precision taken from each side's code.
 */
package com.drateto.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.core.util.FormatUtility;

public class AHQuoteItem implements Parcelable {


    public String name;
    public String codeA;
    public String lastPriceA;
    public String preClosePriceA;
    public String datetimeA;
    public String codeH;
    public String lastPriceH;
    public String preClosePriceH;
    public String datetimeH;
    public String premiumAH;
    public String changeRateA;
    public String changeRateH;

    public AHQuoteItem() {

    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two shifts every later value into the wrong field.
     */
    protected AHQuoteItem(Parcel in) {
        name = in.readString();
        codeA = in.readString();
        lastPriceA = in.readString();
        preClosePriceA = in.readString();
        datetimeA = in.readString();
        codeH = in.readString();
        lastPriceH = in.readString();
        preClosePriceH = in.readString();
        datetimeH = in.readString();
        premiumAH = in.readString();
        changeRateA = in.readString();
        changeRateH = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR, which the system uses to rebuild single
     * items and arrays of items from a Parcel.
     */
    public static final Creator<AHQuoteItem> CREATOR = new Creator<AHQuoteItem>() {
        @Override
        public AHQuoteItem createFromParcel(Parcel in) {
            return new AHQuoteItem(in);
        }

        @Override
        public AHQuoteItem[] newArray(int size) {
            return new AHQuoteItem[size];
        }
    };

    public void initChangeRate() {
        // Runs only when both rates are empty. If either rate already came with the data, neither
        // rate is computed and no price is reformatted below.
        if (!TextUtils.isEmpty(changeRateA) || !TextUtils.isEmpty(changeRateH)) {
            return;
        }

        // A涨幅 = (A last price - A preclose price ) / A preClose price
        if (!FormatUtility.isZero(lastPriceA) && !FormatUtility.isZero(preClosePriceA)) {
            // Computes the percentage change from the raw prices, before they are reformatted
            // further down. For example, if subtract returns "1" for 11 and 10, then 1 / 10 * 100
            // gives 10.0, which is then passed to formatSuffixLen with length 2.
            changeRateA = Double.toString(Double.parseDouble(FormatUtility.subtract(lastPriceA, preClosePriceA))
                    / Double.parseDouble(preClosePriceA) * 100);

            changeRateA = FormatUtility.formatSuffixLen(changeRateA, 2);
        }

        // H涨幅 = (H last price - H preclose price ) / H preClose price
        if (!FormatUtility.isZero(lastPriceH) && !FormatUtility.isZero(preClosePriceH)) {
            changeRateH = Double.toString(Double.parseDouble(FormatUtility.subtract(lastPriceH, preClosePriceH))
                    / Double.parseDouble(preClosePriceH) * 100);

            changeRateH = FormatUtility.formatSuffixLen(changeRateH, 2);
        }

        if (!TextUtils.isEmpty(codeA)) {
            // The precision is the segment after the first dot of the code, so a code "X.3" gives
            // "3". A code with no dot leaves both prices as they are.
            String[] strings = codeA.split("\\.");
            if (strings != null && strings.length > 1) {
                String precision = strings[1];
                lastPriceA = FormatUtility.formatPrice(lastPriceA, precision, "");
                preClosePriceA = FormatUtility.formatPrice(preClosePriceA, precision, "");
            }
        }

        if (!TextUtils.isEmpty(codeH)) {
            String[] strings = codeH.split("\\.");
            if (strings != null && strings.length > 1) {
                String precision = strings[1];
                lastPriceH = FormatUtility.formatPrice(lastPriceH, precision, "");
                preClosePriceH = FormatUtility.formatPrice(preClosePriceH, precision, "");
            }
        }
    }


    @Override
    public String toString() {
        return "AHQuoteItem{" +
                "name='" + name + '\'' +
                ", codeA='" + codeA + '\'' +
                ", lastPriceA='" + lastPriceA + '\'' +
                ", preClosePriceA='" + preClosePriceA + '\'' +
                ", datetimeA='" + datetimeA + '\'' +
                ", codeH='" + codeH + '\'' +
                ", lastPriceH='" + lastPriceH + '\'' +
                ", preClosePriceH='" + preClosePriceH + '\'' +
                ", datetimeH='" + datetimeH + '\'' +
                ", premiumAH='" + premiumAH + '\'' +
                ", changeRateA='" + changeRateA + '\'' +
                ", changeRateH='" + changeRateH + '\'' +
                '}';
    }

    /**
     * Returns 0 because every field is a plain string and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the read order in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(codeA);
        dest.writeString(lastPriceA);
        dest.writeString(preClosePriceA);
        dest.writeString(datetimeA);
        dest.writeString(codeH);
        dest.writeString(lastPriceH);
        dest.writeString(preClosePriceH);
        dest.writeString(datetimeH);
        dest.writeString(premiumAH);
        dest.writeString(changeRateA);
        dest.writeString(changeRateH);
    }
}
