/*
 * A horizontal scroll view that, once set as its own driving view, pushes each new horizontal
 * offset to a list of peer views: a peer on the same side, given by the onLeft flag, gets the same
 * offset, and a peer on the other side gets a mirrored one. Touch moves and the finger lift drive
 * a scroll state (touch, fling, idle) that is reported to a ScrollViewListener. After the lift, a
 * runnable samples the offset every 50 ms until it stops changing. A state listener hears the
 * offset and when the start or end is reached, and a layout attribute can jump the view to its
 * right end after layout.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * @see：横向联动view
 */
public class SynAndAsynHorizontalScrollView extends HorizontalScrollView
{

    /**
     * Peer views that receive this view's offset when it drives. addScrollChangedListener fills
     * the list without duplicates, and removeAllViewListener empties it.
     */
    private ArrayList<SynAndAsynHorizontalScrollView> mScrollViewList = new ArrayList<SynAndAsynHorizontalScrollView>();

    // 设置左右同步联动
    private SynAndAsynHorizontalScrollView horizontalScrollView;

    /**
     * Created on the constructing thread. Used only to post and cancel the polling runnable.
     */
    private Handler mHandler;

    /**
     * The last offset sampled by the polling runnable. It starts at a value far outside any real
     * offset, so the first sample after the first lift always counts as FLING.
     */
    private int currentX = -9999999;

    private ScrollViewListener scrollViewListener;

    private ScrollType scrollType = ScrollType.IDLE;

    /**
     * The last offset forwarded to peers. Repeated callbacks with the same offset are not
     * forwarded again.
     */
    private int lastPushedX;

    private Context context;

    /**
     * Read from the layout attribute and consumed once in onLayout.
     */
    private boolean closeToRight;

    private LeftRightStateLinstener stateLinstener;

    /**
     * The largest offset seen by leftRightStateListener. It is -1 until the first forwarded
     * scroll.
     */
    int  maxX = -1;

    int  tempX = -1;

    /**
     * Selects same-offset or mirrored scrolling when this view drives or is a peer.
     */
    private boolean onLeft;

    public boolean isOnLeft()
    {
        return onLeft;
    }

    public void setOnLeft(boolean onLeft)
    {
        this.onLeft = onLeft;
    }

    public SynAndAsynHorizontalScrollView(Context context)    {
        this(context, null);
    }

    public SynAndAsynHorizontalScrollView(Context context, AttributeSet attrs)    {
        this(context, attrs, 0);
    }

    public SynAndAsynHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr)    {
        super(context, attrs, defStyleAttr);

        this.context = context;
        mHandler = new Handler();

        // Only attributes present in the layout are visited, so absent ones keep their default of
        // false.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SynAndAsynHorizontalScrollView, defStyleAttr, 0);
        int N = a.getIndexCount();
        for(int i = 0;i < N;i++)
        {
            int attr = a.getIndex(i);
            if(attr == R.styleable.SynAndAsynHorizontalScrollView_closeToRight)
            {
                closeToRight = a.getBoolean(attr, false);
            }
            else if(attr == R.styleable.SynAndAsynHorizontalScrollView_onLeft){
                onLeft = a.getBoolean(attr,false);
            }
        }
        // The TypedArray must be returned to the pool after use.
        a.recycle();
    }

    /**
     * @see:监听View的滑动
     */
    public interface ScrollViewListener
    {
        /**
         * @see: 监听是否滑动
         */
        void onScrollChanged(ScrollType scrollState, HorizontalScrollView causeTochLinstener);
    }

    /**
     * @see:滑动位置变化的监听
     */
    public interface LinkScrollChangedListener
    {
        void onscroll(int l, int t, int oldl, int oldt);
    }

    private LinkScrollChangedListener linkScrollChangedListener;

    /**
     * @see:监听什么时候滑动到头部和尾部
     */
    public interface LeftRightStateLinstener
    {
        /**
         * @see:当检测到滑到末尾
         */
        void isEnd();

        void onScroll(int scrollx, int views);

        /**
         * @see:滑动到头部
         */
        void isStart();
    }

    /**
     * @see: 监听滑动
     */
    public enum ScrollType
    {
        IDLE,

        /**
         * 触摸滑动
         */
        TOUCH_SCROLL,
        /**
         * 惯性滑动
         */
        FLING
    }

    public void setLinkScrollChangedListener(
            LinkScrollChangedListener linkScrollChangedListener)
    {
        this.linkScrollChangedListener = linkScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT)
    {
        // This listener gets every scroll change, whether or not this view is the driver.
        if (linkScrollChangedListener != null)
        {
            linkScrollChangedListener.onscroll(l, t, oldL, oldT);
        }

        // Only a view whose driver reference points to itself broadcasts. Peers take the super
        // path, so their own scrollTo calls do not re-broadcast and no feedback loop forms between
        // linked views.
        if (horizontalScrollView == this && lastPushedX != l)
        {
            lastPushedX = l;

            leftRightStateListener(l, t, oldL, oldT);

            for (int i = 0; i < mScrollViewList.size(); i++)
            {
                SynAndAsynHorizontalScrollView scrollView = mScrollViewList.get(i);

                if (this.isOnLeft())
                {
                    // 同侧同步滚动，异侧镜像滚动
                    if(scrollView.isOnLeft())
                    {
                        scrollView.scrollTo(l, t);
                    }
                    else
                    {
                        // Mirror offset. With this view's range 1000, l = 100 and peer width 300,
                        // the peer scrolls to 600, so the two edges match from opposite ends.
                        // HorizontalScrollView.scrollTo clamps an out-of-range value to the peer's
                        // own limits.
                        scrollView.scrollTo(computeHorizontalScrollRange()-l-scrollView.getWidth(),t) ;
                    }

                }
                else
                {
                    if(!scrollView.isOnLeft())
                    {
                        scrollView.scrollTo(l, t);
                    }
                    else
                    {
                        scrollView.scrollTo(computeHorizontalScrollRange()-l-scrollView.getWidth(),t) ;
                    }
                }

            }
        }
        else
        {
            super.onScrollChanged(l, t, oldL, oldT);
        }
    }

    /**
     * @see:根据滑动的位置来判断是否滑到头部或尾部
     * @param x
     * @param t
     * @param oldX
     * @param oldT
     */
    private void leftRightStateListener(int x, int t, int oldX, int oldT)
    {
        // The end test uses getScrollX(), not x. getChildAt(0) needs the view to have a child.
        // When the child is no wider than the view, both isEnd and isStart fire.
        this.tempX = x;

        if (tempX > maxX)
        {
            // 记录滑动过的最大位置
            maxX = tempX;
        }

        if(stateLinstener != null)
        {
            stateLinstener.onScroll(x,this.getWidth());
            // Example: child 1200 wide, view 400 wide, scrollX 800 gives 1200 <= 1200, so isEnd
            // fires.
            if (getChildAt(0).getMeasuredWidth() <= getScrollX()
                    + getWidth())
            {
                // "已经滑到末端" ;
                stateLinstener.isEnd();
            }
            if (getScrollX() == 0)
            {
                // "已经滑到开始" ;
                stateLinstener.isStart();
            }
        }
    }

    public void removeAllViewListener()
    {
        if (mScrollViewList != null)
        {
            mScrollViewList.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Any action other than MOVE or UP, cancel included, starts no polling. Every event still
        // goes to super so the scroll itself happens.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null)
                {
                    scrollViewListener.onScrollChanged(scrollType, this);
                }
                // A new drag cancels a pending poll, so fling detection restarts from the next
                // lift.
                mHandler.removeCallbacks(scrollRunnable);
                break;

            case MotionEvent.ACTION_UP:
                mHandler.post(scrollRunnable);
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setStateLinstener(LeftRightStateLinstener stateLinstener)
    {
        this.stateLinstener = stateLinstener;
    }

    /**
     * Compares the offset with the previous sample. Samples 300, 340, 340 after a lift report
     * FLING, FLING, then IDLE, and polling stops.
     */
    private Runnable scrollRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            if (getScrollX() == currentX)
            {
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null)
                {
                    scrollViewListener.onScrollChanged(scrollType, SynAndAsynHorizontalScrollView.this);
                }
                // Also removes any extra copies posted by earlier lifts.
                mHandler.removeCallbacks(this);
                return;
            }
            else
            {
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null)
                {
                    scrollViewListener.onScrollChanged(scrollType, SynAndAsynHorizontalScrollView.this);
                }
                currentX = getScrollX();
                mHandler.postDelayed(this, 50);
            }
        }
    };

    /**
     * Takes a peer view, not a listener. contains() stops the same view from being added twice.
     */
    public void addScrollChangedListener(SynAndAsynHorizontalScrollView scrollViewListener)
    {
        if (!mScrollViewList.contains(scrollViewListener))
        {
            mScrollViewList.add(scrollViewListener);
        }
    }

    /**
     * Passing this view itself makes it the driver in onScrollChanged.
     */
    public void setSynAndAsynHorizontalScrollView(
            SynAndAsynHorizontalScrollView scrollView)
    {
        this.horizontalScrollView = scrollView;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    public void setOnScrollStateChangedListener(ScrollViewListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }



    // 自动完成滚动
    @Override
    public void computeScroll()
    {
        super.computeScroll();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so the child has its size. Clearing the flag stops later
        // layouts from jumping back to the right end.
        if(closeToRight)
        {
            fullScroll(View.FOCUS_RIGHT);
            closeToRight = false;
        }
    }

    private float dp2px(Context context, float dp)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5f is added but the result is returned as a float without truncation. Example: 10
        // dp at density 2.0 gives 20.5.
        return dp * scale + 0.5f;
    }
}
