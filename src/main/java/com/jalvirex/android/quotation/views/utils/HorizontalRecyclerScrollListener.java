/*
 * Scroll listener that removes itself from a RecyclerView as soon as that view's scroll state
 * returns to idle, so each attachment lasts for a single scroll.
 */
package com.jalvirex.android.quotation.views.utils;

import android.support.v7.widget.RecyclerView;

public class HorizontalRecyclerScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            recyclerView.removeOnScrollListener(this);
        }
    }
}
