/*
 * Keeps the requested size in maxTextSize and recomputes the shown size whenever the text, the
 * width or the requested size changes. It measures with a private Paint copy, so the view's own
 * paint is untouched until the result is set.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * One-line TextView that lowers its text size until the text fits its width (never below a
 * third of the size set).
 */
public class AutoFitTextView extends AppCompatTextView {

    private float maxTextSize;
    private final Paint testPaint = new Paint();

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        // Read after super() so that a size set from XML attributes or style becomes the starting
        // ceiling.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Converted to pixels because refitText and its final super.setTextSize work in
        // COMPLEX_UNIT_PX.
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        super.setTextSize(unit, size);
        refitText(getText().toString(), getWidth());
    }

    private void refitText(String text, int width) {
        // The padding terms cancel, leaving the width minus the left and right compound paddings.
        int available = width - getPaddingLeft() - getPaddingRight()
                - getCompoundPaddingLeft() + getPaddingLeft() - getCompoundPaddingRight() + getPaddingRight();
        // Covers calls made before layout, when the width is 0.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        float size = maxTextSize;
        float min = maxTextSize / 3f;
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Steps down 1px at a time: from 42px it tries 41, 40 and so on, stopping at the first
        // size whose text fits or at 14px.
        while (size > min && testPaint.measureText(text) > available) {
            size -= 1f;
            testPaint.setTextSize(size);
        }
        // super. calls TextView's method directly, so the override above does not reset
        // maxTextSize to the fitted size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
