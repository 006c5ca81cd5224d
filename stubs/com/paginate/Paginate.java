/*
 * Stand-in for Paginate (com.paginate, not served by any registry): only the members this project calls,
 * written from its callers. It asks for the next page when the list is scrolled to within the threshold
 * of its last item, unless a page is loading or all are loaded.
 */
package com.paginate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class Paginate {
    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int threshold;
    private boolean hasMoreDataToLoad = true;
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            check();
        }
    };

    private Paginate(RecyclerView recyclerView, Callbacks callbacks, int threshold) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.threshold = threshold;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    /** Whether a loading row would be shown at the end of the list. */
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        this.hasMoreDataToLoad = hasMoreDataToLoad;
    }

    /** Stops watching the RecyclerView's scrolling. */
    public void unbind() {
        recyclerView.removeOnScrollListener(onScrollListener);
    }

    public boolean hasMoreDataToLoad() {
        return hasMoreDataToLoad;
    }

    void check() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || callbacks.isLoading() || callbacks.hasLoadedAllItems()) {
            return;
        }
        int total = manager.getItemCount();
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (total > 0 && last >= total - 1 - threshold) {
            callbacks.onLoadMore();
        }
    }

    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    public static final class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int threshold = 5;

        private Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Paginate build() {
            return new Paginate(recyclerView, callbacks, threshold);
        }
    }
}
