/*
 * Draws text inside a rounded frame built from three layers. onDraw paints a full-size gray base,
 * then a background layer 2 px shorter so the gray shows as a strip along the bottom. The text is
 * drawn next, and a full-size foreground layer goes over it. setCornerRadius gives all three
 * layers the same pixel radius, and onDraw also uses that radius as the minimum padding on every
 * side. The color and alpha setters each change one layer, and the change takes effect the next
 * time the view is drawn.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;

public class IOSRoundedCornerTextView extends TextView {

    private GradientDrawable baseDrawable;
    private GradientDrawable fgDrawable;
    private GradientDrawable bgDrawable;
    /**
     * Holds the radius in pixels; it starts at 0. At 0, padding is left as set and the background
     * is not cleared.
     */
    private int cornerRadius;

    public IOSRoundedCornerTextView(Context context) {
        super(context);
        cornerRadius = 0;
        baseDrawable = new GradientDrawable();
        fgDrawable = new GradientDrawable();
        bgDrawable = new GradientDrawable();
        setDefaultColor();
    }

    public IOSRoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = 0;
        baseDrawable = new GradientDrawable();
        fgDrawable = new GradientDrawable();
        bgDrawable = new GradientDrawable();
        setDefaultColor();
    }

    public IOSRoundedCornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = 0;
        baseDrawable = new GradientDrawable();
        fgDrawable = new GradientDrawable();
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

        // Raises each padding to at least the radius so the text stays clear of the corners. With
        // a radius of 30 px, a top padding of 12 becomes 30.
        paddingBottom = paddingBottom < cornerRadius ? cornerRadius : paddingBottom;
        paddingLeft = paddingLeft < cornerRadius ? cornerRadius : paddingLeft;
        paddingRight = paddingRight < cornerRadius ? cornerRadius : paddingRight;
        paddingTop = paddingTop < cornerRadius ? cornerRadius : paddingTop;

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // The view background has already been drawn when onDraw runs, so making it transparent
        // only changes later frames.
        if (cornerRadius > 0) {
            setBackgroundColor(Color.TRANSPARENT);
        }

        baseDrawable.setBounds(0, 0, getWidth(), getHeight());
        baseDrawable.draw(canvas);

        // With a height of 60, this layer covers rows 0 to 58. The remaining 2 rows show the gray
        // base.
        bgDrawable.setBounds(0, 0, getWidth(), getHeight() - 2);
        bgDrawable.draw(canvas);

        super.onDraw(canvas);

        // This layer is drawn after the text, so it covers it. The foreground alpha controls how
        // much of the text shows through.
        fgDrawable.setBounds(0, 0, getWidth(), getHeight());
        fgDrawable.draw(canvas);

    }

    public void setCornerRadius(int cornerRadius) {
        // dp are converted to pixels and truncated by the int cast. All three layers and the
        // padding clamp share this one value.
        this.cornerRadius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
        baseDrawable.setCornerRadius(this.cornerRadius);
        fgDrawable.setCornerRadius(this.cornerRadius);
        bgDrawable.setCornerRadius(this.cornerRadius);
    }

    public void setRoundedCornerBgColor(int roundedCornerBgColor) {
        bgDrawable.setColor(roundedCornerBgColor);
    }

    /**
     * Sets the color of the layer drawn over the text, not behind it.
     */
    public void setRoundedCornerFgColor(int roundedCornerFgColor) {
        fgDrawable.setColor(roundedCornerFgColor);
    }

    public void setRoundedCornerBgAlpha(int alpha) {
        bgDrawable.setAlpha(alpha);
    }

    public void setRoundedCornerFgAlpha(int alpha) {
        fgDrawable.setAlpha(alpha);
    }

    public void setRoundedCornerShadowBg(int shadowBg) {
    }
}
