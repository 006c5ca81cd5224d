/*
 * A text view that paints three layers in onDraw: a rounded background drawable, the normal text,
 * then a rounded foreground drawable over the text. Both drawables share one corner radius, given
 * in dp and kept in px, and each setter invalidates so the next draw picks up the change.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * A text view on a rounded background, with a rounded foreground layer over the text (the keys of
 * the secure keyboards use it to show the pressed state).
 */
public class RoundedCornerTextView extends TextView {

    private final GradientDrawable bgDrawable = new GradientDrawable();
    private final GradientDrawable fgDrawable = new GradientDrawable();
    private int cornerRadius;

    public RoundedCornerTextView(Context context) {
        super(context);
        // The foreground starts transparent, so the text shows until a foreground colour is set.
        fgDrawable.setColor(Color.TRANSPARENT);
    }

    public RoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fgDrawable.setColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // With rounded corners the view's own square background is cleared, so it doesn't show
            // past the curves of bgDrawable.
            setBackgroundColor(Color.TRANSPARENT);
        }
        bgDrawable.setBounds(0, 0, getWidth(), getHeight());
        bgDrawable.draw(canvas);
        super.onDraw(canvas);
        fgDrawable.setBounds(0, 0, getWidth(), getHeight());
        fgDrawable.draw(canvas);
    }

    /** The corner radius in dp. */
    public void setCornerRadius(int cornerRadius) {
        // Converted to px and truncated: 3 dp at density 2.75 is 8.25, so 8 px.
        this.cornerRadius = (int) ScreenUtil.dpToPx(getContext(), cornerRadius);
        bgDrawable.setCornerRadius(this.cornerRadius);
        fgDrawable.setCornerRadius(this.cornerRadius);
        invalidate();
    }

    public void setRoundedCornerBgColor(int color) {
        bgDrawable.setColor(color);
        invalidate();
    }

    public void setRoundedCornerFgColor(int color) {
        fgDrawable.setColor(color);
        invalidate();
    }
}
