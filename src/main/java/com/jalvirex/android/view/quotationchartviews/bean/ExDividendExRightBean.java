/*
 * Carries one ex-dividend/ex-rights event: bonus share ratio, rationed shares, rights issue price,
 * dividend and date. The only constructor declared here reads from a Parcel in the order
 * writeToParcel writes: date, then donateShares, rationedShares, sharePrice and dividend. Fields
 * inherited from BasicStockBean are neither written nor read here.
 */
package com.jalvirex.android.view.quotationchartviews.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.aqf.bean.BasicStockBean;

/**
 * 功能：除权除息
 */

public class ExDividendExRightBean extends BasicStockBean
{

    /**R*H 的配比股数*/
    private double donateShares;
    /**T 的配比股数*/
    private int rationedShares;
    /**配股价*/
    private double sharePrice;
    /**红利*/
    private double dividend;
    /**除权除息日*/
    private String exDividendDate;

    /**
     * Android's Parcel machinery calls CREATOR to rebuild this bean.
     */
    public static final Parcelable.Creator<ExDividendExRightBean> CREATOR = new Parcelable.Creator<ExDividendExRightBean>()
    {

        @Override
        public ExDividendExRightBean createFromParcel(Parcel source)
        {
            return new ExDividendExRightBean(source);
        }

        @Override
        public ExDividendExRightBean[] newArray(int size)
        {
            return new ExDividendExRightBean[size];
        }
    };

    /**
     * The constructor is protected and takes only a Parcel, so code outside this package and its
     * subclasses gets instances through CREATOR.
     */
    protected ExDividendExRightBean(Parcel in)
    {
        exDividendDate = in.readString();
        donateShares = in.readDouble();
        // readInt must match writeInt for rationedShares. Changing the field's type means changing
        // both sides, or every later value is read from the wrong bytes.
        rationedShares = in.readInt();
        sharePrice = in.readDouble();
        dividend = in.readDouble();
    }

    public String getExDividendDate() {
        return exDividendDate;
    }

    public void setExDividendDate(String exDividendDate) {
        this.exDividendDate = exDividendDate;
    }

    public double getDonateShares()
    {
        return donateShares;
    }

    public void setDonateShares(double donateShares)
    {
        this.donateShares = donateShares;
    }

    public int getRationedShares()
    {
        return rationedShares;
    }

    public void setRationedShares(int rationedShares)
    {
        this.rationedShares = rationedShares;
    }

    public double getSharePrice()
    {
        return sharePrice;
    }

    public void setSharePrice(double sharePrice)
    {
        this.sharePrice = sharePrice;
    }

    public double getDividend()
    {
        return dividend;
    }

    public void setDividend(double dividend)
    {
        this.dividend = dividend;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order is the read order of the Parcel constructor.
        dest.writeString(exDividendDate);
        dest.writeDouble(donateShares);
        dest.writeInt(rationedShares);
        dest.writeDouble(sharePrice);
        dest.writeDouble(dividend);
    }
}
