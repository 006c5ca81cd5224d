/*
 * An AppCompatEditText that gets the system InputMethodManager in every constructor and keeps it
 * in imm. The focus and touch overrides pass straight to the superclass, so input, focus and touch
 * behave as in the base edit text.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * 自定义编辑框
 *
 */

public class SearchEditText extends AppCompatEditText {

    private InputMethodManager imm;
    public SearchEditText(Context context) {
        super(context);
        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // getSystemService with INPUT_METHOD_SERVICE returns an InputMethodManager, which is cast
        // here.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The action value read here is not stored, and the event goes on to super unchanged.
        event.getAction();
        return super.dispatchTouchEvent(event);
    }
}
