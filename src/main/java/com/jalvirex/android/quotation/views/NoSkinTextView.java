/*
 * A plain AppCompatTextView subclass whose constructors only forward to the superclass; its own
 * separate type is the only thing it adds.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 不参与换肤的TextView
 */

public class NoSkinTextView extends AppCompatTextView {

    public NoSkinTextView(Context context) {
        super(context);
    }

    public NoSkinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSkinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
