/*
 * Shows a two-line pull-to-refresh header: a title switched by the state callbacks and, below it,
 * the time of the last successful refresh. The owning layout calls onPulling while the content is
 * dragged, onRefreshing once a refresh starts and onFinish when it ends. Only a successful
 * onFinish records the time, and showLastUpdate keeps the second line hidden until one exists. The
 * texts are plain protected fields read on every call, so a subclass may change them at any time
 * and the change shows at the next state.
 */
package com.jalvirex.framework.support.pullrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header of a TkPullRefreshLayout: a title that follows the pull (pull down, release, refreshing,
 * finished or failed) and the time of the last refresh. Subclasses set the texts.
 */
public class TkPullHeader extends LinearLayout {

    /**
     * Title texts per state: onPulling picks between the first two by overThreshold, and onFinish
     * picks between the finished and failed ones.
     */
    protected String pullDownToRefreshText = "下拉刷新";
    protected String releaseToRefreshText = "释放刷新";
    protected String refreshingText = "正在刷新...";
    protected String refreshFinishedText = "刷新完成";
    protected String refreshFailedText = "刷新失败";
    /**
     * SimpleDateFormat pattern for the second line, formatted in the default locale each time it
     * is shown.
     */
    protected String lastUpdateFormat = "最后更新 M-d HH:mm";

    protected TextView titleText;
    protected TextView lastUpdateText;
    /**
     * Null until the first successful onFinish; a failed refresh keeps the previous time.
     */
    private Date lastUpdateTime;

    public TkPullHeader(Context context) {
        this(context, null);
    }

    public TkPullHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TkPullHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp of top and bottom padding converted to pixels, e.g. 24 at a density of 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        titleText = new TextView(context);
        titleText.setTextColor(Color.DKGRAY);
        titleText.setGravity(Gravity.CENTER);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextColor(Color.GRAY);
        lastUpdateText.setGravity(Gravity.CENTER);
        // Hidden until there is a time to show.
        lastUpdateText.setVisibility(GONE);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(lastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TkPullHeader setTextSizeTitle(float sizeSp) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    public TkPullHeader setTextSizeTime(float sizeSp) {
        lastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return this;
    }

    /** The content is being pulled; overThreshold: letting go now starts a refresh. */
    public void onPulling(boolean overThreshold) {
        titleText.setText(overThreshold ? releaseToRefreshText : pullDownToRefreshText);
        showLastUpdate();
    }

    public void onRefreshing() {
        titleText.setText(refreshingText);
    }

    public void onFinish(boolean success) {
        titleText.setText(success ? refreshFinishedText : refreshFailedText);
        if (success) {
            lastUpdateTime = new Date();
        }
        showLastUpdate();
    }

    private void showLastUpdate() {
        if (lastUpdateTime == null) {
            lastUpdateText.setVisibility(GONE);
            return;
        }
        lastUpdateText.setVisibility(VISIBLE);
        // A new formatter is built on each call, so a changed lastUpdateFormat takes effect at
        // once.
        lastUpdateText.setText(new SimpleDateFormat(lastUpdateFormat, Locale.getDefault()).format(lastUpdateTime));
    }
}
