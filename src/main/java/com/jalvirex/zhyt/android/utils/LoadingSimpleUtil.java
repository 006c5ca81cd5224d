/*
 * Drives a full-screen loading overlay found in the activity's layout. showLoading makes it
 * visible and starts a Timer that, every 300 ms, grows a dot string from one to maxDots dots and
 * wraps back to one, then posts the text to the UI thread. The dot buffer is written on the timer
 * thread and read on the UI thread under its own lock. dismissLoading and onlyShowTxt cancel that
 * timer, so showLoading must have run first.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载中view & util
 */

public class LoadingSimpleUtil {
    private FrameLayout loadingLayout;
    private Timer timer;
    private Activity activity;
    private int dotCount;
    private final int maxDots = 6;
    private StringBuilder dots = new StringBuilder();
    private TextView ellipsisView;
    private TextView loadingText;

    /**
     * The activity's layout must contain the ellipsis, loading_rl and loading_tv views; the hint
     * text is set right away.
     */
    public LoadingSimpleUtil(Activity activity, String hintInfo) {
        this.activity = activity;
        ellipsisView = (TextView) activity.findViewById(R.id.ellipsis);
        loadingLayout = (FrameLayout) activity.findViewById(R.id.loading_rl);
        loadingText = (TextView) activity.findViewById(R.id.loading_tv);
        loadingText.setText(hintInfo);
    }

    /**
     * @Description 只显示文字，隐藏进度动画
     */
    public void onlyShowTxt(final String hintInfo) {
        // Hides the dots and stops the timer on the UI thread, leaving the overlay and the new
        // hint visible.
        activity.runOnUiThread(() -> showText(hintInfo));
    }

    private void showText(String hintInfo) {
        loadingText.setText(hintInfo);
        ellipsisView.setVisibility(View.GONE);
        timer.cancel();
    }

    /**
     * 背景色
     */
    public void showBgColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognized color string.
        loadingLayout.setBackgroundColor(Color.parseColor(color));
    }

    public void showLoading() {
        // Resetting to zero makes the first tick show one dot, matching the initial ".".
        dotCount = 0;
        ellipsisView.setText(".");
        loadingLayout.setVisibility(View.VISIBLE);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (dots) {
                    dots.delete(0, dots.length());
                    // Example with maxDots 6: counts run 1, 2, ..., 6, then 6 % 6 + 1 = 1.
                    dotCount = dotCount % maxDots + 1;
                    for (int i = 0; i < dotCount; i++) {
                        dots.append(".");
                    }
                }
                activity.runOnUiThread(() -> updateEllipsis());
            }

            private void updateEllipsis() {
                synchronized (dots) {
                    ellipsisView.setText(dots.toString());
                }
            }
        }, 300, 300);
    }

    /**
     * Hides the overlay and stops the dot animation; this call also requires that showLoading has
     * already run.
     */
    public void dismissLoading() {
        loadingLayout.setVisibility(View.GONE);
        timer.cancel();
    }
}
