/*
 * Holds one dated record of deal counts split into four tiers (super, max, middle, small), each
 * with a total, an in count and an out count, and passes it between Android components as a
 * Parcelable. writeToParcel flattens the record into a Parcel. The protected Parcel constructor,
 * reached through CREATOR, rebuilds it by reading the same values back in the same order. The
 * stock identity and price fields inherited from BasicStockBean go into the same Parcel after the
 * bean's own values, so a round trip restores both parts.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

public class LargeOrderBean extends BasicStockBean {

    /**
     * Setters store each count exactly as given, negatives included; nothing in this class ties a
     * tier total to its In and Out counts.
     */
    private int maxDeal;
    private int superDeal;
    private int middleDeal;
    private int smallDeal;
    private String date;
    private int maxDealIn;
    private int superDealIn;
    private int middleDealIn;
    private int smallDealIn;
    private int maxDealOut;
    private int superDealOut;
    private int middleDealOut;
    private int smallDealOut;

    /**
     * Leaves every count at 0 and date null, for callers that fill the bean through its setters.
     */
    public LargeOrderBean() {
    }

    public int getMaxDeal() {
        return maxDeal;
    }

    public void setMaxDeal(int maxDeal) {
        this.maxDeal = maxDeal;
    }

    public int getSuperDeal() {
        return superDeal;
    }

    public void setSuperDeal(int superDeal) {
        this.superDeal = superDeal;
    }

    public int getMiddleDeal() {
        return middleDeal;
    }

    public void setMiddleDeal(int middleDeal) {
        this.middleDeal = middleDeal;
    }

    public int getSmallDeal() {
        return smallDeal;
    }

    public void setSmallDeal(int smallDeal) {
        this.smallDeal = smallDeal;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMaxDealIn() {
        return maxDealIn;
    }

    public void setMaxDealIn(int maxDealIn) {
        this.maxDealIn = maxDealIn;
    }

    public int getSuperDealIn() {
        return superDealIn;
    }

    public void setSuperDealIn(int superDealIn) {
        this.superDealIn = superDealIn;
    }

    public int getMiddleDealIn() {
        return middleDealIn;
    }

    public void setMiddleDealIn(int middleDealIn) {
        this.middleDealIn = middleDealIn;
    }

    public int getSmallDealIn() {
        return smallDealIn;
    }

    public void setSmallDealIn(int smallDealIn) {
        this.smallDealIn = smallDealIn;
    }

    public int getMaxDealOut() {
        return maxDealOut;
    }

    public void setMaxDealOut(int maxDealOut) {
        this.maxDealOut = maxDealOut;
    }

    public int getSuperDealOut() {
        return superDealOut;
    }

    public void setSuperDealOut(int superDealOut) {
        this.superDealOut = superDealOut;
    }

    public int getMiddleDealOut() {
        return middleDealOut;
    }

    public void setMiddleDealOut(int middleDealOut) {
        this.middleDealOut = middleDealOut;
    }

    public int getSmallDealOut() {
        return smallDealOut;
    }

    public void setSmallDealOut(int smallDealOut) {
        this.smallDealOut = smallDealOut;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: within each tier group superDeal is written before
        // maxDeal. The Parcel constructor must read in exactly this order and with the same types,
        // or every later value is read from the wrong position.
        dest.writeString(this.date);
        dest.writeInt(this.superDeal);
        dest.writeInt(this.maxDeal);
        dest.writeInt(this.middleDeal);
        dest.writeInt(this.smallDeal);
        dest.writeInt(this.superDealIn);
        dest.writeInt(this.maxDealIn);
        dest.writeInt(this.middleDealIn);
        dest.writeInt(this.smallDealIn);
        dest.writeInt(this.superDealOut);
        dest.writeInt(this.maxDealOut);
        dest.writeInt(this.middleDealOut);
        dest.writeInt(this.smallDealOut);
        // The inherited fields are written here one by one rather than through a superclass call,
        // so a field is carried only if both this method and the Parcel constructor list it.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeString(this.subType);
        dest.writeDouble(this.lastClosePrice);
        dest.writeDouble(this.changeRate);
        dest.writeDouble(this.changeValue);
    }

    /**
     * Expects a Parcel produced by writeToParcel above; a null date or name written there comes
     * back as null.
     */
    protected LargeOrderBean(Parcel in) {
        this.date = in.readString();
        this.superDeal = in.readInt();
        this.maxDeal = in.readInt();
        this.middleDeal = in.readInt();
        this.smallDeal = in.readInt();
        this.superDealIn = in.readInt();
        this.maxDealIn = in.readInt();
        this.middleDealIn = in.readInt();
        this.smallDealIn = in.readInt();
        this.superDealOut = in.readInt();
        this.maxDealOut = in.readInt();
        this.middleDealOut = in.readInt();
        this.smallDealOut = in.readInt();
        this.name = in.readString();
        this.code = in.readString();
        this.market = in.readString();
        this.type = in.readInt();
        this.subType = in.readString();
        this.lastClosePrice = in.readDouble();
        this.changeRate = in.readDouble();
        this.changeValue = in.readDouble();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray supplies typed
     * arrays when a Parcel holds several beans.
     */
    public static final Parcelable.Creator<LargeOrderBean> CREATOR = new Parcelable.Creator<LargeOrderBean>() {
        @Override
        public LargeOrderBean createFromParcel(Parcel source) {
            return new LargeOrderBean(source);
        }

        @Override
        public LargeOrderBean[] newArray(int size) {
            return new LargeOrderBean[size];
        }
    };
}
