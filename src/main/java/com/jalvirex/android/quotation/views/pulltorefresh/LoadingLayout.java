package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header or footer of a PullToRefreshBase: shows the pull state (pull, release, refreshing, no
 * more data) and the time of the last update.
 */
public abstract class LoadingLayout extends FrameLayout {

    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
    }

    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(State state) {
        if (mCurState != state) {
            mCurState = state;
            onStateChanged(state);
        }
    }

    public State getState() {
        return mCurState;
    }

    public void setLastUpdatedLabel(CharSequence label) {
    }

    /**
     * Height that must be pulled to release into refreshing.
     */
    public int getContentSize() {
        return getHeight();
    }

    protected abstract void onStateChanged(State state);
}
