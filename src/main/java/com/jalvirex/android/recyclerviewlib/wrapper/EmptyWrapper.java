/*
 * Wraps another adapter and passes through its rows, types, holders and binding. When an empty
 * layout is set and the inner adapter has no items, it reports exactly one row of type
 * ITEM_TYPE_EMPTY, inflated from that layout and never bound.
 */
package com.jalvirex.android.recyclerviewlib.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

/**
 * Wraps an adapter and shows one empty view (when set) while the inner adapter has no items.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Placed near the top of the int range so it stays apart from the inner adapter's view types, as
   * long as that adapter does not use this value.
   */
  public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

  private final Context context;
  private final RecyclerView.Adapter innerAdapter;
  private int emptyLayoutId;

  public EmptyWrapper(Context context, RecyclerView.Adapter adapter) {
    this.context = context;
    this.innerAdapter = adapter;
  }

  public void setEmptyView(int layoutId) {
    emptyLayoutId = layoutId;
  }

  private boolean isEmpty() {
    // A layout id of 0 means no empty view was set, so an empty inner adapter then shows no rows
    // at all.
    return emptyLayoutId != 0 && innerAdapter.getItemCount() == 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == ITEM_TYPE_EMPTY) {
      return ViewHolder.createViewHolder(context,
          LayoutInflater.from(context).inflate(emptyLayoutId, parent, false));
    }
    return innerAdapter.onCreateViewHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The empty row has no item, so there is nothing to bind.
    if (!isEmpty()) {
      innerAdapter.onBindViewHolder(holder, position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return isEmpty() ? ITEM_TYPE_EMPTY : innerAdapter.getItemViewType(position);
  }

  @Override
  public int getItemCount() {
    // The single empty row stands in for the missing items.
    return isEmpty() ? 1 : innerAdapter.getItemCount();
  }
}
