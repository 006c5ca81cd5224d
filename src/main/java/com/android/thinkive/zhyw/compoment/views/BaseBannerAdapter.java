/*
 * Abstract adapter over a list of banner items. Subclasses create an item view and bind an item to
 * it, while setData swaps the list and tells the registered listener to refresh.
 */
package com.android.thinkive.zhyw.compoment.views;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseBannerAdapter<T> {
    private List<T> data;

    /**
     * 数据变化监听器
     */
    private OnDataChangedListener dataChangedListener;

    public BaseBannerAdapter(List<T> data) {
        this.data = data;
        if (data != null && !data.isEmpty()) {
        }
    }

    public BaseBannerAdapter() {
    }

    public BaseBannerAdapter(T[] data) {
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list backed by the
        // array.
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    // 设置数据并刷新视图
    public void setData(List<T> data) {
        this.data = data;
        notifyDataChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public int getCount() {
        // A null list counts as empty, as after the no-argument constructor.
        return data == null ? 0 : data.size();
    }

    void notifyDataChanged() {
        // There is no null check, so setData before setOnDataChangedListener throws a
        // NullPointerException.
        dataChangedListener.onChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);

    interface OnDataChangedListener {
        void onChanged();
    }
}
