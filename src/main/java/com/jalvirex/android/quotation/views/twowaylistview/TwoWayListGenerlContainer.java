/*
 * Feeds TwoWayItemBean rows to a RecyclerView through the
 * RecyclerListAdapter.RecyclerGeneralContainer hooks. newHolder inflates the row layout into a
 * TwoWayHolder, whose initViews override finds the views and registers the row's scroll view with
 * the header. Each time the header scrolls, that row then follows to the same x. bindView fills
 * the name, code and value strip for a position. setDataList, appendData and cleanList edit the
 * one backing list and then refresh through the RecyclerView adapter supplied at construction.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * @description listview滑动表格
 */
public class TwoWayListGenerlContainer extends RecyclerListAdapter.RecyclerGeneralContainer {
    /**
     * Filled with addAll, so the caller's list object is never kept here.
     */
    private ArrayList<TwoWayItemBean> itemData1s = new ArrayList<>();
    private TwoWayHeadView itemHeadView;
    /**
     * The adapter that gets notified after data changes. When it is null, changes are stored but
     * nothing is redrawn.
     */
    private RecyclerView.Adapter adapter;
    private TwoWayListTouchListener touchListener;

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * This constructor leaves the touch listener unset; setTouchListener supplies it later.
     */
    public TwoWayListGenerlContainer(RecyclerView.Adapter adapter, TwoWayHeadView itemHeadView) {
        this.itemHeadView = itemHeadView;
        this.adapter = adapter;
    }

    public TwoWayListGenerlContainer(RecyclerView.Adapter adapter, TwoWayHeadView itemHeadView, TwoWayListTouchListener itemTouchListener) {
        this.itemHeadView = itemHeadView;
        this.touchListener = itemTouchListener;
        this.adapter = adapter;
    }

    public void setDataList(ArrayList<TwoWayItemBean> itemDatas) {
        setDataList(itemDatas, false);
    }

    /**
     * An empty list is ignored unless isNoDataReset is true, in which case the rows are cleared.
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
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void appendData(ArrayList<TwoWayItemBean> twoWayItemBeens) {
        // A null or empty batch returns early without notifying.
        if (twoWayItemBeens == null || twoWayItemBeens.size() == 0) {
            return;
        }
        if (this.itemData1s != null) {
            this.itemData1s.addAll(twoWayItemBeens);
        } else {
            this.itemData1s = new ArrayList<>();
            this.itemData1s.addAll(twoWayItemBeens);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void cleanList() {
        itemData1s.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds a single row in place. findViewHolderForAdapterPosition returns null for rows that
     * are not laid out, so off-screen positions are skipped. The instanceof check ignores holders
     * of other types.
     */
    public void notifyDataSetChanged(int position, @NonNull RecyclerView listView) {
        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof TwoWayHolder) {
            TwoWayHolder holder = (TwoWayHolder) viewHolder;
            bindView(holder, position);
        }
    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder generalHolder, int position) {
        // The cast relies on every holder for this container coming from newHolder.
        TwoWayHolder holder = (TwoWayHolder) generalHolder;
        holder.nameTv.setText(itemData1s.get(position).getName());
        holder.codeTv.setText(itemData1s.get(position).getCode());
        if (itemData1s.get(position).getItemDatas() == null) {
            holder.twoWayItemView.setTextViews(itemData1s.get(position), itemHeadView.getDataSize());
        } else {
            holder.twoWayItemView.setTextViews(itemData1s.get(position), itemHeadView.getDataSize());
        }
        // The row's root view and position are handed over so touches on the value strip can
        // report which row they came from.
        holder.twoWayItemView.setOnTouchListener(touchListener, holder.getRootView(), position);
        // The lambda captures the position of this bind. A holder rebound at a new position gets a
        // new lambda.
        holder.nameCodeLayout.setOnClickListener(v -> touchListener.onClick(v, position));
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        return new TwoWayHolder( itemHeadView,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_all_futurelist_listview, parent, false));
    }

    @Override
    public void onItemClickListener(View view, int listPosition) {

    }

    public void setTouchListener(TwoWayListTouchListener touchListener) {
        this.touchListener = touchListener;
    }


    /**
     * 滑动监听
     */
    private static class OnScrollChangedListenerImpl implements TwoWayScrollView.OnScrollChangedListener {
        TwoWayScrollView mScrollViewArg;

        OnScrollChangedListenerImpl(TwoWayScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The header's x is recorded before scrolling, so this row's scrollTo with 0 or a
            // smaller x keeps that position.
            mScrollViewArg.setScrolledX(l);
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    public static class TwoWayHolder extends RecyclerListAdapter.RecyclerGeneralHolder {
        private TextView nameTv;
        private TextView codeTv;
        private LinearLayout nameCodeLayout;
        private TwoWayItemView twoWayItemView;
        /**
         * Kept so initViews can register this row with the header.
         */
        private TwoWayHeadView itemHeadView;

        public TwoWayHolder(TwoWayHeadView itemHeadView, View rootView) {
            super(rootView);
            this.itemHeadView = itemHeadView;
        }

        @Override
        public void initViews() {
            super.initViews();
            twoWayItemView = itemView.findViewById(R.id.item_alllistactivity_itemView);
            nameCodeLayout = itemView.findViewById(R.id.item_alllistactivity_nameLayout);
            nameTv = itemView.findViewById(R.id.hq_fragment_optional_item_name);
            codeTv = itemView.findViewById(R.id.hq_fragment_optional_item_code);
            // Registration happens once per holder, so the header's listener count grows with
            // holders created, not with the item count.
            itemHeadView.addOnScrollChangedListener(new TwoWayListGenerlContainer.OnScrollChangedListenerImpl(twoWayItemView.getHScrollView()));
            twoWayItemView.getHScrollView().setHeadView(itemHeadView);
        }
    }
}
