package com.jalvirex.android.aqf.interfaces;

import android.view.View;

/**
 * 通用列表适配器回调: T 为 ViewHolder 类型, V 为数据类型。
 */
public interface UniversalUseAdapterCallGetBack<T, V> {

    /**
     * 为新填充的 convertView 创建 ViewHolder
     */
    T createViewHolder(Class<T> clazz, View convertView) throws IllegalAccessException, InstantiationException;

    /**
     * 把 position 处的数据设置到 ViewHolder
     */
    void getViewBack(T holder, V data, int position);
}
