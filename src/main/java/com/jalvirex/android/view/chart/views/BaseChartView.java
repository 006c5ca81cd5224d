/*
 * Abstract base for chart views: each subclass must implement resetDrawData, and the class keeps
 * an orientation flag for subclasses and a helper that keeps touch events from being taken by the
 * parent.
 */
package com.jalvirex.android.view.chart.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public abstract class BaseChartView extends View {

    /**
     * Defaults to VERTICAL; subclasses read and change it, and the shown constants give it the
     * values VERTICAL or HORIZONTAL.
     */
    protected int direction = VERTICAL;
    /**
     * vertical
     */
    public static final int VERTICAL = 1;
    /**
     * horizontal
     */
    public static final int HORIZONTAL = 2;


    public BaseChartView(Context context) {
        super(context);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * reset draw data
     *
     * @param isReset <code>true</code>,reset;<code>false</code> don't reset
     */
    public abstract void resetDrawData(boolean isReset);

    /**
     * disable scroll
     */
    public void disableScroll() {
        // Asks the parent chain not to intercept later touch events, so the chart keeps the
        // gesture; when the view has no parent, nothing happens.
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
    }
}
