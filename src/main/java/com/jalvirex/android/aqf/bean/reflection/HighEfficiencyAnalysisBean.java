/*
 * Holds a table-shaped response in compact form: fields maps each numeric field key to its column
 * index, and results holds one row list per record. setStringFieldsToArray builds that map from a
 * colon-separated key list, after which getObjectByField finds a value by row index and field key.
 * errorInfo and errorNo carry the status text and code. Through Parcel both sides use the order
 * errorInfo, errorNo, fields, results.
 */
package com.jalvirex.android.aqf.bean.reflection;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拆分将Key 作为 Integer值给 解析.
 */

public class HighEfficiencyAnalysisBean<T> implements Parcelable, Serializable {

    //参数位置和fileds字段对应
    private HashMap<Integer, Integer> fields;
    //数据结果 和 上面的字段对应 .
    private ArrayList<ArrayList<T>> results;
    //回调数据，成功 失败描述
    private String errorInfo;
    //错误码
    private String errorNo;

    /**
     * Gives the column index for a field key, or -1 when no map is set or the key is absent; -1 is
     * the mark getObjectByField checks for.
     */
    public int getFieldsPosition(int keys) {
        if (this.fields == null) {
            return -1;
        }
        Integer position = fields.get(keys);
        return position == null ? -1 : position;
    }


    /**
     * Maps each key to its place in the list, so "5:12:7" gives {5→0, 12→1, 7→2}. A repeated key
     * keeps its last place: "5:5" gives {5→1}. A non-numeric part makes Integer.valueOf throw
     * NumberFormatException before setFields runs, so the old map stays; empty or null input
     * throws NullPointerException.
     */
    public void setStringFieldsToArray(String fieldStr) {
        if (!TextUtils.isEmpty(fieldStr)) {
            String[] splitArray = fieldStr.split(":");
            // A string made only of colons, such as "::", splits to an empty array, so the old map
            // is kept.
            if (splitArray.length > 0) {
                HashMap<Integer, Integer> map = new HashMap<>();
                for (int i = 0; i < splitArray.length; i++) {
                    int keys = Integer.valueOf(splitArray[i]);
                    map.put(keys, i);
                }
                setFields(map);
            }
        } else {
            throw new NullPointerException(" fieldStr 参数不能为空 ");
        }
    }

    /**
     * 根据 位置获取数据.
     */
    public Object getObjectByField(int posotion, int filed) {
        //字段为空.直接返回null
        if (this.results == null) {
            return null;
        }
        // The field key is turned into a column index first. With fields {5→0, 12→1} and row 0
        // equal to ["a", "b"], getObjectByField(0, 12) returns "b".
        int postion = getFieldsPosition(filed);
        //位置为 -1 则说明该字段没有返回
        if (postion == -1) {
            return null;
        }
        //数据 中没有该结果 则直接反回为空
        if (posotion >= 0 && posotion < this.results.size()) {
            // Only the row index is range-checked; the column index comes from the map, so a row
            // shorter than the field list throws IndexOutOfBoundsException.
            return this.results.get(posotion).get(postion);
        } else {
            return null;
        }
    }

    /**
     * Counts mapped keys, 0 when no map is set.
     */
    public int getFieldsSize() {
        if (fields == null) {
            return 0;
        }
        return fields.size();
    }

    public int getDataSize() {
        if (results == null) {
            return 0;
        }
        return results.size();
    }


    public HashMap<Integer, Integer> getFields() {
        return fields;
    }

    public void setFields(HashMap<Integer, Integer> fields) {
        this.fields = fields;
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

    public HighEfficiencyAnalysisBean() {
    }

    /**
     * Fills fresh containers in the order writeToParcel writes, so fields and results are never
     * null after a Parcel round trip.
     */
    private HighEfficiencyAnalysisBean(Parcel in) {
        this.errorInfo = in.readString();
        this.errorNo = in.readString();
        this.fields = new HashMap<>();
        in.readMap(fields, HashMap.class.getClassLoader());
        this.results = new ArrayList<>();
        in.readList(results, HighEfficiencyAnalysisBean.class.getClassLoader());
    }

    public static final Creator<HighEfficiencyAnalysisBean> CREATOR = new Creator<HighEfficiencyAnalysisBean>() {
        @Override
        public HighEfficiencyAnalysisBean createFromParcel(Parcel in) {
            return new HighEfficiencyAnalysisBean(in);
        }

        @Override
        public HighEfficiencyAnalysisBean[] newArray(int size) {
            return new HighEfficiencyAnalysisBean[size];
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
        dest.writeMap(this.fields);
        dest.writeList(this.results);
    }
}
