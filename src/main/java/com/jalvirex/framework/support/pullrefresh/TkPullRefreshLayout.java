/*
 * Places the header just above the top padding edge and the content below it, then moves both by
 * setting the same translationY, the offset. onInterceptTouchEvent and onTouchEvent turn a
 * downward drag into that offset at half the finger distance. On release past the header height,
 * startRefresh holds the offset at the header height and calls the listener; otherwise animateTo
 * brings it back to zero. finishRefresh later shows the result on the header and animates back,
 * and refreshing is cleared only when that animation ends. When the content is a
 * CoordinatorLayout, its callback can also stop pulling.
 */
package com.jalvirex.framework.support.pullrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.jalvirex.framework.support.pullrefresh.api.RefreshKernel;
import com.jalvirex.framework.support.pullrefresh.api.RefreshLayout;
import com.jalvirex.framework.support.pullrefresh.header.TkPullHeader;
import com.jalvirex.framework.support.pullrefresh.listener.CoordinatorLayoutListener;
import com.jalvirex.framework.support.pullrefresh.listener.OnRefreshListener;
import com.jalvirex.framework.support.pullrefresh.util.DelayedRunnable;
import com.jalvirex.framework.support.pullrefresh.util.DesignUtil;
import com.jalvirex.framework.support.pullrefresh.util.ViscousFluidInterpolator;

/**
 * Pull-to-refresh container: one content child, and a TkPullHeader child (a default one when the
 * layout has none). Pulling the content down while it is scrolled to its top moves it down; let go
 * past the header's height and OnRefreshListener.onRefresh runs until finishRefresh.
 */
public class TkPullRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    /**
     * Fraction of finger travel applied to the offset: a 200 px drag moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private TkPullHeader header;
    private View content;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableNestedScroll = true;
    private boolean coordinatorAllowsRefresh = true;
    /**
     * Set by startRefresh and cleared only at the end of the finish animation, so canPull refuses
     * new drags for the whole refresh.
     */
    private boolean refreshing;
    private boolean dragging;
    /**
     * Y that the current drag is measured from; it is reset when the drag starts, so the slop
     * distance is not added to the offset.
     */
    private float downY;
    /**
     * Current translation of header and content, reapplied after each layout and used as the start
     * value of every animation.
     */
    private float offset;
    private ValueAnimator animator;
    private final int touchSlop;

    public TkPullRefreshLayout(Context context) {
        this(context, null);
    }

    public TkPullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TkPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum downward move before a gesture counts as a pull, so taps and small jitters still
        // reach the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last TkPullHeader child becomes the header and the first other child becomes the
        // content; further children are measured and laid out but never moved by the offset.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TkPullHeader) {
                header = (TkPullHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        // Index 0 puts the default header before the content in child order.
        if (header == null) {
            header = new TkPullHeader(getContext());
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Without content the coordinator check is skipped, and canPull stays false.
        if (content != null) {
            DesignUtil.checkCoordinatorLayout(content, this, new CoordinatorLayoutListener() {
                @Override
                public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
                    // Only the refresh permission is stored, and canPull reads it.
                    coordinatorAllowsRefresh = enableRefresh;
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header) {
                // Unspecified height lets the header take its natural height, which becomes the
                // pull threshold and the resting offset while refreshing.
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        // Unless the parent fixes the height, the layout wraps the tallest non-header child plus
        // vertical padding; the header adds nothing because it sits above the top edge.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header) {
                // The header's bottom is the top padding edge, so an offset equal to its height
                // brings it fully into view.
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        // Keeps both children at the current offset after every layout pass.
        applyOffset(offset);
    }

    private int headerHeight() {
        // Pull threshold and refresh resting position; it is 0 before the header has been
        // measured.
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private boolean canPull() {
        // A pull needs refresh enabled by both the caller and the coordinator, no refresh running,
        // a content child, and content that cannot scroll further up, that is, content already at
        // its top.
        return enableRefresh && coordinatorAllowsRefresh && !refreshing && content != null
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only after the finger moves down by more than the slop while canPull
                // holds; upward moves stay with the content. Example: slop 16, down at 100, move
                // to 120 gives 20 > 16, so a drag starts and is measured from 120.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, so later events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims a down that reaches this layout directly only when a pull could begin.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && canPull()) {
                        dragging = true;
                        downY = ev.getY();
                    }
                    return dragging;
                }
                // The offset follows the finger at DRAG_RATE and never goes negative: 300 px below
                // downY gives 150, and any point above it gives 0.
                float pulled = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                applyOffset(pulled);
                // The header text switches to the release text once the offset reaches the
                // header's own height.
                header.onPulling(pulled >= headerHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A release at or past the header height starts a refresh; otherwise, or when
                    // the header has no height, the content springs back to 0.
                    if (offset >= headerHeight() && headerHeight() > 0) {
                        startRefresh();
                    } else {
                        animateTo(0, null);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void startRefresh() {
        // Set before onRefresh runs, so the listener sees isRefreshing true and canPull blocks new
        // drags.
        refreshing = true;
        header.onRefreshing();
        // Rests the offset at the header height so the header stays fully shown while refreshing.
        animateTo(headerHeight(), null);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void applyOffset(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.setTranslationY(value);
        }
    }

    private void animateTo(float target, AnimatorListenerAdapter end) {
        // Cancelling stops two animators from writing the offset at once; Animator.cancel also
        // fires the old end listener, so an interrupted finish animation still clears refreshing.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        // 250 ms from the current offset to target, eased by ViscousFluidInterpolator.
        animator.setDuration(250);
        animator.setInterpolator(new ViscousFluidInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        // A negative delay is posted as 0.
        postDelayed(new DelayedRunnable(new Runnable() {
            @Override
            public void run() {
                // Does nothing when no refresh is running, so a repeated finishRefresh, or one
                // made before any refresh, has no effect.
                if (!refreshing) {
                    return;
                }
                header.onFinish(success);
                animateTo(0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // refreshing stays true until the header is back at 0, which keeps pulls
                        // blocked during the return.
                        refreshing = false;
                    }
                });
            }
        }, delayed), Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        // The flag is also passed to the View's own nested scrolling setting.
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }
}
