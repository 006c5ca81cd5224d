/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Room below the smallest and above the largest value, in percent of the range: the library's defaults. */
    private static final float SPACE_PERCENT_BOTTOM = 10f;
    private static final float SPACE_PERCENT_TOP = 10f;

    private final AxisDependency mDependency;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    /** As the library does: a zero range is widened by 1 each way, and bottom and top get room (a custom limit stays). */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMin == dataMax) {
            dataMin -= 1f;
            dataMax += 1f;
        }
        float range = dataMax - dataMin;
        super.calculate(dataMin - range / 100f * SPACE_PERCENT_BOTTOM, dataMax + range / 100f * SPACE_PERCENT_TOP);
    }
}
