/*
 * Carries a response whose result is a flat list of T values, with a status text and code. The
 * list starts empty, not null, and getDataSize still checks for null after setResults(null).
 * Through Parcel, errorInfo, errorNo and then the list are written and read back in that order.
 */
package com.jalvirex.android.aqf.bean.reflection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class HighEfficiencyAnalysisObjectBean<T> implements Parcelable, Serializable {

    //数据结果
    private ArrayList<T> results;
    //回调数据，成功 失败描述
    private String errorInfo;
    //错误码
    private String errorNo;

    public int getDataSize() {
        if (results == null) {
            return 0;
        }
        return results.size();
    }


    public ArrayList<T> getResults() {
        return results;
    }

    public void setResults(ArrayList<T> results) {
        this.results = results;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }

    public HighEfficiencyAnalysisObjectBean() {
        results = new ArrayList<>();
    }

    /**
     * Reads in the same order writeToParcel writes, into a new list, with this class's loader for
     * the elements.
     */
    private HighEfficiencyAnalysisObjectBean(Parcel in) {
        this.errorInfo = in.readString();
        this.errorNo = in.readString();
        this.results = new ArrayList<>();
        in.readList(results, HighEfficiencyAnalysisObjectBean.class.getClassLoader());
    }

    public static final Creator<HighEfficiencyAnalysisObjectBean> CREATOR = new Creator<HighEfficiencyAnalysisObjectBean>() {
        @Override
        public HighEfficiencyAnalysisObjectBean createFromParcel(Parcel in) {
            return new HighEfficiencyAnalysisObjectBean(in);
        }

        @Override
        public HighEfficiencyAnalysisObjectBean[] newArray(int size) {
            return new HighEfficiencyAnalysisObjectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorInfo);
        dest.writeString(this.errorNo);
        dest.writeList(this.results);
    }
}
