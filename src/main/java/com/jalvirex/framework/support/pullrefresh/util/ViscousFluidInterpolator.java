/*
 * Eases an animation fraction along a two-part exponential curve, scaled by a static normalizer so
 * that an input of 1 maps to 1, with offset absorbing any float remainder.
 */
package com.jalvirex.framework.support.pullrefresh.util;

import android.view.animation.Interpolator;

/**
 * 粘性流体插值器
 */
public class ViscousFluidInterpolator implements Interpolator {
    private static final float scale = 8.0f;
    private static final float normalizer;
    private static final float offset;

    static {
        normalizer = 1.0f / viscousFluid(1.0f);
        offset = 1.0f - normalizer * viscousFluid(1.0f);
    }

    private static float viscousFluid(float x) {
        x *= scale;
        // Scaled inputs below 1, meaning raw inputs under 0.125, use this branch; 0 gives 0 - (1 -
        // 1) = 0.
        if (x < 1.0f) {
            x -= 1.0f - (float) Math.exp(-x);
        } else {
            float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    @Override
    public float getInterpolation(float x) {
        final float interpolated = normalizer * viscousFluid(x);
        // Offset is added only to positive results, so 0 stays exactly 0.
        if (interpolated > 0) {
            return interpolated + offset;
        }
        return interpolated;
    }

}
