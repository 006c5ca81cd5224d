/*
 * Parcelable holder of five forecast strings, each with an upper-case key constant. The Parcel
 * constructor reads netEps, avgCoreRevenue, forecastYear, statisticDate and avgProfit in exactly
 * the order writeToParcel writes them, and CREATOR wraps that constructor for Android.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class ForecastInfo implements Parcelable {

    /**
     * The values are all upper case, and nothing in this class uses them.
     */
    public static final String NETEPS_KEY = "NETEPS";
    public static final String AVGCOREREVENUE_KEY = "AVGCOREREVENUE";
    public static final String FORECASTYEAR_KEY = "FORECASTYEAR";
    public static final String STATISTICDATE_KEY = "STATISTICDATE";
    public static final String AVGPROFIT_KEY = "AVGPROFIT";

    /**		平均每股收益	*/
    public String netEps;
    /**		平均主營收入	*/
    public String avgCoreRevenue;
    /**		預測年度	*/
    public String forecastYear;
    /**		統計日期	*/
    public String statisticDate;
    /**		平均利潤	*/
    public String avgProfit;

    public ForecastInfo() {

    }

    /**
     * All five fields are kept as strings, including forecastYear, so no number format is checked
     * when a Parcel is read. A null that was written comes back as null.
     */
    public ForecastInfo(Parcel in) {
        netEps = in.readString();
        avgCoreRevenue = in.readString();
        forecastYear = in.readString();
        statisticDate = in.readString();
        avgProfit=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForecastInfo> CREATOR = new Creator<ForecastInfo>() {
        @Override
        public ForecastInfo createFromParcel(Parcel parcel) {
            return new ForecastInfo(parcel);
        }

        @Override
        public ForecastInfo[] newArray(int size) {
            return new ForecastInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(netEps);
        dest.writeString(avgCoreRevenue);
        dest.writeString(forecastYear);
        dest.writeString(statisticDate);
        dest.writeString(avgProfit);
    }
}
