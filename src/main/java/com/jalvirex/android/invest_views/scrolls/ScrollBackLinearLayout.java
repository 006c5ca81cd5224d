/*
 * A LinearLayout with a rubber-band pull-down. While the finger moves downward, it shifts its
 * content down by 40% of the movement until a cap of about 60 dp is reached. On release or cancel,
 * a decelerating runnable posted on the view animates the scroll back to 0. Every event still
 * reaches the children through super.dispatchTouchEvent, and setScrollEnable(false) bypasses the
 * effect entirely.
 */
package com.jalvirex.android.invest_views.scrolls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * 可滑动回弹的LinearLayout,目前只实现向下滑动，向上的滑动不管（会撤回向下滑动的动画）。
 */

public class ScrollBackLinearLayout extends LinearLayout{

    private boolean scrollEnable = true;

    /**
     * Y of the previous event, updated after every dispatched event including ACTION_DOWN, so the
     * first move is measured from the touch-down point.
     */
    private float lastTouchY;
    private SmoothScrollRunnable scrollRunnable;

    /**
     * Static, so it is shared by all instances; each constructor overwrites it from its own
     * context's density, e.g. 60 dp at density 3 gives 180 px.
     */
    private static  float maxDragDistance;
    private final  static  float dragRatio = 0.4f;
    private final  static int scrollBackDuration = 150;
    /**
     * Sum of downward pixels applied during the current gesture, compared against maxDragDistance.
     */
    private int totalDragOffset = 0;


    public ScrollBackLinearLayout(Context context) {
        super(context);
        maxDragDistance = dpToPx(context,60);

    }

    public ScrollBackLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxDragDistance = dpToPx(context,60);
    }

    public ScrollBackLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxDragDistance = dpToPx(context,60);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!scrollEnable){
            return super.dispatchTouchEvent(ev);
        }
        float currentY = ev.getY();
        switch (ev.getAction()){

            case MotionEvent.ACTION_MOVE:
                // Upward moves are ignored. The cap is checked before adding, so the last step can
                // overshoot it: at 170 of 180 px, a 50 px move still adds 20 px, giving 190.
                if(currentY > lastTouchY && totalDragOffset < maxDragDistance){
                    // A 50 px finger move gives (int)(50 * 0.4) = 20; the negative scrollBy then
                    // shifts the content down by 20 px.
                    int scrollOffset = (int) ((currentY - lastTouchY)*dragRatio);
                    this.scrollBy(0, -scrollOffset);
                    totalDragOffset+=scrollOffset;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Always animates back to scroll position 0, whatever offset was reached.
                scrollBack(0);
                totalDragOffset = 0;
                break;
        }
        lastTouchY = currentY;
        return super.dispatchTouchEvent(ev);
    }

    private void scrollBack(final int toOffset){
        smoothScrollTo(toOffset, scrollBackDuration, 0);
    }

    /**
     * Any running animation is stopped first so that two runnables never drive scrollY at once.
     * Nothing is posted when the view is already at the target, and a zero delay posts
     * immediately.
     */
    private void smoothScrollTo(int scrollValue, long duration, long delayMillis) {
        if (null != scrollRunnable) {
            scrollRunnable.stop();
        }

        int oldScrollValue = this.getScrollY();
        boolean post = oldScrollValue != scrollValue;
        if (post) {
            this.scrollRunnable = new ScrollBackLinearLayout.SmoothScrollRunnable(oldScrollValue, scrollValue, duration);
        }

        if (post) {
            if (delayMillis > 0L) {
                this.postDelayed(this.scrollRunnable, delayMillis);
            } else {
                this.post(this.scrollRunnable);
            }
        }

    }

    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator interpolator;
        private final int startY;
        private final int targetY;
        private final long duration;
        private boolean running = true;
        /**
         * The -1 sentinel makes the first run only record the start time and repost itself,
         * because currentY (-1) differs from the target.
         */
        private long startTime = -1L;
        private int currentY = -1;

        public SmoothScrollRunnable(int startY, int endY, long duration) {
            this.startY = startY;
            this.targetY = endY;
            this.duration = duration;
            this.interpolator = new DecelerateInterpolator();

        }

        @Override
        public void run() {
            if (this.duration <= 0L) {
                scrollTo(0, this.targetY);
            } else {
                if (this.startTime == -1L) {
                    this.startTime = System.currentTimeMillis();
                } else {
                    //0-1000
                    long normalizedTime = 1000L * (System.currentTimeMillis() - this.startTime) / this.duration;
                    // Clamping keeps the fraction between 0 and 1000 even if a frame runs late
                    // past the duration.
                    normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
                    //normalizedTime / 1000.0F 为已过时间占总时长的比例p，y = (y1-y2)*(1-interpolation(p))+y2
                    int deltaY = Math.round((float) (this.startY - this.targetY) * this.interpolator.getInterpolation((float) normalizedTime / 1000.0F));
                    this.currentY = this.startY - deltaY;
                    scrollTo(0, this.currentY);
                }

                // The runnable reposts roughly every 16 ms. At p = 1 the interpolation is 1 and
                // currentY equals targetY exactly, which ends the loop.
                if (running && this.targetY != this.currentY) {
                    postDelayed(this, 16);
                }

            }
        }

        /**
         * Clearing running stops a run already in progress from reposting, and removeCallbacks
         * drops any run still queued.
         */
        public void stop() {
            running = false;
            removeCallbacks(this);

        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public static float dpToPx(Context context, float val) {//将dp转化为像素
        // A null context yields -1, which makes maxDragDistance negative so no drag is ever
        // applied.
        return context == null ? -1.0F : val * context.getResources().getDisplayMetrics().density;
    }
}
