/*
 * A RecyclerView that shares vertical drags with an enclosing PullToRefreshBase and can wrap a
 * RecyclerListAdapter so that header and footer views show around its items. On DOWN it stops the
 * refresh control from intercepting. On MOVE it forwards the event to that control when the list
 * is at its top and the finger has moved down more than 20 px, or at its bottom and has moved less
 * than 10 px. On UP or CANCEL it passes on the end of a forwarded gesture and allows interception
 * again. Wrapping is decided only inside setAdapter, so headers and footers have to be added
 * before it.
 */
package com.jalvirex.android.quotation.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.utils.WrapperUtils;

/**
 * 嵌套在滚动容器中的 RecyclerView，在顶部或底部时把滑动事件转交给下拉刷新控件，
 * 并支持添加头部和底部 View
 */
public class InScrollViewRecyclerView extends RecyclerView {
    /**
     * Header view types run 100000, 100001, and so on, and footer types start at 200000; the
     * wrapped adapter's own types must stay outside these ranges, or onCreateViewHolder returns a
     * header or footer view for them.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; every MOVE measures its drag distance
     * from here.
     */
    float getY = 0;
    /**
     * Set while MOVE events are being forwarded, so that UP or CANCEL knows to forward the end of
     * the gesture as well.
     */
    boolean isPullToRefresh = false;//代表获取到的待处理的touch event
    /**
     * Set only by the constructor that takes it; while it is null nothing is forwarded and the
     * view behaves as a plain RecyclerView.
     */
    private PullToRefreshBase pullToRefreshBase;

    public InScrollViewRecyclerView(Context context) {
        super(context);
    }

    public InScrollViewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollViewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InScrollViewRecyclerView(Context context, PullToRefreshBase pullToRefreshBase) {
        this(context);
        this.pullToRefreshBase = pullToRefreshBase;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getY = event.getY();
                if (pullToRefreshBase != null) {
                    // Keeps the refresh container from taking the gesture, so the list handles it
                    // first.
                    pullToRefreshBase.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();

                // canScrollVertically(-1) is false when the content cannot scroll further up,
                // meaning the list is at its top.
                if (!canScrollVertically(-1)) {//顶部
                    // Example: DOWN at y=100. A MOVE to y=105 (delta 5) goes straight to normal
                    // scrolling; y=125 (delta 25) is forwarded; y=115 matches neither branch.
                    // Forwarded events still reach super.onTouchEvent below.
                    if (y - getY < 10) {
                        return super.onTouchEvent(event);
                    } else if (y - getY > 20) {
                        if (pullToRefreshBase != null) {
                            isPullToRefresh = true;
                            pullToRefreshBase.onTouchEvent(event);
                        }
                    }
                } else if (!canScrollVertically(1)) {//底部
                    // At the bottom, any delta under 10, upward drags included, is forwarded to
                    // the refresh control, and the list also receives the event afterwards.
                    if (y - getY < 10) {
                        if (pullToRefreshBase != null) {
                            isPullToRefresh = true;
                            pullToRefreshBase.onTouchEvent(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullToRefreshBase != null) {
                    // Only a gesture that had moves forwarded gets its end event forwarded, and
                    // the flag is reset so the next gesture starts clear.
                    if (isPullToRefresh) {
                        pullToRefreshBase.setIsHandledTouchEvent(true);
                        pullToRefreshBase.onTouchEvent(event);
                        isPullToRefresh = false;
                    }
                    // Interception is allowed again at the end of every gesture, forwarded or not.
                    pullToRefreshBase.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Wrapping needs at least one header or footer and a RecyclerListAdapter; any other
        // adapter is set unchanged and its headers and footers never appear.
        if (mHeaderViews.size() > 0 || mFootViews.size() > 0) {
            if (adapter instanceof RecyclerListAdapter) {
                // The wrapper is given this view's own two maps, not copies, and reuses the inner
                // adapter's container.
                HeaderAndFooterRecyclerListAdapter realAdapter
                        = new HeaderAndFooterRecyclerListAdapter(((RecyclerListAdapter) adapter).getContainer(), mHeaderViews, mFootViews, (RecyclerListAdapter) adapter);
                super.setAdapter(realAdapter);
                return;
            }
        }
        super.setAdapter(adapter);
    }

    public void addHeaderView(View view) {
        // Key = current count + base, so headers get 100000, 100001... in insertion order. Because
        // SparseArrayCompat keeps keys sorted, keyAt(i) in the wrapper returns the i-th added
        // header.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    /**
     * Presents headers, then the wrapped adapter's items, then footers as one list; positions
     * passed to the wrapped adapter are shifted back by the header count.
     */
    public static class HeaderAndFooterRecyclerListAdapter extends RecyclerListAdapter {
        private SparseArrayCompat<View> mHeaderViews;//头部View集合
        private SparseArrayCompat<View> mFootViews;//底部View集合
        private RecyclerListAdapter recyclerListAdapter;

        public HeaderAndFooterRecyclerListAdapter(RecyclerGeneralContainer container, SparseArrayCompat<View> mHeaderViews,
                                                  SparseArrayCompat<View> mFootViews, RecyclerListAdapter recyclerListAdapter) {
            super(container);
            this.mHeaderViews = mHeaderViews;
            this.mFootViews = mFootViews;
            this.recyclerListAdapter = recyclerListAdapter;
        }

        /**
         * 创建新View，被LayoutManager所调用
         */
        @Override
        public RecyclerGeneralHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Header and footer types are matched by key before delegating, and the holder just
            // wraps the stored View; with no inner adapter any other type yields null.
            if (mHeaderViews != null && mHeaderViews.get(viewType) != null) {
                return new RecyclerGeneralHolder(mHeaderViews.get(viewType));
            } else if (mFootViews != null && mFootViews.get(viewType) != null) {
                return new RecyclerGeneralHolder(mFootViews.get(viewType));
            }
            return recyclerListAdapter == null ? null : recyclerListAdapter.onCreateViewHolder(viewGroup, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderViewPos(position)) {
                // Example with 2 headers, 5 inner items and 1 footer: positions 0–1 give 100000
                // and 100001, positions 2–6 map to inner positions 0–4, and position 7 gives
                // keyAt(7-2-5=0) = 200000.
                return mHeaderViews.keyAt(position);
            } else if (isFooterViewPos(position)) {
                return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
            }
            return recyclerListAdapter == null ? 0 : recyclerListAdapter.getItemViewType(position - getHeadersCount());
        }

        private int getRealItemCount() {
            return recyclerListAdapter == null ? 0 : recyclerListAdapter.getItemCount();
        }

        /**
         * 数据的绑定显示
         *
         * @param holder   通用holder
         * @param position 位置
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerGeneralHolder holder, @SuppressLint("RecyclerView") int position) {
            // Header and footer views are shown as they are; only inner positions are bound, after
            // removing the header offset.
            if (isHeaderViewPos(position)) {
                return;
            } else if (isFooterViewPos(position)) {
                return;
            }
            if (recyclerListAdapter != null) {
                recyclerListAdapter.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @Override
        public int getItemCount() {
            // With no inner adapter, only headers and footers are counted.
            return getHeadersCount() + getFootersCount() + getRealItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (recyclerListAdapter != null) {
                // The callback makes header and footer rows span every column of a
                // GridLayoutManager and leaves other rows to the previous lookup, or to 1 when
                // there is none. It is registered only when an inner adapter exists.
                WrapperUtils.onAttachedToRecyclerView(recyclerListAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
                    @Override
                    public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                        int viewType = getItemViewType(position);
                        if (mHeaderViews.get(viewType) != null) {
                            return layoutManager.getSpanCount();
                        } else if (mFootViews.get(viewType) != null) {
                            return layoutManager.getSpanCount();
                        }
                        if (oldLookup != null) {
                            return oldLookup.getSpanSize(position);
                        }
                        return 1;
                    }
                });
            }
        }

        /**
         * 当View被绑定到Window的时候被调用
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (recyclerListAdapter != null) {
                recyclerListAdapter.onViewAttachedToWindow(holder);
            }
            // After the attach is passed to the inner adapter, header and footer holders are
            // marked full span through WrapperUtils.
            int position = holder.getLayoutPosition();
            if (isHeaderViewPos(position) || isFooterViewPos(position)) {
                WrapperUtils.setFullSpan(holder);
            }
        }

        /**
         * 判断当前position是否在HeaderView的区域内
         *
         * @param position 指定view位置
         */
        private boolean isHeaderViewPos(int position) {
            // With 2 headers, only positions 0 and 1.
            return position < getHeadersCount();
        }

        /**
         * 判断当前position是否在FooterView区域内
         *
         * @param position 指定view位置
         */
        private boolean isFooterViewPos(int position) {
            // Everything past the headers and inner items is footer; with 2 headers and 5 items
            // that is position 7 onward.
            return position >= getHeadersCount() + getRealItemCount();
        }

        private int getHeadersCount() {
            // The map can be null only if the constructor received null; the count then falls back
            // to 0.
            return mHeaderViews == null ? 0 : mHeaderViews.size();
        }

        private int getFootersCount() {
            return mFootViews == null ? 0 : mFootViews.size();
        }


    }
}
