package com.jalvirex.framework.support.pullrefresh.api;

import com.jalvirex.framework.support.pullrefresh.listener.OnRefreshListener;

/**
 * A layout whose content can be pulled down to refresh.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isEnableLoadMore();

    RefreshLayout setEnableNestedScroll(boolean enabled);

    /** Ends the refresh after delayed ms; success chooses the header's finished or failed text. */
    RefreshLayout finishRefresh(int delayed, boolean success);

    boolean isRefreshing();
}
