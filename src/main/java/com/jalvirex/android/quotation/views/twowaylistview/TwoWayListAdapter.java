/*
 * A ListView adapter for TwoWayItemBean rows, each showing a name, a code and a horizontally
 * scrolling strip of values sized by the header view's getDataSize(). When a row is first
 * inflated, its scroll view is registered as a scroll listener on the header, so scrolling the
 * header moves every inflated row to the same x. One list holds the rows: setDataList replaces its
 * contents, appendData extends it, cleanList empties it, and each change is followed by
 * notifyDataSetChanged(). Clicks on the name area go to the listener given to setTouchListener.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * @description listview滑动表格
 */
public class TwoWayListAdapter extends BaseAdapter {
    /**
     * Caller lists are copied in with addAll. The caller's list object is never kept, so later
     * edits to it do not reach the adapter.
     */
    private ArrayList<TwoWayItemBean> itemData1s = new ArrayList<>();
    /**
     * Replacing this in setItemHeadView does not move rows that were already inflated. Only rows
     * inflated afterwards register with the new header.
     */
    private TwoWayHeadView itemHeadView;
    private final Context context;
    private TwoWayListTouchListener touchListener;

    public TwoWayListAdapter(Context context, TwoWayHeadView itemHeadView) {
        this.context = context;
        this.itemHeadView = itemHeadView;
    }

    public void setItemHeadView(TwoWayHeadView itemHeadView) {
        this.itemHeadView = itemHeadView;
    }

    public void setDataList(ArrayList<TwoWayItemBean> itemDatas) {
        setDataList(itemDatas, false);
    }

    /**
     * An empty list is ignored unless isNoDataReset is true. For example, setDataList(empty) keeps
     * the old rows, while setDataList(empty, true) clears them and refreshes.
     */
    public void setDataList(ArrayList<TwoWayItemBean> itemDatas, boolean isNoDataReset) {
        if (itemDatas.size() == 0 && !isNoDataReset) {
            return;
        }
        if (this.itemData1s != null) {
            this.itemData1s.clear();
            this.itemData1s.addAll(itemDatas);
        } else {
            this.itemData1s = new ArrayList<>();
            this.itemData1s.addAll(itemDatas);
        }
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<TwoWayItemBean> twoWayItemBeens) {
        // A null or empty batch returns early, so no refresh is triggered.
        if (twoWayItemBeens == null || twoWayItemBeens.size() == 0) {
            return;
        }
        if (this.itemData1s != null) {
            this.itemData1s.addAll(twoWayItemBeens);
        } else {
            this.itemData1s = new ArrayList<>();
            this.itemData1s.addAll(twoWayItemBeens);
        }
        notifyDataSetChanged();
    }

    public void cleanList() {
        itemData1s.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemData1s.size();
    }

    @Override
    public Object getItem(int position) {
        return itemData1s.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id points to a different item after the data changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Only freshly inflated rows build a holder and register with the header. Recycled rows
        // take the holder from their tag, so each inflated row adds exactly one header listener.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_all_futurelist_listview, null);
            holder.itemView = convertView.findViewById(R.id.item_alllistactivity_itemView);
            holder.nameCodeLayout = convertView.findViewById(R.id.item_alllistactivity_nameLayout);
            holder.nameTv = convertView.findViewById(R.id.hq_fragment_optional_item_name);
            holder.codeTv = convertView.findViewById(R.id.hq_fragment_optional_item_code);
            itemHeadView.addOnScrollChangedListener(new TwoWayListAdapter.OnScrollChangedListenerImp(holder.itemView.getHScrollView()));
            // This lets the row's scrollTo(0, y) fall back to the header's current scroll x.
            holder.itemView.getHScrollView().setHeadView(itemHeadView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.nameTv.setText(itemData1s.get(position).getName());
        holder.codeTv.setText(itemData1s.get(position).getCode());
        // If binding throws, the trace is printed and the row is still returned with its name and
        // code already set.
        try {
            if (itemData1s.get(position).getItemDatas() == null) {
                holder.itemView.setTextViews(itemData1s.get(position), itemHeadView.getDataSize());
            } else {
                holder.itemView.setTextViews(itemData1s.get(position), itemHeadView.getDataSize());
            }
            holder.itemView.setOnTouchListener(touchListener, convertView, position);
            holder.nameCodeLayout.setOnClickListener(v -> touchListener.onClick(v, position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Rebinds one row without a full refresh, and only when it is on screen. The child index is
     * counted from the first visible row: first = 10 and position = 12 gives child 2. Passing that
     * existing view sends getView down the recycled branch, so the row is rewritten in place.
     */
    public void notifyDataSetChanged(int position, ListView listView) {
        int firstPosition = listView.getFirstVisiblePosition() ;
        int lastPosition = listView.getLastVisiblePosition() ;
        if (position >= firstPosition  &&  position <= lastPosition)  {
            View convertView = listView.getChildAt(position - firstPosition); //converView 为ListView中row所对应的view
            this.getView(position, convertView, listView) ;
        }
    }

    public void setTouchListener(TwoWayListTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Cached in each row's tag so the findViewById lookups happen once per inflated row.
     */
    private static class Holder {
        TextView nameTv;
        TextView codeTv;
        View nameCodeLayout;
        TwoWayItemView itemView;
    }

    /**
     * 滑动监听
     */
    private static class OnScrollChangedListenerImp implements TwoWayScrollView.OnScrollChangedListener {
        TwoWayScrollView mScrollViewArg;

        OnScrollChangedListenerImp(TwoWayScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The header's x is recorded first. Any later scrollTo on this row that passes 0 or a
            // smaller x then lands on that x instead of jumping back.
            mScrollViewArg.setScrolledX(l);
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }
}
