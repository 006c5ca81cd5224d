/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not on Maven Central): the state of a refresh layout.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false), PullDownToRefresh(false), PullUpToLoad(false), ReleaseToRefresh(false), ReleaseToLoad(false),
    Refreshing(false), Loading(false), RefreshFinish(true), LoadFinish(true);

    /** True while a refresh or load is closing. */
    public final boolean isFinishing;

    RefreshState(boolean isFinishing) {
        this.isFinishing = isFinishing;
    }
}
