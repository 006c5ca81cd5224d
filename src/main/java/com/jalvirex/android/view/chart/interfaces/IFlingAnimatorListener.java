package com.jalvirex.android.view.chart.interfaces;

/**
 * Steps of a fling animation of the K line.
 */
public interface IFlingAnimatorListener {
    void animUpdated(float animatedValue);

    void animEnd();
}
