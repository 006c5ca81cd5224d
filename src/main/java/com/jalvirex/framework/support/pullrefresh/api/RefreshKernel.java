package com.jalvirex.framework.support.pullrefresh.api;

/**
 * What a RefreshLayout hands to its helpers.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
