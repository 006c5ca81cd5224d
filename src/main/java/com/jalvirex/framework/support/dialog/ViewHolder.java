/*
 * Wraps a dialog's root view and caches child lookups by id in a SparseArray, so repeated access
 * to the same id runs findViewById only once; all the setter helpers go through getView.
 */
package com.jalvirex.framework.support.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 存储Dialog中的View
 */
public class ViewHolder {

    private View convertView; // Dialog中的View
    private SparseArray<View> views; // 存储Dialog中的View

    private ViewHolder(View view) {
        this.convertView = view;
        views = new SparseArray<>();
    }

    /** * Helper method to create a ViewHolder */ 
    public static ViewHolder create(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * 根据id获取View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null lookup result is also stored, but get then returns null for it as well, so the
        // search is repeated on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result, not here.
        return (T) view;
    }

    /**
     * 获取Dialog中的View
     */
    public View getConvertView() {
        return convertView;
    }

    /**
     * 根据id获取TextView，然后把text设置到这个TextView中
     */
    public void setText(int viewId, String text) {
        // These helpers call methods on the result without a null check, so viewId has to exist in
        // the wrapped view.
        TextView view = getView(viewId);
        view.setText(text);
    }

    /**
     * 根据id获取TextView，然后把text设置到这个TextView中
     */
    public void setText(int viewId, int text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /**
     * 根据id获取TextView，然后把textColor设置到这个TextView中
     */
    public void setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    /**
     * 为id对应的View设置点击点击
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * 为id对应的View设置背景资源
     */
    public void setBackgroundResource(int viewId, int id) {
        View view = getView(viewId);
        view.setBackgroundResource(id);
    }

    /**
     * 为id对应的View设置背景颜色
     */
    public void setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }
}
