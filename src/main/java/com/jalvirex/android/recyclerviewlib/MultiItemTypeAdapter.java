package com.jalvirex.android.recyclerviewlib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter whose rows are drawn by registered delegates, each under its view type
 * (given, or the count of delegates so far: the first delegate has type 0). An item goes to the
 * first delegate, in registration order, that takes it.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

  protected Context mContext;
  protected List<T> mDatas = new ArrayList<>();
  private final Map<Integer, ItemViewDelegate<T>> delegates = new LinkedHashMap<>();
  protected OnItemClickListener mOnItemClickListener;

  public MultiItemTypeAdapter(Context context) {
    mContext = context;
  }

  public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
    return addItemViewDelegate(delegates.size(), delegate);
  }

  public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
    delegates.put(viewType, delegate);
    return this;
  }

  public List<T> getDataList() {
    return mDatas;
  }

  /**
   * Replaces the items (null means none). Callers notify the change themselves.
   */
  public void setDataList(List<T> dataList) {
    mDatas = dataList == null ? new ArrayList<T>() : dataList;
  }

  @Override
  public int getItemViewType(int position) {
    T item = mDatas.get(position);
    for (Map.Entry<Integer, ItemViewDelegate<T>> entry : delegates.entrySet()) {
      if (entry.getValue().isForViewType(item, position)) {
        return entry.getKey();
      }
    }
    throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemViewDelegate<T> delegate = delegates.get(viewType);
    View itemView = delegate.getItemViewLayout();
    if (itemView == null) {
      itemView = LayoutInflater.from(mContext).inflate(delegate.getItemViewLayoutId(), parent, false);
    }
    final ViewHolder holder = ViewHolder.createViewHolder(mContext, itemView);
    if (!isAddItemViewType(viewType) || !isEnabled(viewType)) {
      return holder;
    }
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION && isItemEnabled(position)) {
          mOnItemClickListener.onItemClick(v, holder, position);
        }
      }
    });
    return holder;
  }

  /**
   * Whether rows of this view type report clicks to the OnItemClickListener (all do by default).
   */
  protected boolean isAddItemViewType(int viewType) {
    return true;
  }

  /**
   * Whether rows of this view type can be clicked at all (all can by default).
   */
  protected boolean isEnabled(int viewType) {
    return true;
  }

  /**
   * Whether the row at this position reports its clicks (all do by default).
   */
  protected boolean isItemEnabled(int position) {
    return true;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    T item = mDatas.get(position);
    for (ItemViewDelegate<T> delegate : delegates.values()) {
      if (delegate.isForViewType(item, position)) {
        delegate.convert(holder, item, position);
        return;
      }
    }
    throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
  }

  @Override
  public int getItemCount() {
    return mDatas.size();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
  }
}
