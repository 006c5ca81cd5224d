/*
 * A HorizontalScrollView without a scrollbar or overscroll effect that reports every scroll change
 * to listeners held in its ScrollViewObserver. It can also report the left edge, the right edge
 * and the current offset to a LeftRightStateListener. It keeps a recorded x, set through
 * setScrolledX, and its scrollTo override will not move left of that x. A requested x of 0 goes
 * back to the recorded x, or to the head view's x when nothing has been recorded. Touch events are
 * scrolled by the superclass but are not reported as consumed.
 */
package com.jalvirex.android.quotation.views.twowaylistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * 可跟头文件一起滑动
 */
public class TwoWayScrollView extends HorizontalScrollView {

    /**
     * The last x recorded by setScrolledX. It starts at 0 and is used as the lower bound in
     * scrollTo.
     */
    private int mScrollX;
    private Context context;
    private ScrollViewObserver mScrollViewObserver;
    private TwoWayHeadView mHeadView;

    /**
     * maxX holds the largest x seen so far and tempX the latest one. Both start at -1 until the
     * first scroll.
     */
    int maxX  = -1;
    int tempX = -1;

    public TwoWayScrollView(Context context) {
        this(context, null);
    }

    public TwoWayScrollView(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public TwoWayScrollView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        this.context = context;
        //隐藏scrollview的滚动条
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);//设置滚动到边界的效果
        // Created in the constructor so listeners can be added right after construction.
        mScrollViewObserver = new ScrollViewObserver(this);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        tempX = l;
        if (tempX > maxX){
            maxX = tempX;
        }
        if (mScrollViewObserver != null) {
            mScrollViewObserver.notifyOnScrollChanged(l, t, oldl, oldt);
        }
        // Both edges can fire in one call. With a child 900 wide, a view 300 wide and scrollX 600,
        // 900 <= 900 reports isEnd. A child no wider than the view reports both isEnd and isStart
        // at x 0.
        if (stateListener!=null){
            stateListener.onScroll(l,getWidth());
            if (getChildAt(0).getMeasuredWidth()<=getScrollX()+getWidth()){
                stateListener.isEnd();
            }
            if (getScrollX()==0){
                stateListener.isStart();
            }
        }
    }

    private LeftRightStateListener stateListener;

    public void setStateListener(LeftRightStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface LeftRightStateListener{
        void isStart();
        void isEnd();
        void onScroll(int currentPosition, int width);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mScrollViewObserver.addOnScrollChangedListener(onScrollChangedListener);
    }

    public void removeOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mScrollViewObserver.removeOnScrollChangedListener(onScrollChangedListener);
    }

    public void setHeadView(TwoWayHeadView headView) {
        this.mHeadView = headView;
    }

    /**
     * 交由父类处理滑动，但不消费触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass does the drag and fling handling for this event. False is returned so the
        // event is reported as unhandled by this view.
        super.onTouchEvent(ev);
        return false;
    }


    public void setScrolledX(int mScrollX) {
        this.mScrollX = mScrollX;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (x == 0) {
            if (mHeadView != null && mScrollX == 0) {
                super.scrollTo(mHeadView.getHeadScrollX(), y);
            } else {
                super.scrollTo(mScrollX, y);
            }
        } else {
            if (mScrollX > x) {
                super.scrollTo(mScrollX, y);
            } else {
                super.scrollTo(x, y);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }



    /**
     * Holds this view's listeners in registration order. Duplicates are kept and null entries are
     * skipped.
     */
    public static class ScrollViewObserver {
        ArrayList<OnScrollChangedListener> mList;
        TwoWayScrollView twoWayScrollView;

        ScrollViewObserver(TwoWayScrollView twoWayScrollView) {
            mList = new ArrayList<>();
            this.twoWayScrollView = twoWayScrollView;
        }

        void addOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
            mList.add(onScrollChangedListener);
        }

        void removeOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
            mList.remove(onScrollChangedListener);
        }

        void notifyOnScrollChanged(int l, int t, int oldl, int oldt) {
            // With no listeners it returns before recording x, so this view's own scrolls update
            // mScrollX only when something is listening.
            if (mList == null || mList.size() == 0) {
                return;
            }
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    // A scroll back to 0 leaves the recorded x unchanged. With 120 recorded, a
                    // later scrollTo(0) returns to 120.
                    if (l != 0) {
                        twoWayScrollView.setScrolledX(l);
                    }
                    mList.get(i).onScrollChanged(l, t, oldl, oldt);
                }
            }
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
