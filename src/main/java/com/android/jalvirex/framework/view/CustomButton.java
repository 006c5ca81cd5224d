package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with a rounded, bordered background of the given colours.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The background: filled with fillColor, bordered in the colour resource strokeColorRes,
     * corners of cornerRadiusDp and a border of strokeWidthDp.
     */
    public void setBgcDrawable(int fillColor, int strokeColorRes, int cornerRadiusDp, int strokeWidthDp) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setCornerRadius(cornerRadiusDp * density);
        background.setStroke(Math.round(strokeWidthDp * density), getResources().getColor(strokeColorRes));
        setBackground(background);
    }
}
