/*
 * Fires a load-more callback when a RecyclerView is scrolled down near its end. triggerLoadMore
 * sets loading to true, and no further trigger happens until the caller calls setLoading(false).
 * setLoadMoreCompeleted(true) stops triggers altogether.
 */
package com.jalvirex.zhyt.android.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalvirex.zhyt.android.retrofit.NetUtil;

public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrollingDown = false;

    private boolean loadMoreCompleted = false;
    private boolean loading = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    private OnGetMoreDataListener moreDataListener;


    public void setOnGetMoreDataListener(OnGetMoreDataListener listener){
        moreDataListener = listener;
    }

    public void setLoadMoreCompeleted(boolean isCompeleted){
        this.loadMoreCompleted = isCompeleted;
    }

    public boolean isLoadMoreCompeleted(){
        return this.loadMoreCompleted;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Positive dy means the content moved toward later items.
        scrollingDown = dy > 0;

        // Assumes a LinearLayoutManager; any other manager makes this cast throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int TotalItemCount = layoutManager.getItemCount();



        // With network, loading starts two items early. With 20 items, position 18 triggers;
        // without network the else branch waits for position 19.
        if (NetUtil.isNetworkAvailable() &&lastItemPosition >= TotalItemCount - 2
                && scrollingDown && !loadMoreCompleted && !loading) {
            triggerLoadMore();
        } else if (lastItemPosition >= TotalItemCount - 1 && scrollingDown && !loadMoreCompleted && !loading) {
            triggerLoadMore();

        }
    }

    private void triggerLoadMore(){
        // Set before the callback so further onScrolled calls during the load do not fire again.
        loading = true;
        if (moreDataListener != null) {
            moreDataListener.onGetMoreData();
        }
    }

    public interface OnGetMoreDataListener {
        void onGetMoreData();
    }
}
