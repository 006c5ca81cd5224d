package com.android.jalvirex.framework.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ScreenUtil;

/**
 * Enlarged preview of a pressed key.
 */
public final class IOSKeyInputPreviewView extends View {
    /**
     * Text color.
     */
    private int textColor = Color.BLACK;

    /**
     * Key text.
     */
    private String text = "";

    /**
     * Text size used for drawing.
     */
    private int largeTextSize = 40;
    private int smallTextSize = 20;

    public IOSKeyInputPreviewView(final Context context) {
        this(context, null, 0);
    }

    public IOSKeyInputPreviewView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSKeyInputPreviewView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final Rect textBounds = new Rect();
        // largeTextSize is in sp and is converted to pixels here. smallTextSize plays no part in
        // drawing.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtil.spToPx(getContext(), largeTextSize));
        // text must not be null, since its length is read here.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Centers horizontally: width 200 and text 40 wide gives x = 80.
        int x = (getWidth() - textBounds.width()) / 2;
        // Baseline uses integer division: height 200 and text 40 high gives (100 + 10) / 2 + 30 =
        // 85.
        int y = (getHeight() / 2 + textBounds.height() / 4) / 2 + 30;
        Log.d("getWidth()=" + getWidth() + ",getHeight()=" + getHeight()
                + "----textBounds.width()=" + textBounds.width()
                + ",textBounds.height()=" + textBounds.height()
                + "----x=" + x + ",y=" + y);
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Set enlarge view's text color.
     *
     * @param textColor Text color.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Set text to be shown in the enlarge view.
     *
     * @param text Key text.
     */
    public void setText(String text) {
        // Setters only store the value. It shows on the next draw, so callers must trigger a
        // redraw.
        this.text = text;
    }

    /**
     * Set large text size.
     *
     * @param largeSize Text size.
     */
    public void setLargeTextSize(int largeSize) {
        this.largeTextSize = largeSize;
    }

    /**
     * Set small text size.
     *
     * @param smallSize Text size.
     */
    public void setSmallTextSize(int smallSize) {
        this.smallTextSize = smallSize;
    }
}
