/*
 * A ListView that always measures its height with a very large AT_MOST limit, so it sizes itself
 * to all its rows when placed inside another container.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/***
 * 解决ScrollView布局中只显示一条数据的问题。(相应的能解决所有不能正常显示的容器嵌套ListView的问题)
 * 如果是嵌套在一个LinearLayout中，则需要重写onMeasure方法
 *
 */
public class ListViewInLinearLayout extends ListView {

    public ListViewInLinearLayout(Context context) {
        super(context);
    }

    public ListViewInLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Only the height spec is replaced, and the width spec from the parent passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
