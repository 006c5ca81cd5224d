/*
 * Draws an image inside a rounded frame built from two layers. onDraw first paints a full-size
 * base drawable in a fixed gray. It then paints a second drawable 2 px shorter on top, so the gray
 * shows as a thin strip along the bottom. The image itself is drawn last. setCornerRadius gives
 * both layers the same radius, and onDraw also uses that radius as the minimum padding on every
 * side.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.jalvirex.framework.util.ScreenUtil;

public class IOSRoundedCornerImageView extends ImageView {

    private GradientDrawable baseDrawable;    //带圆角的背景
    private GradientDrawable bgDrawable;    //圆角背景
    /**
     * Holds the radius in pixels after setCornerRadius; it starts at 0. At 0 nothing is clamped
     * and the view's own background is left alone.
     */
    private int cornerRadius;

    public IOSRoundedCornerImageView(Context context) {
        super(context);
        cornerRadius = 0;
        baseDrawable = new GradientDrawable();
        bgDrawable = new GradientDrawable();
        setDefaultColor();
    }

    public IOSRoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 0;
        baseDrawable = new GradientDrawable();
        bgDrawable = new GradientDrawable();
        setDefaultColor();
    }

    public IOSRoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 0;
        baseDrawable = new GradientDrawable();
        bgDrawable = new GradientDrawable();
        setDefaultColor();
    }

    private void setDefaultColor() {
        baseDrawable.setColor(0xFF88888C);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingBottom = getPaddingBottom();
        int paddingRight = getPaddingRight();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // Raises each padding to at least the radius so the content sits inside the curved
        // corners. With a radius of 24 px and a left padding of 10, the left padding becomes 24.
        // Sides already larger are kept.
        paddingBottom = paddingBottom < cornerRadius ? cornerRadius : paddingBottom;
        paddingLeft = paddingLeft < cornerRadius ? cornerRadius : paddingLeft;
        paddingRight = paddingRight < cornerRadius ? cornerRadius : paddingRight;
        paddingTop = paddingTop < cornerRadius ? cornerRadius : paddingTop;

        // This runs on every draw. When the values actually change, the view is laid out again
        // with the new insets.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // The view's own background is painted before onDraw, so clearing it affects later frames.
        // From then on, only the drawn layers show around the corners.
        if (cornerRadius > 0) {
            setBackgroundColor(Color.TRANSPARENT);
        }

        baseDrawable.setBounds(0, 0, getWidth(), getHeight());
        baseDrawable.draw(canvas);

        // With a height of 100, this layer spans rows 0 to 98, leaving a 2 px band of the base
        // gray at the bottom.
        bgDrawable.setBounds(0, 0, getWidth(), getHeight() - 2);
        bgDrawable.draw(canvas);

        super.onDraw(canvas);
    }

    public void setCornerRadius(int cornerRadius) {
        // The converted value is cast to int, so any fraction is dropped. The same pixel radius
        // goes to both layers and to the padding clamp in onDraw.
        this.cornerRadius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
        baseDrawable.setCornerRadius(this.cornerRadius);

        bgDrawable.setCornerRadius(this.cornerRadius);
    }

    public void setRoundedCornerBgColor(int roundedCornerBgColor) {
        bgDrawable.setColor(roundedCornerBgColor);
    }

    /**
     * Changes only the upper layer, so the gray base can show through it.
     */
    public void setRoundedCornerBgAlpha(int alpha) {
        bgDrawable.setAlpha(alpha);
    }
}
