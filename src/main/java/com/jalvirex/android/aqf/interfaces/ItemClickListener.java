package com.jalvirex.android.aqf.interfaces;

import android.view.View;

/**
 * 列表条目点击回调, t 为条目数据。
 */
public interface ItemClickListener {

    <T> void onItemClickListener(T t, View view, int position);
}
