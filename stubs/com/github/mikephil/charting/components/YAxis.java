/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the members
 * this project calls, written from its callers; it lays out and draws bar and line charts itself.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Room above the largest value, in percent of the range: the library's default. */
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

    /** As the library does: a zero range is widened by 1 each way, and the top gets head-room. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMin == dataMax) {
            dataMin -= 1f;
            dataMax += 1f;
        }
        super.calculate(dataMin, dataMax + (dataMax - dataMin) / 100f * SPACE_PERCENT_TOP);
    }
}
