/*
 * Turns vertical drags over a header, content and footer stack into pull-to-refresh and
 * pull-to-load gestures by scrolling the whole layout. Negative top and bottom padding, equal to
 * the header and footer heights, hides both until getScrollY goes below zero (header showing) or
 * above zero (footer showing). onInterceptTouchEvent decides whether a drag belongs to this
 * layout. onTouchEvent then moves the scroll through pullHeaderLayout or pullFooterLayout, which
 * set the loading layouts' states. On release, startRefreshing or startLoading calls the listener,
 * and the reset methods animate the scroll back. The sign of getScrollY and the two layouts'
 * states are the shared state linking these steps.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout of header, refreshable view T and footer. Pulling down while the view is at its
 * start shows the header; released past the header's height it refreshes and tells the
 * OnRefreshListener (onPullDownToRefresh). Pulling up at the end does the same with the footer
 * (onPullUpToRefresh). The caller ends a refresh with onPullDownRefreshComplete /
 * onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Finger travel is divided by this before it scrolls the layout: a 25 px drag moves the header
     * or footer 10 px.
     */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in milliseconds of each smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 150;

    protected T refreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Measured header height, used both as the negative top padding and as the scroll
     * (-mHeaderHeight) that keeps the header fully shown while refreshing.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * When false, a pull up is not allowed and the footer shows NO_MORE_DATA.
     */
    private boolean mHasMoreData = true;
    private boolean mInterceptEventEnable = true;
    /**
     * Set from outside for forwarded gestures, so that UP or CANCEL runs the release logic even
     * when this layout never claimed the drag; cleared on that release.
     */
    private boolean mIsHandledTouchEvent = false;
    private int mTouchSlop;
    /**
     * -1 means no touch is being tracked; onTouchEvent then takes the first MOVE's Y as the start,
     * so that first delta is zero.
     */
    private float mLastMotionY = -1;
    /**
     * True once this layout has claimed the current drag; until UP or CANCEL,
     * onInterceptTouchEvent keeps returning true.
     */
    private boolean mPulling;
    private OnRefreshListener<T> mRefreshListener;
    private PullToRefreshOnClick mPullToRefreshOnClick;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        // Header, content and footer are added in that order, so in a vertical layout the header
        // sits above and the footer below the content.
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content all the space left after the header and footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Heights are known only after layout, so they are re-read after every layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this::refreshLoadingViewsSize);
    }

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** whether the view is at its start, so a pull down may begin */
    protected abstract boolean isReadyForPullStart();

    /** whether the view is at its end, so a pull up may begin */
    protected abstract boolean isReadyForPullEnd();

    /** hides header and footer by negative padding */
    private void refreshLoadingViewsSize() {
        int headerHeight = mHeaderLayout != null ? mHeaderLayout.getHeight() : 0;
        int footerHeight = mFooterLayout != null ? mFooterLayout.getHeight() : 0;
        // Padding changes only when a height changed. With a 60 px header, the top padding becomes
        // -60, hiding the header until scrollY reaches -60.
        if (headerHeight != mHeaderHeight || footerHeight != mFooterHeight) {
            mHeaderHeight = headerHeight;
            mFooterHeight = footerHeight;
            setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
        }
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        // Pull-down needs a header layout as well as the flag.
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        if (mFooterLayout != null) {
            // LoadingLayout.setState only notifies its subclass when the state actually changes.
            mFooterLayout.setState(hasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
        }
    }

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullToRefreshOnClick(PullToRefreshOnClick onClick) {
        mPullToRefreshOnClick = onClick;
    }

    public PullToRefreshOnClick getPullToRefreshOnClick() {
        return mPullToRefreshOnClick;
    }

    /**
     * Lets the next forwarded touch events be handled here even though they were not intercepted.
     */
    public void setIsHandledTouchEvent(boolean handled) {
        mIsHandledTouchEvent = handled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setLastUpdatedLabel(label);
        }
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout != null && mHeaderLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterLayout != null && mFooterLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    public void onPullDownRefreshComplete() {
        // Does nothing unless the header is REFRESHING, so a second call is harmless. The state is
        // reset first, so resetHeaderLayout sees no refresh and scrolls back to 0.
        if (isPullRefreshing()) {
            mHeaderLayout.setState(LoadingLayout.State.RESET);
            resetHeaderLayout();
        }
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            // If setHasMoreData(false) was called before this, the footer keeps showing
            // NO_MORE_DATA.
            mFooterLayout.setState(mHasMoreData ? LoadingLayout.State.RESET : LoadingLayout.State.NO_MORE_DATA);
            resetFooterLayout();
        }
    }

    /**
     * Starts a pull-down refresh from code, after the delay.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // mHeaderHeight is read when the delayed task runs, not when doPullRefreshing is
                // called, so a delay lets the header be measured first. Scrolling to
                // -mHeaderHeight shows the whole header.
                int newScrollValue = -mHeaderHeight;
                startRefreshing();
                if (smoothScroll) {
                    smoothScrollTo(newScrollValue);
                } else {
                    scrollTo(0, newScrollValue);
                }
            }
        }, delayMillis);
    }

    /**
     * Requires a header layout: mHeaderLayout is used without a null check, because
     * isPullRefreshing returns false when it is null.
     */
    protected void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        mHeaderLayout.setState(LoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * Requires a footer layout, for the same reason as startRefreshing.
     */
    protected void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mFooterLayout.setState(LoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * Moves linearly from the current scroll to the target over SCROLL_DURATION, with a step about
     * every 16 ms. Example: from -60 to 0, after 75 ms t is 0.5, giving -30. A new call does not
     * cancel one already running.
     */
    private void smoothScrollTo(int newScrollValue) {
        final int from = getScrollY();
        final int to = newScrollValue;
        final long start = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) SCROLL_DURATION);
                scrollTo(0, (int) (from + (to - from) * t));
                if (t < 1f) {
                    postDelayed(this, 16);
                }
            }
        });
    }

    protected void resetHeaderLayout() {
        // While still refreshing and pulled at least the header height, it settles with the header
        // fully shown (scrollY -90 with a 60 px header ends at -60). Otherwise it hides the
        // header.
        if (Math.abs(getScrollY()) >= mHeaderHeight && isPullRefreshing()) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected void resetFooterLayout() {
        // Mirror of resetHeaderLayout for the footer, which shows at positive scroll values.
        if (Math.abs(getScrollY()) >= mFooterHeight && isPullLoading()) {
            smoothScrollTo(mFooterHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // Pushing back up must not cross from header territory into footer territory. Example:
        // scrollY -5, delta -8 gives -5 + 8 = 3 ≥ 0, so the scroll stops at 0.
        if (delta < 0 && (oldScrollY - delta) >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A positive delta (finger moving down) makes the scroll more negative. The cast
        // truncates, so a delta of 3.6 scrolls by 3.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // Past the content size the header asks for release. With a 60 px header, scrollY 70
            // gives RELEASE_TO_REFRESH. The state is left alone while a refresh is running.
            mHeaderLayout.setState(scrollY > mHeaderLayout.getContentSize()
                    ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // Mirror of the header clamp. Example: scrollY 4, delta 10 gives 4 - 10 = -6 ≤ 0, so the
        // scroll stops at 0.
        if (delta > 0 && (oldScrollY - delta) <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        // Also requires mHasMoreData, so a NO_MORE_DATA footer keeps that state while it is
        // dragged.
        if (isPullLoadEnabled() && !isPullLoading() && mHasMoreData) {
            mFooterLayout.setState(scrollY > mFooterLayout.getContentSize()
                    ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private boolean isPullRefreshAllowed() {
        return isPullRefreshEnabled() && isReadyForPullStart();
    }

    private boolean isPullLoadAllowed() {
        return isPullLoadEnabled() && mHasMoreData && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pull directions off, every event goes to the children.
        if (!mInterceptEventEnable || (!isPullLoadEnabled() && !isPullRefreshEnabled())) {
            return false;
        }
        int action = event.getAction();
        // UP and CANCEL end the claim and are not taken, so the child still sees the gesture end.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mPulling = false;
            return false;
        }
        // Once claimed, every later event of the gesture goes straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mPulling) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // The start point moves only once the drag passes the touch slop, so small moves
                // add up. During a refresh or load, every move is re-checked.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    // a header or footer already showing keeps the pull; otherwise the direction picks it
                    mPulling = getScrollY() != 0
                            || (deltaY > 0.5f && isPullRefreshAllowed())
                            || (deltaY < -0.5f && isPullLoadAllowed());
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // -1 is left by the last UP or CANCEL. A gesture whose DOWN reached neither
                // handler starts at its first MOVE, with delta zero.
                if (mLastMotionY < 0) {
                    mLastMotionY = ev.getY();
                }
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                // Header first: it applies while the header already shows, or at rest with the
                // finger moving down. Example: scrollY 0 and deltaY +12 gives
                // pullHeaderLayout(4.8).
                if (isPullRefreshAllowed() && (getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0))) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (isPullLoadAllowed() && (getScrollY() > 0 || (getScrollY() == 0 && deltaY < 0))) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither direction fits, so the claim is dropped and the event is reported
                    // unhandled.
                    mPulling = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The release logic runs only if this layout was pulling, was told to handle the
                // gesture, or still shows a header or footer.
                if (mPulling || mIsHandledTouchEvent || getScrollY() != 0) {
                    mPulling = false;
                    mIsHandledTouchEvent = false;
                    if (getScrollY() < 0) {
                        // Only RELEASE_TO_REFRESH starts a refresh. The following reset then sees
                        // REFRESHING and, since that state needed scrollY beyond the content size,
                        // settles at -mHeaderHeight.
                        if (isPullRefreshEnabled() && mHeaderLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (getScrollY() > 0) {
                        if (isPullLoadEnabled() && mFooterLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                // Marks that no touch is being tracked for the next gesture.
                mLastMotionY = -1;
                break;
            default:
                break;
        }
        return handled;
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A tap (a touch with hardly any move) on the refreshable view.
     */
    public interface PullToRefreshOnClick {
        void onTouchClick(View view);
    }
}
