package com.jalvirex.android.recyclerviewlib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.recyclerviewlib.base.ItemViewDelegate;
import com.jalvirex.android.recyclerviewlib.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by registered delegates. A delegate's view type is its
 * registration index: the first delegate has type 0.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

  protected Context mContext;
  protected List<T> mDatas = new ArrayList<>();
  private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
  protected OnItemClickListener mOnItemClickListener;

  public MultiItemTypeAdapter(Context context) {
    mContext = context;
  }

  public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
    delegates.add(delegate);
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
    for (int i = 0; i < delegates.size(); i++) {
      if (delegates.get(i).isForViewType(item, position)) {
        return i;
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
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
          mOnItemClickListener.onItemClick(v, holder, position);
        }
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    T item = mDatas.get(position);
    for (ItemViewDelegate<T> delegate : delegates) {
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
