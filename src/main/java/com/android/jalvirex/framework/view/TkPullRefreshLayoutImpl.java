/*
 * Builds a pull-to-refresh container from a layout resource and wires a refresh handler into it.
 * The pulled gesture calls the caller's optional listener. The refresh is then marked finished at
 * once, so any longer work the listener starts runs after the indicator has ended.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.android.jalvirex.framework.R;
import com.jalvirex.framework.support.pullrefresh.TkPullRefreshLayout;
import com.jalvirex.framework.support.pullrefresh.api.RefreshLayout;
import com.jalvirex.framework.support.pullrefresh.listener.OnRefreshListener;

public class TkPullRefreshLayoutImpl {

    public static TkPullRefreshLayout getRefreshLayout(Context context,
                                                       final TkPullRefreshLayoutImpl.IRefreshListener refreshListener) {
        // Inflated with no parent, so the caller must add the returned layout to a container
        // itself.
        final TkPullRefreshLayout refreshLayout = (TkPullRefreshLayout) LayoutInflater.from
                (context).inflate(R.layout.tk_framework_web_pullrefresh_root , null, false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A null listener is allowed; the pull still completes and the refresh is still
                // finished.
                if( refreshListener != null ){
                    refreshListener.onRefresh();
                }
                // Runs right after the listener returns, without waiting for anything it started.
                refreshLayout.finishRefresh(200 , true);
            }
        });
        return refreshLayout;
    }

    public interface IRefreshListener{
        void onRefresh();
    }
}
