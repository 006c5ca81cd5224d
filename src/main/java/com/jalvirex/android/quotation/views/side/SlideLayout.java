/*
 * A two-child drawer container: child 0 fills the view and child 1 is laid out just outside one
 * edge, chosen by the slideDirection attribute. Opening means scrolling this view's own contents
 * (scrollX or scrollY) by the slide view's size, so the slide view moves into sight.
 * dispatchTouchEvent tracks a drag, moves the scroll offset clamped to that range, and on release
 * snaps to open or closed. smoothOpenSlide and smoothCloseSlide start the same Scroller animation,
 * which computeScroll then advances frame by frame. isOpened and the listener follow the target of
 * each animation, not the live offset.
 */
package com.jalvirex.android.quotation.views.side;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 侧滑布局，内容可以侧滑，抽屉效果
 */
public class SlideLayout extends ViewGroup
{
    /**
     * Values returned by getSlideState; only STATE_SLIDING depends on touch, the other two come
     * from the scroll offset.
     */
    public static final int STATE_CLOSE = 0;// 闭合状态
    public static final int STATE_OPEN = 2; // 打开状态
    public static final int STATE_SLIDING = 1;// 滑动状态
    /**
     * Codes for the slideDirection attribute, which defaults to 0, SLIDE_RIGHT. The code sets both
     * the slide view's position and the sign of the offset that reveals it: positive for right and
     * bottom, negative for left and top.
     */
    private static final int SLIDE_RIGHT = 0;
    private static final int SLIDE_LEFT = 1;
    private static final int SLIDE_TOP = 2;
    private static final int SLIDE_BOTTOM = 3;

    /**
     * Assigned only in onFinishInflate, from child 0 and child 1; measuring, layout and opening
     * all dereference them.
     */
    private View mContentView;// 侧滑内容
    private View mSlideView;// 侧滑菜单

    // 存储上次触摸事件的位置
    private int mLastX = 0;
    /**
     * Anchor for move deltas: set on ACTION_DOWN and, once a drag has begun, moved to each new
     * touch point.
     */
    private int mLastY = 0;

    // 滑动临界值
    private int mSlideCriticalValue = 0;

    // scroller
    private Scroller mScroller;

    // 是否正在拖动滑动
    private boolean mIsScrolling = false;

    /**
     * Optional; smoothScrollTo calls it only when its open argument is true.
     */
    private SlideStateChangeListener stateChangeListener;
    /**
     * Holds the target of the latest smoothScrollTo, set as soon as the animation starts; dragging
     * alone never changes it.
     */
    private boolean isOpened = false;// open状态

    // 侧滑方向
    private int mSlideDirection;

    public SlideLayout(Context context)
    {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs exactly once whichever constructor is
     * used.
     */
    public SlideLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * A critical value of 0 means unset; getSlideCriticalValue then replaces it with half the
     * slide view's size on first use.
     */
    private void init(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideLayout);
        mSlideDirection = typedArray.getInt(R.styleable.SlideLayout_slideDirection, 0);
        mSlideCriticalValue = typedArray.getDimensionPixelSize(R.styleable.SlideLayout_slideCriticalValue, 0);
        typedArray.recycle();
        mScroller = new Scroller(context);
    }

    /**
     * @return {@link #STATE_CLOSE} or {@link #STATE_OPEN} or
     * {@link #STATE_SLIDING}
     */
    public int getSlideState()
    {
        // Slide 移动过程中
        if (mIsScrolling)
        {
            // mIsScrolling is true only while a finger drags. During the release animation it is
            // already false, so any nonzero offset, even partway through closing, reports
            // STATE_OPEN.
            return STATE_SLIDING;
        }

        // 已移动结束
        int scrollValue = 0;
        switch (mSlideDirection)
        {
            case SLIDE_LEFT:
                // xScroll == -slideContent.width
                scrollValue = getScrollX();
                break;
            case SLIDE_RIGHT:
                // xScroll == slideContent.width
                scrollValue = getScrollX();
                break;
            case SLIDE_TOP:
                scrollValue = getScrollY();
                break;
            case SLIDE_BOTTOM:
            default:
                scrollValue = getScrollY();
                break;
        }
        // Only zero versus nonzero is tested; the sign is not, since each direction allows only
        // one sign.
        return scrollValue == 0 ? STATE_CLOSE : STATE_OPEN;
    }

    /**
     * 关闭侧滑
     *
     * @param smooth 是否平滑
     */
    public void smoothCloseSlide(boolean smooth, boolean open)
    {
        // Closed is always the scroll origin (0,0) for every direction; the open argument only
        // decides whether the listener is told.
        smoothScrollTo(0, 0, smooth, open);
    }

    public void smoothCloseSlide(boolean open)
    {
        smoothScrollTo(0, 0, true, open);
    }

    /**
     * The target is the slide view's measured size with the direction's sign. For example,
     * SLIDE_LEFT with a 240px menu scrolls to x=-240, which shows the menu laid out at [-240,0].
     * An unknown direction value matches no case and does nothing.
     */
    public void smoothOpenSlide(boolean smooth, boolean open)
    {
        switch (mSlideDirection)
        {
            case SLIDE_RIGHT:// <-- 是否可见，菜单从右侧滑动出来
                smoothScrollTo(mSlideView.getMeasuredWidth(), 0, smooth, open);
                break;
            case SLIDE_LEFT:// --> 是否可见，菜单从左侧滑动出来
                smoothScrollTo(-mSlideView.getMeasuredWidth(), 0, smooth, open);
                break;
            case SLIDE_TOP:// 是否可见，菜单从顶部滑动出来
                smoothScrollTo(0, -mSlideView.getMeasuredHeight(), smooth, open);
                break;
            case SLIDE_BOTTOM:// 是否可见，菜单从底部滑动出来
                smoothScrollTo(0, mSlideView.getMeasuredHeight(), smooth, open);
                break;
        }
    }

    public void smoothOpenSlide(boolean open)
    {
        smoothOpenSlide(true, open);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Exactly two children are required, and their order matters: index 0 is the content and
        // index 1 is the slide view.
        if (getChildCount() != 2)
        {
            throw new IllegalArgumentException("SlideLayout only need contains two child (content and slide).");
        }
        mContentView = getChildAt(0);
        mSlideView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Both children are measured against the parent's specs, but this view's size comes from
        // the content child alone, because the slide view sits outside the bounds.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
    }

    /**
     * The l, t, r, b arguments are ignored; children are placed in this view's own coordinates,
     * with content at the origin.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // content 充满所有布局空间（他被 侧滑view 覆盖）
        mContentView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // 侧滑view放在布局外
        switch (mSlideDirection)
        {
            // For example, with this view 1080 wide and a 240-wide menu, the menu occupies
            // [1080,1320], and scrollX=240 brings it fully into view.
            case SLIDE_RIGHT:
                // 布局在右侧滑菜单最后面
                mSlideView.layout(getMeasuredWidth(), 0, getMeasuredWidth() + mSlideView.getMeasuredWidth(), getMeasuredHeight());
                break;
            case SLIDE_LEFT:
                // 布局在左侧滑菜单最后面
                mSlideView.layout(-mSlideView.getMeasuredWidth(), 0, 0, getMeasuredHeight());
                break;
            case SLIDE_TOP:
                // 布局在上层底部
                mSlideView.layout(0, -mSlideView.getMeasuredHeight(), getMeasuredWidth(), 0);
                break;
            case SLIDE_BOTTOM:
                // 布局在底部层上面
                mSlideView.layout(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight() + mSlideView.getMeasuredHeight());
                break;
        }
    }

    /**
     * Once a drag has begun this returns true, so the children get a cancel and no further moves.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // 截获由child处理的事件
        return mIsScrolling || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        final int action = ev.getAction();
        // These coordinates are relative to this view, and the scroll values are taken before any
        // scrollTo in this event.
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        final int xScroll = getScrollX();
        final int yScroll = getScrollY();
        switch (action)
        {
            // Record the anchor, clear the drag flag, pass the event to the children, and return
            // true whether they consume it or not, so this view keeps getting the rest of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                mLastX = (int) ev.getX();
                mLastY = (int) ev.getY();
                mIsScrolling = false;
                // 事件分发，先向下传递
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_CANCEL:
            // A release after a drag snaps to open or closed; a plain tap or a cancel goes to the
            // children unchanged.
            case MotionEvent.ACTION_UP:
                if (mIsScrolling)
                {
                    mIsScrolling = false;
                    int destX = 0;
                    int destY = 0;
                    switch (mSlideDirection)
                    {
                        case SLIDE_LEFT:
                            // Example: SLIDE_LEFT, a 240px menu, and no critical value set gives a
                            // threshold of 120. Released at scrollX -150, which is below -120, the
                            // view animates to -240; released at -100, it returns to 0.
                            if (xScroll < -getSlideCriticalValue())
                            {
                                destX = -(mSlideView.getMeasuredWidth());
                            } else
                            {
                                destX = 0;
                            }
                            break;
                        case SLIDE_RIGHT:
                            if (xScroll > getSlideCriticalValue())
                            {
                                destX = mSlideView.getMeasuredWidth();
                            } else
                            {
                                destX = 0;
                            }
                            break;
                        case SLIDE_TOP:
                            if (yScroll < -getSlideCriticalValue())
                            {
                                destY = -mSlideView.getMeasuredHeight();
                            } else
                            {
                                destY = 0;
                            }
                            break;
                        case SLIDE_BOTTOM:
                            if (yScroll > getSlideCriticalValue())
                            {
                                destY = mSlideView.getMeasuredHeight();
                            } else
                            {
                                destY = 0;
                            }
                            break;
                    }
                    // The three-argument overload passes open=true, so every drag release notifies
                    // the listener, even when it snaps back to the state it started in.
                    smoothScrollTo(destX, destY, true);
                    // The release is consumed here and is not dispatched to the children.
                    return true;
                } else
                {
                    // No drag took place, so ancestors may intercept again.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // 事件分发 先向下传递
                    super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Before a drag starts, mLastX and mLastY stay at the ACTION_DOWN point, so this
                // delta is the total movement since the press.
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                int lastScroll = 0;
                switch (mSlideDirection)
                {
                    case SLIDE_LEFT:
                    case SLIDE_RIGHT:
                        // 允许左右滑动
                        lastScroll = Math.abs(deltaX) - Math.abs(deltaY);
                        break;
                    case SLIDE_TOP:
                    case SLIDE_BOTTOM:
                    default:
                        // 允许上下滑动
                        lastScroll = Math.abs(deltaY) - Math.abs(deltaX);
                        break;
                }
                // Once dragging has begun, the axis test is skipped, so later moves keep scrolling
                // at any angle.
                if (mIsScrolling || lastScroll >= ViewConfiguration.getTouchSlop())
                {
                    // Stops ancestors such as scrolling lists from taking the gesture away
                    // mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mIsScrolling = true;
                    int newScrollX = 0;
                    int newScrollY = 0;
                    switch (mSlideDirection)
                    {
                        case SLIDE_LEFT:
                            // A finger moving right (positive deltaX) lowers scrollX and reveals
                            // the left menu. For example, -50 with deltaX 30 gives -80, clamped to
                            // [-width, 0].
                            newScrollX = xScroll - deltaX;
                            if (newScrollX > 0)
                            {
                                newScrollX = 0;
                            }
                            if (newScrollX < -mSlideView.getMeasuredWidth())
                            {
                                newScrollX = -mSlideView.getMeasuredWidth();
                            }
                            break;
                        case SLIDE_RIGHT:
                            newScrollX = xScroll - deltaX;
                            if (newScrollX < 0)
                            {
                                newScrollX = 0;
                            }
                            if (newScrollX > mSlideView.getMeasuredWidth())
                            {
                                newScrollX = mSlideView.getMeasuredWidth();
                            }
                            break;
                        case SLIDE_TOP:
                            newScrollY = yScroll - deltaY;
                            if (newScrollY > 0)
                            {
                                newScrollY = 0;
                            }
                            if (newScrollY < -mSlideView.getMeasuredHeight())
                            {
                                newScrollY = -mSlideView.getMeasuredHeight();
                            }
                            break;
                        case SLIDE_BOTTOM:
                            newScrollY = yScroll - deltaY;
                            if (newScrollY < 0)
                            {
                                newScrollY = 0;
                            }
                            if (newScrollY > mSlideView.getMeasuredHeight())
                            {
                                newScrollY = mSlideView.getMeasuredHeight();
                            }
                            break;
                    }
                    // Moves the view immediately, without animation, and leaves isOpened
                    // unchanged.
                    scrollTo(newScrollX, newScrollY);
                }
                break;
        }
        // This is tracked only while dragging, so before dragging starts the move delta is
        // measured from DOWN, and afterwards from the previous event.
        if (mIsScrolling)
        {
            mLastX = x;
            mLastY = y;
        }

        // Every event except ACTION_DOWN and a drag release reaches this call, including moves
        // during a drag, which interception then keeps from the children.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * On first use, half the slide view's size is cached into the field, e.g. a 300px height gives
     * 150. Later size changes do not update it.
     */
    private int getSlideCriticalValue()
    {
        switch (mSlideDirection)
        {
            case SLIDE_LEFT:
            case SLIDE_RIGHT:
                return mSlideCriticalValue == 0 ? mSlideCriticalValue = mSlideView.getMeasuredWidth() / 2 : mSlideCriticalValue;
            case SLIDE_TOP:
            case SLIDE_BOTTOM:
            default:
                return mSlideCriticalValue == 0 ? mSlideCriticalValue = mSlideView.getMeasuredHeight() / 2 : mSlideCriticalValue;
        }
    }

    /**
     * The duration is 3ms per pixel of straight-line distance, e.g. 240px gives 720ms. With smooth
     * false the duration is 0, so the view jumps at the next computeScroll.
     */
    private void smoothScrollTo(int destX, int destY, boolean smooth, boolean open)
    {
        int scrollX = getScrollX();
        int deltaX = destX - scrollX;
        int scrollY = getScrollY();
        int deltaY = destY - scrollY;
        int duration = 0;
        if (smooth)
        {
            duration = (int) (3 * Math.abs(Math.sqrt(deltaX * deltaX + deltaY * deltaY)));
        }

        // startScroll replaces any animation still running, so a new call takes over from the
        // current offset.
        mScroller.startScroll(scrollX, scrollY, deltaX, deltaY, duration);
        //重绘整个界面
        postInvalidate();

        // The flag is set from the target before the animation plays; a target of (0,0) means
        // closed.
        isOpened = !(destX == 0 && destY == 0);// 是否打开

        if (stateChangeListener != null && open)
        {
            stateChangeListener.slidStateChange(this, isOpened);
        }
    }

    /**
     * Always animated; open only decides whether the listener is notified.
     */
    private void smoothScrollTo(int destX, int destY, boolean open)
    {
        smoothScrollTo(destX, destY, true, open);
    }

    /**
     * 是否打开
     */
    public boolean isOpened()
    {
        return isOpened;
    }

    /**
     * 侧滑状态监听
     */
    public void setStateChangeListener(SlideStateChangeListener stateChangeListener)
    {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Called while drawing. Each call applies the Scroller's current position and requests another
     * frame until the animation ends.
     */
    @Override
    public void computeScroll()
    {
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Receives the layout and the target state, true when sliding open.
     */
    public interface SlideStateChangeListener
    {
        public void slidStateChange(SlideLayout slideLayout, boolean open);
    }
}
