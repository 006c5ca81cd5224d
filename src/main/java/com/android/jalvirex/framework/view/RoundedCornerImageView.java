/*
 * Draws a rounded, coloured background behind an ImageView's image. Callers set the radius, colour
 * and alpha on a shared GradientDrawable through the setters. Each draw paints that drawable over
 * the whole view before the image. It also widens the padding so the image clears the corners.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * 设置RoundedCorner背景颜色的ImageView
 */
public class RoundedCornerImageView extends ImageView {

    /**
     * Holds the radius, colour and alpha set through the public setters; it is painted by hand in
     * onDraw rather than installed as the view background.
     */
    private GradientDrawable backgroundDrawable = new GradientDrawable();
    /**
     * Radius in pixels after conversion; zero leaves the padding and the view background
     * untouched.
     */
    private int cornerRadius = 0;

    public RoundedCornerImageView(Context context) {
        super(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom_padding = getPaddingBottom();
        int right_padding = getPaddingRight();
        int left_padding = getPaddingLeft();
        int top_padding = getPaddingTop();

        // Each side's padding is raised to at least the radius so the image sits inside the
        // rounded area; e.g. a 16 px radius turns a left padding of 10 into 16 and leaves 20 as
        // 20.
        int leftPadding = left_padding < cornerRadius ? cornerRadius : left_padding;
        int rrightPadding = right_padding < cornerRadius ? cornerRadius : right_padding;
        int rtopPadding = top_padding < cornerRadius ? cornerRadius : top_padding;
        int rbottomPadding = bottom_padding < cornerRadius ? cornerRadius : bottom_padding;
        setPadding(leftPadding, rtopPadding, rrightPadding, rbottomPadding);
        if (cornerRadius > 0) {
            // Clears the view's own rectangular background so only the rounded drawable shows at
            // the corners.
            setBackgroundColor(Color.TRANSPARENT);
        }
        // Bounds are reset every draw so the background follows the current size; it is painted
        // before super.onDraw so the image lands on top.
        backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        backgroundDrawable.draw(canvas);
        super.onDraw(canvas);
    }

    public void setCornerRadius(int cornerRadius) {
        // The argument is passed through ScreenUtil.dpToPx and truncated to an int before it is
        // stored and given to the drawable.
        this.cornerRadius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
        backgroundDrawable.setCornerRadius(this.cornerRadius);
    }

    public void setRoundedCornerBgColor(int color) {
        backgroundDrawable.setColor(color);
    }

    public void setRoundedCornerBgAlpha(int alpga) {
        backgroundDrawable.setAlpha(alpga);
    }
}
