package com.jalvirex.framework.support.pullrefresh.listener;

import android.support.annotation.NonNull;

import com.jalvirex.framework.support.pullrefresh.api.RefreshLayout;

/**
 * Told when the user has pulled far enough and let go.
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
