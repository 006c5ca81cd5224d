/*
 * A LinearLayout that watches every touch passing through it for a rightward swipe and reports it
 * to a listener. dispatchTouchEvent stores the raw screen coordinates on down and compares them
 * with the up position against thresholds given in dp. A static flag can switch detection off for
 * every instance. Background handling goes through a skin helper, as in the refresh header and
 * footer.
 */
package com.jalvirex.android.quotation.views.swipeback;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

public class SwipeBackLinearLayout extends LinearLayout implements SkinningInterface {

    private OnSwipeListener mOnSwipeListener;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, so the swipe distance stays correct even if
     * the layout itself moves.
     */
    private int downX, downY;
    private int swipeXCriticalValue;
    private int swipeYCriticalValue;
    /**
     * Static, so it is shared by every instance, and each new instance resets it to true.
     */
    public static boolean isSwip;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public SwipeBackLinearLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isSwip = true;

        // The thresholds are converted to pixels: at density 2 they are 40 px across and 80 px
        // vertically.
        swipeXCriticalValue = (int) ScreenUtil.dpToPx(context, 20);
        swipeYCriticalValue = (int) ScreenUtil.dpToPx(context, 40);

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setSkinning(Resources.Theme theme) {

    }

    public interface OnSwipeListener {
        void onSwip();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.mOnSwipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int diffX = (int) ev.getRawX() - downX;
                int diffY = (int) ev.getRawY() - downY;
                // Only a rightward move counts. For example, down at x=100 and up at x=150 with 30
                // px of vertical drift gives diffX 50 > 40 and |diffY| 30 < 80, so the swipe fires
                // at density 2. A leftward move gives a negative diffX and never fires.
                if (diffX > swipeXCriticalValue && Math.abs(diffY) < swipeYCriticalValue) {
                    if (mOnSwipeListener != null && isSwip) {
                        mOnSwipeListener.onSwip();
                        // Returning here means the children never receive this ACTION_UP.
                        return true;
                    }
                }
                break;
        }
        // Every other event is still passed to the children, but the result is reported as handled
        // whatever the children return.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void updateSkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }
}
