/*
 * Turns the multi-type adapter into a single-layout one by registering one delegate that accepts
 * every item, inflates layoutId and hands binding to the subclass's convert.
 */
package com.jalvirex.android.recyclerviewlib;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

/**
 * Adapter with one row layout: subclasses bind each item in convert.
 */
public abstract class BaseRvAdapter<T> extends MultiItemTypeAdapter<T> {

  protected int mLayoutId;

  public BaseRvAdapter(Context context, final int layoutId) {
    super(context);
    mLayoutId = layoutId;
    // This is the first delegate added, and delegates.size() is 0 here, so it gets view type 0.
    addItemViewDelegate(new ItemViewDelegate<T>() {
      @Override
      public int getItemViewLayoutId() {
        return layoutId;
      }

      @Override
      public View getItemViewLayout() {
        // A null view makes MultiItemTypeAdapter inflate getItemViewLayoutId instead.
        return null;
      }

      @Override
      public boolean isForViewType(T item, int position) {
        // Accepting every item means any delegate added later is never chosen, since the first
        // match wins.
        return true;
      }

      @Override
      public void convert(ViewHolder holder, T t, int position) {
        BaseRvAdapter.this.convert(holder, t, position);
      }
    });
  }

  protected abstract void convert(ViewHolder holder, T t, int position);
}
