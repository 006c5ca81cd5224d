/*
 * Groups several EarlyWarnBean records under a key and carries them through a Parcel. Only the
 * list and the key are written, list first, and the Parcel constructor reads them back in that
 * same order using EarlyWarnBean.CREATOR.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean;

import android.os.Parcel;

import com.jalvirex.android.aqf.bean.BasicStockBean;

import java.util.ArrayList;
import java.util.List;

public class EarlyWarnBeans extends BasicStockBean {

    private List<EarlyWarnBean> earlyWarnBeanList= new ArrayList<>();//里面放入EarlyWarnBean
    private String key;//保存键值对的key
    public String getKey() {
        return key;
    }

    public EarlyWarnBeans() {

    }

    protected EarlyWarnBeans(Parcel in) {
        // Each element is rebuilt through EarlyWarnBean's Parcel constructor, so the list's
        // content depends on that class's field order.
        earlyWarnBeanList = in.createTypedArrayList(EarlyWarnBean.CREATOR);
        key=in.readString();
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(earlyWarnBeanList);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<EarlyWarnBean> getEarlyWarnBeanList() {
        return earlyWarnBeanList;
    }

    /**
     * Stores the given list itself. Callers such as the manager controller call size() on it, so
     * it should not be set to null.
     */
    public void setEarlyWarnBeanList(List<EarlyWarnBean> earlyWarnBeanList) {
        this.earlyWarnBeanList = earlyWarnBeanList;
    }

    public static final Creator<EarlyWarnBeans> CREATOR = new Creator<EarlyWarnBeans>() {
        @Override
        public EarlyWarnBeans createFromParcel(Parcel source) {
            return new EarlyWarnBeans(source);
        }

        @Override
        public EarlyWarnBeans[] newArray(int size) {
            return new EarlyWarnBeans[size];
        }
    };

    public void setKey(String key) {
        this.key = key;
    }
}
