/*
 * Builds, in code, a centered row of a small spinner and a hint text, then shows or hides the
 * spinner and swaps the hint text on each state that LoadingLayout reports.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-up (load more) footer: a spinner while loading and the hint text.
 */
public class FooterLoadingLayout extends LoadingLayout {

    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // Sizes are given in dp and turned into pixels by density, e.g. 48 at density 3 is 144px.
        row.setMinimumHeight((int) (48 * density));
        mProgressBar = new ProgressBar(context);
        row.addView(mProgressBar, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
        mHintView = new TextView(context);
        mHintView.setTextColor(0xff999999);
        mHintView.setTextSize(12);
        mHintView.setPadding((int) (8 * density), 0, 0, 0);
        row.addView(mHintView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Applies the reset state once so the row has its hint text before any pull.
        onStateChanged(State.RESET);
    }

    @Override
    protected void onStateChanged(State state) {
        // GONE rather than INVISIBLE, so while not loading the hint text alone is centered.
        mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case REFRESHING:
                mHintView.setText("\u6b63\u5728\u52a0\u8f7d...");
                break;
            case RELEASE_TO_REFRESH:
                mHintView.setText("\u677e\u5f00\u52a0\u8f7d\u66f4\u591a");
                break;
            case NO_MORE_DATA:
                mHintView.setText("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                break;
            // RESET and any state not listed above share the default hint.
            default:
                mHintView.setText("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");
                break;
        }
    }
}
