/*
 * Rolls an adapter's items upward, one at a time, using two child views: one shown and one held
 * hidden. onChanged rebuilds both views and resets to the first item. The roll runnable fills the
 * hidden view with the next item, slides both views up by the view height, swaps the two
 * references and reposts itself. start and stop set the flag the runnable checks, and detaching
 * from the window stops the cycle.
 */
package com.android.thinkive.zhyw.compoment.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the adapter's items one at a time and, once started, rolls up to the next item every few
 * seconds (the notice ticker of AnnouncementView).
 */
public class VerticalBannerView extends FrameLayout implements BaseBannerAdapter.OnDataChangedListener {

    private static final long GAP_MILLIS = 3000;
    private static final long ANIM_MILLIS = 500;

    private BaseBannerAdapter mAdapter;
    private View current;
    private View next;
    private int position;
    private boolean started;

    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items the runnable returns without reposting, so the cycle ends
            // until onChanged posts it again.
            if (!started || mAdapter == null || mAdapter.getCount() < 2) {
                return;
            }
            // Wraps around: with three items position goes 1, 2, 0, 1.
            position = (position + 1) % mAdapter.getCount();
            mAdapter.setItem(next, mAdapter.getItem(position));
            next.setTranslationY(getHeight());
            next.setVisibility(VISIBLE);
            current.animate().translationY(-getHeight()).setDuration(ANIM_MILLIS).start();
            next.animate().translationY(0).setDuration(ANIM_MILLIS).start();
            // The swap makes the view that just left the incoming one for the next roll.
            View shown = next;
            next = current;
            current = shown;
            postDelayed(this, GAP_MILLIS);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBannerAdapter getmAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        // A pending roll is dropped so it cannot act on the views just removed.
        removeCallbacks(roll);
        position = 0;
        if (mAdapter == null || mAdapter.getCount() == 0) {
            current = next = null;
            return;
        }
        current = mAdapter.getView(this);
        next = mAdapter.getView(this);
        mAdapter.setItem(current, mAdapter.getItem(0));
        next.setVisibility(INVISIBLE);
        addView(current);
        addView(next);
        if (started) {
            postDelayed(roll, GAP_MILLIS);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // A second start is ignored, so only one roll chain is posted at a time.
        if (!started && mAdapter != null) {
            started = true;
            postDelayed(roll, GAP_MILLIS);
        }
    }

    public void stop() {
        started = false;
        removeCallbacks(roll);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
