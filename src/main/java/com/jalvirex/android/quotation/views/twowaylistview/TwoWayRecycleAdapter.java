/*
 * A BaseQuickAdapter for TwoWayItemBean rows that also acts as the header's scroll listener. The
 * constructor registers the adapter with the header once. createBaseViewHolder keeps a weak
 * reference to each new row's horizontal scroll view, and onScrollChanged moves every row still
 * referenced to the header's x. Width and bold settings held here are applied to each row's item
 * view only when its holder is created. The shared TwoWayListTouch hands row touches to the header
 * view and turns clicks into itemClick calls.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 二维表格
 */
public class TwoWayRecycleAdapter extends BaseQuickAdapter<TwoWayItemBean, TwoWayRecycleAdapter.ListMoreViewHolder> implements TwoWayScrollView.OnScrollChangedListener {

    /**
     * Copied into each new item view in createBaseViewHolder. Changing it later affects only
     * holders created afterwards.
     */
    private boolean isAllTextNorBold = false;//指数所有文字都不加粗
    /**
     * Maps a column index to whether that column's text is bold. It is handed to each new item
     * view when its holder is created.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Boolean> textBoldMap = new HashMap<>();//指数内部涨跌文字是否粗体

    private TwoWayHeadView mItemHeadView;
    /**
     * Stays 0 until setItemWidth is called, and is read only when holders are created.
     */
    private float mItemWidth;
    /**
     * Weak references stop dropped rows from being kept reachable through this list.
     * CopyOnWriteArrayList iterates over a snapshot, so onScrollChanged can remove entries while
     * looping.
     */
    private CopyOnWriteArrayList<WeakReference<TwoWayScrollView>> referenceList = new CopyOnWriteArrayList<>();
    /**
     * One instance is shared by every row; it is created in the constructor.
     */
    private TwoWayListTouch twoWayListTouch;//touch事件处理


    /**
     * -------构造方法------
     */
    public TwoWayRecycleAdapter(int layoutResId, @Nullable Context context, TwoWayHeadView itemHeadView) {
        super(layoutResId, context);
        mItemHeadView = itemHeadView;
        // Done once per adapter, so a single header callback fans out to every row through
        // onScrollChanged.
        mItemHeadView.addOnScrollChangedListener(this);
        twoWayListTouch = new TwoWayListTouch(itemHeadView, this);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ListMoreViewHolder helper, TwoWayItemBean item) {
        helper.mName.setText(item.getName());
        helper.mCode.setText(item.getCode());

        showItemViewData(item, helper.twoWayItemView);//数据列表

    }

    /**
     * 数据列表
     */
    private void showItemViewData(TwoWayItemBean item, TwoWayItemView twoWayItemView) {
        if (twoWayItemView != null) {
            // Passes the item's values and int colors, with the column count taken from the header
            // view.
            twoWayItemView.setTextViewsInt(item.getItemDatas(), item.getColorsInt(), mItemHeadView.getDataSize(), false);
        }
    }

    @Override
    public void setOnItemClick(View v, int position) {
        itemClick(position);
    }

    @Override
    public ListMoreViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        final ListMoreViewHolder holder = new ListMoreViewHolder(getItemView(layoutResId, parent));
        holder.twoWayItemView.setItemWidth(mItemWidth);
        holder.twoWayItemView.setIndexTextDPWidth(textDPWidths);
        holder.twoWayItemView.setAllTextNorBold(isAllTextNorBold);
        holder.twoWayItemView.setIndexTextIsBold(textBoldMap);
        // Registered before the header is attached, so the new row is included in the next header
        // scroll.
        referenceList.add(new WeakReference<>(holder.twoWayItemView.getHScrollView()));
        holder.twoWayItemView.getHScrollView().setHeadView(mItemHeadView);

        holder.twoWayItemView.setOnTouchListener(twoWayListTouch, holder.itemView, new InterceptScrollContainer.ItemClickHelper(holder) {
        });

        return holder;
    }

    static final class ListMoreViewHolder extends BaseViewHolder {
        ImageView mIconIv;
        View mLinearLayoutStock;
        TextView mCode;
        TextView mName;
        TwoWayItemView twoWayItemView;


        ListMoreViewHolder(View view) {
            super(view);

            mLinearLayoutStock = view.findViewById(R.id.activity_optional_item_stock_ll);
            twoWayItemView = view.findViewById(R.id.hq_fragment_optional_item_head_view);
            mName = view.findViewById(R.id.hq_fragment_optional_item_name);
            mCode = view.findViewById(R.id.hq_fragment_optional_item_code);
            mIconIv = view.findViewById(R.id.module_three_col_1_item_col_img);
        }
    }

    public void setItemWidth(float mItemWidth) {
        this.mItemWidth = mItemWidth;
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each live row records l and then smooth-scrolls to it. Entries whose row was collected
        // are dropped from the list.
        for (WeakReference<TwoWayScrollView> reference : referenceList) {
            TwoWayScrollView scrollViewar = reference.get();
            if (scrollViewar != null) {
                scrollViewar.setScrolledX(l);
                scrollViewar.smoothScrollTo(l, t);
            } else {
                referenceList.remove(reference);
            }
        }
    }

    /**
     * Maps a column index to a width in dp. Field initializers run before the constructor body, so
     * this map exists before any holder is created.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> textDPWidths = new HashMap<>();

    /**
     * Calling again with the same index replaces the earlier width.
     */
    public void setIndexTextDPWidth(int index, int dpValue) {
        textDPWidths.put(index, dpValue);
    }

    public void setAllTextNorBold(boolean allTextNorBold) {
        isAllTextNorBold = allTextNorBold;
    }

    public void setIndexTextIsBold(int index, boolean isBold) {
        textBoldMap.put(index, isBold);
    }

    /**
     * 内部workder
     */
    private static class TwoWayListTouch implements TwoWayListTouchListener {
        private TwoWayHeadView itemHeadView;
        private TwoWayRecycleAdapter listAdapter;

        TwoWayListTouch(TwoWayHeadView itemHeadView, TwoWayRecycleAdapter listAdapter) {
            this.itemHeadView = itemHeadView;
            this.listAdapter = listAdapter;
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            // Row touch events go to the header view's onTouchEvent. Returning false reports the
            // event as not consumed here.
            itemHeadView.onTouchEvent(event);
            return false;
        }

        @Override
        public void onItemTouch(View view, int position, MotionEvent event) {

        }

        @Override
        public void onClick(View v, int position) {
            // Guards against a missing adapter before forwarding the click position.
            if (listAdapter != null) {
                listAdapter.itemClick(position);
            }
        }

        @Override
        public void onLongClick(View v, int position) {

        }
    }

    private void itemClick(int position) {

    }
}
