package com.jalvirex.android.quotation.views.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation of a plain value from one number to another; each step is handed to the listener.
 */
public class ValueTranslateAnimation extends Animation {

    private final float from;
    private final float to;
    private final OnValueChangeListener listener;

    public ValueTranslateAnimation(float from, float to, OnValueChangeListener listener) {
        this.from = from;
        this.to = to;
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.onValueChange(from + (to - from) * interpolatedTime);
        }
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
