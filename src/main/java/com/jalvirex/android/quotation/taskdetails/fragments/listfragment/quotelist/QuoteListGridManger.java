/*
 * A GridLayoutManager that sizes each cell by asking the adapter for the view type at its
 * position. Headers and list rows fill a whole row, while grid and function cells share rows. With
 * no adapter set, every item spans the full row.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class QuoteListGridManger extends GridLayoutManager {

    /**
     * Nullable. setAdapter only swaps which adapter is consulted and does not trigger a relayout.
     */
    private QuoteListAdapter adapter;

    public QuoteListGridManger(@Nullable QuoteListAdapter adapter, Context context, int spanCount) {
        super(context, spanCount);
        this.adapter = adapter;
        setSpanSizeLookup();
    }

    public QuoteListGridManger(@Nullable QuoteListAdapter adapter, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.adapter = adapter;
        setSpanSizeLookup();
    }

    public QuoteListGridManger(@Nullable QuoteListAdapter adapter, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.adapter = adapter;
        setSpanSizeLookup();
    }

    public void setAdapter(QuoteListAdapter adapter) {
        this.adapter = adapter;
    }

    private void setSpanSizeLookup() {
        this.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanIndex(int position, int spanCount) {
                return super.getSpanIndex(position, spanCount);
            }

            @Override
            public int getSpanGroupIndex(int adapterPosition, int spanCount) {
                return super.getSpanGroupIndex(adapterPosition, spanCount);
            }

            // Example with spanCount 12: a grid item takes 4 spans (three per row) and a function
            // item takes 6 (two per row). GridLayoutManager rejects a span size above spanCount,
            // so function items need a spanCount of at least 6. HEAD_RG2 and all other types fall
            // through to a full row.
            @Override
            public int getSpanSize(int position) {
                if (adapter == null) {
                    return getSpanCount();
                }
                if ((adapter.getItemViewType(position) == QuoteListAdapter.STICKINESS_DATA_TYPE_HEAD_DEF
                        || adapter.getItemViewType(position) == QuoteListAdapter.STICKINESS_DATA_TYPE_HEAD_RG
                        || adapter.getItemViewType(position) == QuoteListAdapter.STICKINESS_DATA_TYPE_LIST)) {
                    return getSpanCount();//占满一行
                }
                if (adapter.getItemViewType(position) == QuoteListAdapter.STICKINESS_DATA_TYPE_GRID) {
                    return 4;
                }
                if (adapter.getItemViewType(position) == QuoteListAdapter.STICKINESS_DATA_TYPE_FUNCTION_GRID) {
                    return 6;
                }
                return getSpanCount() ;//占满一行
            }
        });
    }

    /**
     * Turns off auto-measure, so RecyclerView sizes itself from its own measure specs instead of
     * by laying out its children first.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /**
     * Asks for 30 px of extra layout space so that items just past the viewport are laid out
     * before scrolling reaches them.
     */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 30;
    }
}
