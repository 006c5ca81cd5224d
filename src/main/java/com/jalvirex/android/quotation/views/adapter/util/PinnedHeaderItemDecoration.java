/*
 * Draws a copy of the current section's header row over the top of a RecyclerView and turns
 * touches on that copy into header click callbacks. Each draw finds the nearest header at or above
 * the first visible row. When that header changes or the cache was dropped, it builds and binds a
 * detached copy through the adapter. It then shifts the copy upward as the next header reaches it.
 * An adapter data observer drops the cached copy on any change. attach runs from drawing and
 * installs the touch listener, so header clicks work only after the first draw.
 */
package com.jalvirex.android.quotation.views.adapter.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.quotation.views.adapter.callback.OnHeaderClickListener;

/**
 * Keeps the header row of the current section pinned on top of a RecyclerView: the rows whose
 * view type is the header type are headers; the last one above the top is drawn again at the
 * top (pushed up by the next header). Clicks on the pinned header (or on its click ids) go to
 * the OnHeaderClickListener.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    protected final int headerType;
    protected final boolean enableDivider;
    protected final boolean disableHeaderClick;
    protected final int[] clickIds;
    protected OnHeaderClickListener headerClickListener;

    private RecyclerView recyclerView;
    private View pinnedView;
    /**
     * Adapter position of the header now shown, or -1 when none; it is reset together with
     * pinnedView.
     */
    private int pinnedPosition = -1;
    /**
     * Vertical offset of the pinned copy: 0, or negative while the next header pushes it up.
     * Drawing and hit tests both use it.
     */
    private int pinnedTop;
    private GestureDetector gestureDetector;
    private final Paint dividerPaint = new Paint();
    private RecyclerView.Adapter observedAdapter;
    /**
     * Any data change only drops the cached copy, so the next onDrawOver rebinds the header with
     * the new data.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedView = null;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            pinnedView = null;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            pinnedView = null;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            pinnedView = null;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            pinnedView = null;
        }
    };

    protected PinnedHeaderItemDecoration(Builder builder) {
        this.headerType = builder.headerType;
        this.enableDivider = builder.enableDivider;
        this.disableHeaderClick = builder.disableHeaderClick;
        this.clickIds = builder.clickIds;
        this.headerClickListener = builder.headerClickListener;
        dividerPaint.setColor(0x1f000000);
    }

    public int getPinnedPosition() {
        return pinnedPosition;
    }

    public View getPinnedView() {
        return pinnedView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (enableDivider) {
            // With the divider on, every row gets a 1 px gap below it, and the pinned copy draws
            // its own 1 px line at its bottom.
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The observer follows the adapter: it is unregistered from an old adapter and registered
        // on a new one. The copy bound by the old adapter is dropped.
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            if (adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);
            }
            observedAdapter = adapter;
            pinnedView = null;
        }
        if (adapter == null || parent.getChildCount() == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // The search walks back from the first visible row to the nearest row of the header type.
        // If that child has no position (NO_POSITION is -1) or no header lies above it, nothing is
        // pinned.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = -1;
        for (int i = firstPosition; i >= 0; i--) {
            if (adapter.getItemViewType(i) == headerType) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (headerPosition != pinnedPosition || pinnedView == null) {
            // A new holder goes through the adapter's own create and bind, so the copy is a
            // detached view, separate from the holders the RecyclerView shows.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, headerType);
            adapter.bindViewHolder(holder, headerPosition);
            pinnedView = holder.itemView;
            ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            // A positive layout height is used exactly; MATCH_PARENT, WRAP_CONTENT or missing
            // params measure at natural height. The width is the RecyclerView's inner width.
            int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = headerPosition;
        }
        // the next header pushes the pinned one up
        pinnedTop = 0;
        int headerHeight = pinnedView.getHeight();
        // Only the first header below the top row matters. If its top falls inside the pinned
        // height, the copy moves up by the overlap; for example, height 48 and a next header top
        // of 30 give pinnedTop -18.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos >= 0 && adapter.getItemViewType(pos) == headerType) {
                if (child.getTop() < headerHeight) {
                    pinnedTop = child.getTop() - headerHeight;
                }
                break;
            }
        }
        int save = c.save();
        // The copy is drawn in its own coordinates, shifted by the padding and the push-up offset;
        // isInPinnedHeader uses the same offsets for touches.
        c.translate(parent.getPaddingLeft(), pinnedTop + parent.getPaddingTop());
        pinnedView.draw(c);
        if (enableDivider) {
            // The divider is the header's last pixel row.
            c.drawRect(0, headerHeight - 1, pinnedView.getWidth(), headerHeight, dividerPaint);
        }
        c.restoreToCount(save);
    }

    private void attach(RecyclerView parent) {
        // Runs on every draw but acts only for a new RecyclerView, so the touch listener is added
        // once per parent.
        if (recyclerView == parent) {
            return;
        }
        recyclerView = parent;
        parent.addOnItemTouchListener(this);
        // Tap, double tap and long press map to kinds 0, 1 and 2 for dispatchHeaderClick. A single
        // tap is reported only after the double-tap wait ends.
        gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return dispatchHeaderClick(e, 0);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return dispatchHeaderClick(e, 1);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatchHeaderClick(e, 2);
            }
        });
    }

    private boolean isInPinnedHeader(MotionEvent e) {
        // Hit test in RecyclerView coordinates against the rectangle where the copy was last
        // drawn; it is false while nothing is pinned.
        return pinnedView != null && pinnedPosition >= 0
                && e.getX() >= recyclerView.getPaddingLeft() && e.getX() <= recyclerView.getPaddingLeft() + pinnedView.getWidth()
                && e.getY() >= pinnedTop + recyclerView.getPaddingTop() && e.getY() <= pinnedTop + recyclerView.getPaddingTop() + pinnedView.getHeight();
    }

    /**
     * kind 0 click, 1 double click, 2 long click. The click goes to the first of the click ids
     * under the touch point, else to the header itself (id View.NO_ID).
     */
    private boolean dispatchHeaderClick(MotionEvent e, int kind) {
        if (disableHeaderClick || headerClickListener == null || !isInPinnedHeader(e)) {
            return false;
        }
        int id = View.NO_ID;
        View target = pinnedView;
        if (clickIds != null) {
            for (int clickId : clickIds) {
                View v = pinnedView.findViewById(clickId);
                // The touch point is converted to pinned-view coordinates. Only visible click
                // views match, tried in the order of clickIds.
                if (v != null && v.getVisibility() == View.VISIBLE && contains(v, e.getX() - recyclerView.getPaddingLeft(), e.getY() - pinnedTop - recyclerView.getPaddingTop())) {
                    id = clickId;
                    target = v;
                    break;
                }
            }
        }
        // When the adapter is a BaseQuickAdapter, its header layouts are subtracted so the
        // listener gets a data position. For example, pinned position 5 with one header layout
        // reports 4.
        int position = pinnedPosition;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter) {
            position -= ((com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter) adapter).getHeaderLayoutCount();
        }
        if (kind == 0) {
            headerClickListener.onHeaderClick(target, id, position);
        } else if (kind == 1) {
            headerClickListener.onHeaderDoubleClick(target, id, position);
        } else {
            headerClickListener.onHeaderLongClick(target, id, position);
        }
        return true;
    }

    private boolean contains(View v, float x, float y) {
        int left = 0;
        int top = 0;
        View cur = v;
        // Adds the left and top of the view and of each parent up to pinnedView, which gives its
        // offset inside the copy.
        while (cur != null && cur != pinnedView) {
            left += cur.getLeft();
            top += cur.getTop();
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        return x >= left && x <= left + v.getWidth() && y >= top && y <= top + v.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only touches inside the pinned copy are fed to the gesture detector.
        if (gestureDetector == null || disableHeaderClick || !isInPinnedHeader(e)) {
            return false;
        }
        gestureDetector.onTouchEvent(e);
        // Interception is claimed only on the release, so presses and moves still reach the rows
        // beneath. A release inside the header is taken from them.
        return e.getAction() == MotionEvent.ACTION_UP;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public static class Builder {
        protected final int headerType;
        protected boolean enableDivider;
        protected boolean disableHeaderClick;
        protected int[] clickIds;
        protected OnHeaderClickListener headerClickListener;

        /**
         * Only the header view type is required. The divider and click disabling default to off,
         * and the click ids and listener default to null.
         */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
