/*
 * Parcelable record of six strings with matching key constants; five fields carry labels and
 * operRevenueTotor has none. The Parcel constructor and writeToParcel keep one order,
 * businessNature through endDate, and CREATOR feeds each incoming Parcel to that constructor.
 */
package com.drateto.core;

import android.os.Parcel;
import android.os.Parcelable;

public class CoreBusiness implements Parcelable {

    /**
     * Nothing inside this class references these keys. Their values must be used exactly as
     * written, because key matching compares the whole string.
     */
    public static final String BUSINESS_NATURE_KEY = "BUSSINESSNATURE";
    public static final String OPERCOST_KEY = "OPERCOST";
    public static final String OPERREVENUETOR_KEY = "OPERREVENUETOTOR";
    public static final String OPERPROFIT_KEY = "OPERPROFIT";
    public static final String OPERREVENUE_KEY = "OPERREVENUE";
    public static final String ENDDATE_KEY = "ENDDATE";

    /**		主營業	*/
    public String businessNature;
    /**		主營成本	*/
    public String operCost;
    public String operRevenueTotor;
    /**		主營利潤	*/
    public String operProfit;
    /**		主營收入	*/
    public String operRevenue;
    /**		截止日期	*/
    public String endDate;

    public CoreBusiness() {

    }

    /**
     * These are six sequential, untagged reads. A new field must be added at the same position
     * here and in writeToParcel, or every later field shifts by one.
     */
    public CoreBusiness(Parcel in) {
        businessNature = in.readString();
        operCost = in.readString();
        operRevenueTotor = in.readString();
        operProfit = in.readString();
        operRevenue = in.readString();
        endDate=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoreBusiness> CREATOR = new Creator<CoreBusiness>() {
        @Override
        public CoreBusiness createFromParcel(Parcel parcel) {
            return new CoreBusiness(parcel);
        }

        @Override
        public CoreBusiness[] newArray(int size) {
            return new CoreBusiness[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessNature);
        dest.writeString(operCost);
        dest.writeString(operRevenueTotor);
        dest.writeString(operProfit);
        dest.writeString(operRevenue);
        dest.writeString(endDate);
    }
}
