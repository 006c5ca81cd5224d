/*
 * Carries a response whose result is a list of rows, each row a list of T values, with a status
 * text and code. It has no key-to-column map like HighEfficiencyAnalysisBean, so readers index
 * rows and columns directly. Through Parcel, errorInfo, errorNo and then the row list are written
 * and read back in that order.
 */
package com.jalvirex.android.aqf.bean.reflection;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class HighEfficiencyAnalysisListObjectBean<T> implements Parcelable, Serializable {

    //数据结果
    private ArrayList<ArrayList<T>> results;
    //回调数据，成功 失败描述
    private String errorInfo;
    //错误码
    private String errorNo;

    /**
     * The null check covers a later setResults(null); both constructors start with a list.
     */
    public int getDataSize() {
        if (results == null) {
            return 0;
        }
        return results.size();
    }


    public ArrayList<ArrayList<T>> getResults() {
        return results;
    }

    public void setResults(ArrayList<ArrayList<T>> results) {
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

    /**
     * results starts empty rather than null, so getDataSize returns 0 at once.
     */
    public HighEfficiencyAnalysisListObjectBean() {
        results = new ArrayList<>();
    }

    /**
     * size only sets the starting capacity; the list always begins with exactly two empty rows, so
     * new HighEfficiencyAnalysisListObjectBean(10) reports getDataSize() == 2.
     */
    public HighEfficiencyAnalysisListObjectBean(int size){
        results = new ArrayList<>(size);
        results.add(new ArrayList<>());
        results.add(new ArrayList<>());
    }

    /**
     * readList appends the stored rows into the fresh list, using this class's loader for their
     * element types.
     */
    private HighEfficiencyAnalysisListObjectBean(Parcel in) {
        this.errorInfo = in.readString();
        this.errorNo = in.readString();
        this.results = new ArrayList<>();
        in.readList(results, HighEfficiencyAnalysisListObjectBean.class.getClassLoader());
    }

    public static final Creator<HighEfficiencyAnalysisListObjectBean> CREATOR = new Creator<HighEfficiencyAnalysisListObjectBean>() {
        @Override
        public HighEfficiencyAnalysisListObjectBean createFromParcel(Parcel in) {
            return new HighEfficiencyAnalysisListObjectBean(in);
        }

        @Override
        public HighEfficiencyAnalysisListObjectBean[] newArray(int size) {
            return new HighEfficiencyAnalysisListObjectBean[size];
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
