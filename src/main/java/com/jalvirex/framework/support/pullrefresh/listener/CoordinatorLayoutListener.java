package com.jalvirex.framework.support.pullrefresh.listener;

/**
 * Told, when the content is a CoordinatorLayout, whether its app bar now allows a refresh (fully
 * expanded) and a load-more (fully collapsed).
 */
public interface CoordinatorLayoutListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
