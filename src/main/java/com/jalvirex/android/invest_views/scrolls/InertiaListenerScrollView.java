package com.jalvirex.android.invest_views.scrolls;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Vertical scroll view (NestedScrollView) that its subclasses build on; scroll changes, inertial
 * ones included, reach NestedScrollView.OnScrollChangeListener.
 */
public class InertiaListenerScrollView extends NestedScrollView {

    public InertiaListenerScrollView(Context context) {
        super(context);
    }

    public InertiaListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InertiaListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
