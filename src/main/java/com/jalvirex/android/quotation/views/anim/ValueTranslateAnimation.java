package com.jalvirex.android.quotation.views.anim;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * TranslateAnimation that also hands each step's interpolated value (0..1) to a listener, so
 * something else (an alpha, say) can follow the move.
 */
public class ValueTranslateAnimation extends TranslateAnimation {

    private ValueUpdateListener valueUpdateListener;

    public ValueTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        super(fromXDelta, toXDelta, fromYDelta, toYDelta);
    }

    public void setValueUpdateListener(ValueUpdateListener valueUpdateListener) {
        this.valueUpdateListener = valueUpdateListener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (valueUpdateListener != null) {
            valueUpdateListener.onValueUpdate(interpolatedTime, t);
        }
    }

    public interface ValueUpdateListener {
        void onValueUpdate(float value, Transformation transformation);
    }
}
