/*
 * Shows quote rows in a RecyclerView where each row has a horizontally scrollable part kept in
 * step with one shared header view. The adapter registers itself as the header's scroll listener,
 * and each view holder it creates adds a weak reference to its row's horizontal scroll view; every
 * header scroll is then replayed to all live rows, and references whose view was collected are
 * dropped. Row touches go to the header through TwoWayListTouch, so dragging any row moves the
 * header and, through it, every row. A row click opens the stock detail screen with the whole list
 * and the clicked index.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.twowaylistview.InterceptScrollContainer;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayItemView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchListener;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class HsMainFundsQuickAdapter extends BaseQuickAdapter<TwoWayItemBean, HsMainFundsQuickAdapter.ViewHolder> implements  TwoWayScrollView.OnScrollChangedListener {

    private TwoWayHeadView mItemHeadView;
    private float mItemWidth;
    /**
     * Weak references let row views be garbage collected without unregistering; the copy-on-write
     * list lets onScrollChanged remove dead entries while iterating without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<WeakReference<TwoWayScrollView>> referenceList = new CopyOnWriteArrayList<>();
    private TwoWayListTouch twoWayListTouch;

    public HsMainFundsQuickAdapter(int layoutResId, @Nullable Context context, TwoWayHeadView headView) {
        super(layoutResId, context);
        this.mItemHeadView = headView;

        // headView must be non-null here, or construction fails on this call.
        mItemHeadView.addOnScrollChangedListener(this);
        this.twoWayListTouch = new TwoWayListTouch(mItemHeadView,this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder helper, TwoWayItemBean item) {
        helper.mName.setText(item.getName());

        // For type 71 the code label is the market string joined directly to the code with no
        // separator; every other type shows the code alone.
        if (item.getType() == 71) {
            helper.mCode.setText(item.getMarket() + item.getCode());
        } else {
            helper.mCode.setText(item.getCode());
        }

        showItemViewData(item, helper.twoWayItemView);
    }
    private void showItemViewData(TwoWayItemBean item, TwoWayItemView itemView) {
        if (itemView != null) {
            // Type 71 rows turn bold off for the cell at index 2; the cell count comes from the
            // header so that row and header show the same number of columns.
            if(item.getType() == 71) {
                itemView.setIndexTextIsBold(2, false);
            }
            itemView.setTextViewsInt(item.getItemDatas(), item.getColorsInt(), mItemHeadView.getDataSize(), true);
        }
    }
    @Override
    public void setOnItemClick(View view, int position) {
        itemClick(position);
    }

    private void itemClick(int position) {
        // Drops positions outside the data, such as -1 or a stale index after the list shrank;
        // with an empty list size() - 1 is -1, so every position returns here.
        if (position < 0 || position > mData.size() - 1) {
            return;
        }

        Intent intent = new Intent(mContext, StockDetailsFragmentsActivity.class);
        intent.putExtra("StockListIndex", position);
        // The cast needs mData to be an ArrayList at runtime, otherwise this throws
        // ClassCastException; the detail screen gets the full list plus the index rather than a
        // single item.
        intent.putParcelableArrayListExtra("StockList", (ArrayList) mData);
        // Required when mContext is not an Activity, since starting an activity from a
        // non-Activity context without NEW_TASK throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public ViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        ViewHolder helper = new ViewHolder(getItemView(layoutResId, parent));
        // The width is read when the holder is created, so setItemWidth must be called before the
        // list creates holders; holders made earlier keep the old width.
        helper.twoWayItemView.setItemWidth(mItemWidth);
        // Every created holder is added and stays in the list until its scroll view is garbage
        // collected.
        referenceList.add(new WeakReference<>(helper.twoWayItemView.getHScrollView()));
        helper.twoWayItemView.getHScrollView().setHeadView(mItemHeadView);
        helper.twoWayItemView.setOnTouchListener(twoWayListTouch, helper.itemView,new InterceptScrollContainer.ItemClickHelper(helper){

        });

        return helper;
    }

    public void setItemWidth(float mItemWidth) {
        this.mItemWidth = mItemWidth;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Example: the header scrolls to x = 240, so each live row gets setScrolledX(240) and then
        // smooth-scrolls to (240, y).
        for (WeakReference<TwoWayScrollView> reference : referenceList) {
            TwoWayScrollView scrollView = reference.get();
            if (scrollView != null) {
                scrollView.setScrolledX(x);
                scrollView.smoothScrollTo(x, y);
            } else {
                referenceList.remove(reference);
            }
        }
    }

    static final class ViewHolder extends BaseViewHolder  {

        View mLinearLayoutStock;
        ImageView mIconIv;
        TextView mName;
        TextView mCode;
        TwoWayItemView twoWayItemView;

        ViewHolder(View itemView) {
            super(itemView);
            mLinearLayoutStock = itemView.findViewById(R.id.activity_optional_item_stock_ll);
            twoWayItemView = (TwoWayItemView) itemView.findViewById(R.id.hq_fragment_optional_item_head_view);
            mName = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_name);
            mCode = (TextView) itemView.findViewById(R.id.hq_fragment_optional_item_code);
            mIconIv = (ImageView) itemView.findViewById(R.id.module_three_col_1_item_col_img);
        }
    }

    /**
     * Static so it holds no implicit outer reference; the adapter is passed in explicitly for
     * click handling.
     */
    private static class TwoWayListTouch implements TwoWayListTouchListener{
        private TwoWayHeadView itemHeadView;
        private HsMainFundsQuickAdapter listAdapter;
        TwoWayListTouch(TwoWayHeadView itemHeadView,HsMainFundsQuickAdapter listAdapter){
            this.itemHeadView = itemHeadView;
            this.listAdapter = listAdapter;
        }
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every row touch is fed to the header so a drag on any row scrolls the header, which
            // then calls onScrollChanged on all rows; returning false leaves the event unconsumed.
            this.itemHeadView.onTouchEvent(event);
            return false;
        }

        @Override
        public void onClick(View v, int pos) {
            if (this.listAdapter!=null) {
                this.listAdapter.itemClick(pos);
            }
        }

        @Override
        public void onLongClick(View v, int pos) {

        }

        @Override
        public void onItemTouch(View v, int pos, MotionEvent event) {

        }
    }

}
