/*
 * Colours a price-change text by its sign, using the current activity to resolve colours.
 */
package com.velbedex.witinvest.commonres.utils;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.jess.arms.integration.AppManager;
import com.velbedex.witinvest.commonres.R;

public class UiHelper {

    /**
     * Negative values get green, positive values red, and exactly 0 grey; for example, -0.5 is
     * green. NaN fails both comparisons and falls through to grey.
     */
    public static void setColorByValue(double value, TextView tv) {
        if (value < 0) {
            tv.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (value > 0) {
            tv.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tv.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }
}
