/*
 * Turns a RecyclerView into a pager. A PagerSnapHelper settles scrolling on one item, and each
 * time scrolling stops the snapped item's adapter position is compared with the last one recorded,
 * with listeners told only when it differs.
 */
package com.velbedex.witinvest.commonres.view.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that snaps to one page at a time and reports page changes (old position, new
 * position) to its listeners.
 */
public class RecyclerViewPager extends RecyclerView {
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private boolean singlePageFling;
    /**
     * Starts at NO_POSITION, so the first settle reports it as the old position: a first swipe
     * that lands on item 1 calls OnPageChanged(-1, 1).
     */
    private int position = NO_POSITION;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, so the snap helper is attached once per instance.
        snapHelper.attachToRecyclerView(this);
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    public boolean isSinglePageFling() {
        return singlePageFling;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View snap = snapHelper.findSnapView(getLayoutManager());
            // A missing snap view, or one with no adapter position, both give NO_POSITION, and
            // such settles are ignored.
            int now = snap == null ? NO_POSITION : getChildAdapterPosition(snap);
            // Settling back on the item already recorded reports nothing.
            if (now != NO_POSITION && now != position) {
                int old = position;
                // The stored position is updated before the listeners run; they are called in the
                // order added, and one added twice is called twice.
                position = now;
                for (OnPageChangedListener listener : listeners) {
                    listener.OnPageChanged(old, now);
                }
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
