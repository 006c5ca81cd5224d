/*
 * When the refresh content is a CoordinatorLayout, turns off the refresh layout's own nested
 * scrolling and subscribes to every AppBarLayout child's offset, telling the listener whether the
 * bar is fully expanded and whether load-more should engage at full collapse.
 */
package com.jalvirex.framework.support.pullrefresh.util;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.framework.support.pullrefresh.api.RefreshKernel;
import com.jalvirex.framework.support.pullrefresh.api.RefreshLayout;
import com.jalvirex.framework.support.pullrefresh.listener.CoordinatorLayoutListener;

/**
 * DesignUtil 工具
 */

public class DesignUtil {

    public static void checkCoordinatorLayout(View content,  final RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        try {
            if (content instanceof CoordinatorLayout) {
                // Any throwable, such as a failed cast, is swallowed; if it comes after this line,
                // nested scroll stays disabled.
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                attachOffsetListeners((ViewGroup) content, kernel.getRefreshLayout(), listener);
            }
        } catch (Throwable e) {
        }
    }

    private static void attachOffsetListeners(final ViewGroup coordinatorLayout, final RefreshLayout refreshLayout,final CoordinatorLayoutListener listener ) {
        for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {

            final View view = coordinatorLayout.getChildAt(i);
            if (view instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) view;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        boolean enable = i >= 0;
                        // The offset runs from 0 when expanded down to minus the scroll range;
                        // with a range of 300, offset -300 gives 0 <= 0 so loading is true, while
                        // -200 gives 100 and false.
                        boolean loading = refreshLayout.isEnableLoadMore() && (appBarLayout.getTotalScrollRange() + i) <= 0;
                        listener.onCoordinatorUpdate(enable, loading);
                    }
                });
            }

        }
    }

}
