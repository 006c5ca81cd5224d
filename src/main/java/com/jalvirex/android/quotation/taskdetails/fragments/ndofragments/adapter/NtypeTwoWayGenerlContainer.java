/*
 * Holds the rows of a two-way list, where each row has a name, a code and a strip of cells that
 * scrolls sideways in step with a shared header. Rows are stored in an internal list. The list
 * changes through setDataList, appendData and cleanList, which notify the adapter given through
 * setAdapter; before that is set, the changes are stored but not shown. Each holder follows the
 * header's horizontal offset while it is attached, and every touch on a row is also passed to the
 * header. A row click opens the detail activity with the whole row list, the clicked index and
 * fields of the bean from setNdoBean.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchListener;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class NtypeTwoWayGenerlContainer extends RecyclerListAdapter.RecyclerGeneralContainer {
    private TwoWayHeadView itemHeadView;
    private ArrayList<TwoWayItemBean> itemData1s = new ArrayList<>();
    private float itemWidth;
    private RecyclerView.Adapter adapter;
    private Context mContext;
    private BasicStockBean mNdoBean;
    private TwoWayListTouchListener touchListener;

    public NtypeTwoWayGenerlContainer(TwoWayHeadView itemHeadView, Context mContext) {
        this.mContext = mContext;
        this.itemHeadView = itemHeadView;
        touchListener = new TwoWayListTouch(itemHeadView,this);
    }

    /**
     * Uses the non-forcing variant, so an empty list leaves the current rows in place.
     */
    public void setDataList(ArrayList<TwoWayItemBean> itemData1s) {
        setDataList(itemData1s, false);
    }

    public void setDataList(ArrayList<TwoWayItemBean> itemData1s, boolean isSet) {
        // An empty list is ignored unless isSet is true; passing true is the only way setDataList
        // can clear the rows.
        if (itemData1s.size() == 0 && !isSet) {
            return;
        } else {
            // Rows are copied into the held list rather than keeping the caller's list, so later
            // changes to the argument do not affect the adapter.
            if (this.itemData1s != null) {
                this.itemData1s.clear();
                this.itemData1s.addAll(itemData1s);
            } else {
                this.itemData1s = new ArrayList<>();
                this.itemData1s.addAll(itemData1s);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or empty list is ignored; otherwise rows are added at the end and the whole data set
     * is redrawn.
     */
    public void appendData(ArrayList<TwoWayItemBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (itemData1s != null) {
            itemData1s.addAll(list);
        } else {
            itemData1s = new ArrayList<>();
            itemData1s.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空数据列表
     */
    public void cleanList() {
        itemData1s.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新item
     */
    public void notifyDataSetChanged(int position, @NonNull RecyclerView recyclerView) {
        // Only a row whose holder is currently laid out is rebound; rows off screen are skipped
        // and get their new values when they are bound again.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder instanceof TwoWayHolder) {
            TwoWayHolder twoWayHolder = (TwoWayHolder) holder;
            bindView(twoWayHolder, position);
        }

    }

    @Override
    public void bindView(RecyclerListAdapter.RecyclerGeneralHolder baseHolder, final int position) {
        TwoWayHolder holder = (TwoWayHolder) baseHolder;
        TwoWayItemBean bean = itemData1s.get(position);
        holder.nameTv.setText(bean.getName());
        holder.codeTv.setText(bean.getCode());
        // The cell width and the header's data size are applied before the values, so each row has
        // the same columns, at the same width, as the header.
        holder.twoWayItemView.setItemWidth(this.itemWidth);
        holder.twoWayItemView.setAllTextNorBold(true);

        holder.twoWayItemView.setTextViewsInt(bean, this.itemHeadView.getDataSize());
        holder.twoWayItemView.setOnTouchListener(touchListener, holder.getRootView(), position);
        // A tap on the row root takes the same path as onItemClickListener and ends in itemClick
        // with this position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchListener.onClick(v, position);
            }
        });
    }

    @Override
    public int getCount() {
        return itemData1s.size();
    }

    @Override
    public RecyclerListAdapter.RecyclerGeneralHolder newHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ndo_ntype_twoway_recycleview, viewGroup, false);
        return new TwoWayHolder(this.itemHeadView, view);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        itemClick(position);
    }

    private void itemClick(int position) {
        Intent intent = new Intent(this.mContext, StockDetailsFragmentsActivity.class);
        intent.putExtra("StockListIndex", position);
        // The whole row list and the index go to the detail screen; putParcelableArrayListExtra
        // requires TwoWayItemBean to be Parcelable.
        intent.putParcelableArrayListExtra("StockList", itemData1s);
        // With no bean set, market, code and type are sent as empty strings rather than being left
        // out.
        intent.putExtra("NdoMarket", mNdoBean == null ? "" : mNdoBean.getMarket());
        intent.putExtra("NdoCode", mNdoBean == null ? "" : mNdoBean.getCode());
        intent.putExtra("NdoType", mNdoBean == null ? "" : mNdoBean.getType());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }

    public static class TwoWayHolder extends RecyclerListAdapter.RecyclerGeneralHolder {
        private TwoWayItemView twoWayItemView;
        private TextView nameTv, codeTv;
        private TwoWayHeadView itemHeadView;

        public TwoWayHolder(TwoWayHeadView itemHeadView, View rootView) {
            super(rootView);
            this.itemHeadView = itemHeadView;
            // Each holder follows the header's horizontal scroll while its row is on screen, taking
            // up the header's offset as it comes back, and its own scroll view knows the header so
            // that drags on a row reach it.
            final OnScrollChangedListenerImpl scrollListener = new OnScrollChangedListenerImpl(twoWayItemView.getHScrollView());
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    itemHeadView.addOnScrollChangedListener(scrollListener);
                    scrollListener.onScrollChanged(itemHeadView.getHeadScrollX(), 0, 0, 0);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    itemHeadView.removeOnScrollChangedListener(scrollListener);
                }
            });
            this.twoWayItemView.getHScrollView().setHeadView(itemHeadView);
        }

        @Override
        public void initViews() {
            super.initViews();
            this.twoWayItemView = (TwoWayItemView) rootView.findViewById(R.id.item_ndo_ntype_twoway_twiv);
            this.nameTv = (TextView) rootView.findViewById(R.id.item_ndo_ntype_twoway_name_tv);
            this.codeTv = (TextView) rootView.findViewById(R.id.item_ndo_ntype_twoway_code_tv);
        }
    }

    /**
     * Moves one row's horizontal scroll view to the header's x offset; setScrolledX records the
     * target before the smooth scroll runs, and the holder passes 0 for t.
     */
    private static class OnScrollChangedListenerImpl implements TwoWayScrollView.OnScrollChangedListener {
        TwoWayScrollView mScrollViewArg;

        OnScrollChangedListenerImpl(TwoWayScrollView scrollView) {
            this.mScrollViewArg = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            this.mScrollViewArg.setScrolledX(l);
            this.mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Passes row touches to the header and sends row clicks back to the container's itemClick;
     * item touches and long clicks are ignored.
     */
    private static class TwoWayListTouch implements TwoWayListTouchListener {

        private TwoWayHeadView itemHeadView;
        private NtypeTwoWayGenerlContainer container;

        public TwoWayListTouch(TwoWayHeadView itemHeadView, NtypeTwoWayGenerlContainer container) {
            this.itemHeadView = itemHeadView;
            this.container = container;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every touch event on a row is also fed to the header, so dragging a row scrolls the
            // header, and through its listeners every attached row; returning false leaves the
            // event unconsumed.
            this.itemHeadView.onTouchEvent(motionEvent);
            return false;
        }

        @Override
        public void onItemTouch(View view, int position, MotionEvent motionEvent) {

        }

        @Override
        public void onClick(View v, int position) {
            container.itemClick(position);
        }

        @Override
        public void onLongClick(View view, int layoutPosition) {

        }
    }


    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setNdoBean(BasicStockBean ndoBean){
        this.mNdoBean = ndoBean;
    }
}
