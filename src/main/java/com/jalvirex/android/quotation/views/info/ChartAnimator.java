/*
 * Drives the phaseX and phaseY properties from 0 to 1 with ObjectAnimator and calls the given
 * update listener, so the owner can redraw with the current phases; the setters clamp, so readers
 * always get a value from 0 to 1.
 */
package com.jalvirex.android.quotation.views.info;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * Animates the X and Y phase of a chart from 0 to 1; the chart draws that share of its values
 * and redraws on each update.
 */
public class ChartAnimator {

    /**
     * Shared by every animator started here; the phase fields start at 1, the full value.
     */
    private ValueAnimator.AnimatorUpdateListener mListener;

    /** 0..1 */
    protected float mPhaseY = 1f;
    /** 0..1 */
    protected float mPhaseX = 1f;

    /**
     * Without a listener, the phases still change but nothing is asked to redraw.
     */
    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    /**
     * ObjectAnimator finds setPhaseX or setPhaseY by the property name, so renaming those setters
     * stops the animation.
     */
    private ObjectAnimator animator(String property, int duration, TimeInterpolator easing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, property, 0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(duration);
        return animator;
    }

    public void animateX(int durationMillis, TimeInterpolator easing) {
        ObjectAnimator animatorX = animator("phaseX", durationMillis, easing);
        if (mListener != null) {
            animatorX.addUpdateListener(mListener);
        }
        animatorX.start();
    }

    public void animateY(int durationMillis, TimeInterpolator easing) {
        ObjectAnimator animatorY = animator("phaseY", durationMillis, easing);
        if (mListener != null) {
            animatorY.addUpdateListener(mListener);
        }
        animatorY.start();
    }

    public void animateXY(int durationMillisX, int durationMillisY, TimeInterpolator easing) {
        ObjectAnimator animatorX = animator("phaseX", durationMillisX, easing);
        // With equal durations the listener goes to the Y animator, because the test below is
        // strictly greater.
        ObjectAnimator animatorY = animator("phaseY", durationMillisY, easing);
        // the longer one redraws the chart
        if (mListener != null) {
            (durationMillisX > durationMillisY ? animatorX : animatorY).addUpdateListener(mListener);
        }
        animatorX.start();
        animatorY.start();
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        // Clamped, e.g. 1.1 from an overshooting easing is read as 1.
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}
