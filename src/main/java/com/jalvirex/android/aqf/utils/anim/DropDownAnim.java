/*
 * Animates a view's height between zero and targetHeight, growing when down is true and shrinking
 * otherwise, by rewriting the layout height and requesting layout each frame.
 */
package com.jalvirex.android.aqf.utils.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * description：下拉展开动画
 */

public class DropDownAnim extends Animation {

    private View view;
    private int targetHeight;
    private boolean down;

    public DropDownAnim(View view, int targetHeight, boolean down) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.down = down;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: targetHeight 200 at interpolatedTime 0.25 gives 50 when expanding and 150 when
        // collapsing.
        int newHeight = down ?
                (int) (targetHeight * interpolatedTime) : (int) (targetHeight * (1 - interpolatedTime));
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
        // A gone view is shown on the first frame so the growth is visible; collapsing leaves it
        // visible at height 0.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    public DropDownAnim addAnimationListener(AnimationListener animationListener) {
        setAnimationListener(animationListener);
        return DropDownAnim.this;
    }

    /**
     * Tells the animation system that the view's size changes during the run.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
