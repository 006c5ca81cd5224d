package com.jalvirex.android.recyclerviewlib.base;

import android.view.View;

/**
 * One kind of row of a MultiItemTypeAdapter: which items it takes, its layout (a view, or a layout
 * id when the view is null) and how an item is bound.
 */
public interface ItemViewDelegate<T> {

  int getItemViewLayoutId();

  View getItemViewLayout();

  boolean isForViewType(T item, int position);

  void convert(ViewHolder holder, T t, int position);
}
