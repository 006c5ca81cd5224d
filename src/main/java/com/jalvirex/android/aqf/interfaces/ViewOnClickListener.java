package com.jalvirex.android.aqf.interfaces;

import android.view.View;

/**
 * 带输入内容的点击回调: view 为提示视图, hiddenView 为要隐藏的视图, inputs 为输入内容。
 */
public interface ViewOnClickListener {

    void onClick(View view, View hiddenView, Object... inputs);
}
