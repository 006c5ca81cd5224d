/*
 * Adds to RecyclerView.Adapter a contract for replacing or appending list data; removal does
 * nothing by default.
 */
package com.jalvirex.zhyt.android.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * 设置列表数据接口
 */
public abstract class DataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void setDataList(T data);

    public abstract void addDataList(T data);

    public void removeDataList(int index) {
    }
}
