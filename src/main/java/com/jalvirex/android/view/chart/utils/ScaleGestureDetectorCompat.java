/*
 * Reads a ScaleGestureDetector's horizontal or vertical finger span. On API levels below 11, where
 * per-axis spans are unavailable, both helpers fall back to the single combined span, so X and Y
 * then return the same value.
 */
package com.jalvirex.android.view.chart.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ScaleGestureDetector;

/**
 * 各种辅助方法
 *
 */
public class ScaleGestureDetectorCompat {
    /**
     * Private so the class, which has only static helpers, cannot be instantiated.
     */
    private ScaleGestureDetectorCompat(){

    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static float getCurrentSpanX(ScaleGestureDetector gestureDetector){
        // Checks the runtime level at call time, so the per-axis getters are only reached on
        // devices that have them.
        if (Build.VERSION.SDK_INT >= 11){
            return gestureDetector.getCurrentSpanX();
        } else {
            return gestureDetector.getCurrentSpan();
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static float getCurrentSpanY(ScaleGestureDetector gestureDetector){
        if (Build.VERSION.SDK_INT >= 11){
            return gestureDetector.getCurrentSpanY();
        } else {
            return gestureDetector.getCurrentSpan();
        }
    }
}
