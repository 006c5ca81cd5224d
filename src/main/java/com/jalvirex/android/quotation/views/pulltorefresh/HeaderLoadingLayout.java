/*
 * Builds the pull-down header in code: a fixed-height, bottom-aligned container holding a centered
 * block with the hint text, a last-update row below it, and an icon frame to its left where an
 * arrow and a spinner take turns. onStateChanged sets which icon shows, the arrow's rotation and
 * the hint text. setLastUpdatedLabel fills in the time, and getContentSize reports the container
 * height.
 */
package com.jalvirex.android.quotation.views.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pull-down header: an arrow (or a spinner while refreshing), the hint text and the last update
 * time. Its parts are open to callers that resize them.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private final FrameLayout mHeaderContainer;
    private final RelativeLayout mHeaderContainerRl;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mHintTextView;
    private final TextView mHeaderTimeView;
    private final TextView mHeaderTimeViewTitle;

    public HeaderLoadingLayout(Context context) {
        this(context, null);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the content at the lower edge when the header is taller than it.
        root.setGravity(Gravity.BOTTOM);
        addView(root, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mHeaderContainer = new FrameLayout(context);
        // Fixed at 60dp, e.g. 180px at density 3; getContentSize returns this height once laid
        // out.
        root.addView(mHeaderContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * density)));

        mHeaderContainerRl = new RelativeLayout(context);
        mHeaderContainer.addView(mHeaderContainerRl, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mHintTextView = new TextView(context);
        // Ids are needed because the RelativeLayout rules below refer to these views by id.
        mHintTextView.setId(View.generateViewId());
        mHintTextView.setTextColor(0xff999999);
        mHintTextView.setTextSize(12);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mHeaderContainerRl.addView(mHintTextView, hintParams);

        LinearLayout timeRow = new LinearLayout(context);
        timeRow.setId(View.generateViewId());
        mHeaderTimeViewTitle = new TextView(context);
        mHeaderTimeViewTitle.setTextColor(0xff999999);
        mHeaderTimeViewTitle.setTextSize(12);
        mHeaderTimeViewTitle.setText("\u6700\u540e\u66f4\u65b0\uff1a");
        timeRow.addView(mHeaderTimeViewTitle);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, mHintTextView.getId());
        mHeaderContainerRl.addView(timeRow, titleParams);

        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(0xff999999);
        mHeaderTimeView.setTextSize(12);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Title row and time value are two siblings, both below the hint, with the value right of
        // the title row, so they read as one line.
        timeParams.addRule(RelativeLayout.BELOW, mHintTextView.getId());
        timeParams.addRule(RelativeLayout.RIGHT_OF, timeRow.getId());
        mHeaderContainerRl.addView(mHeaderTimeView, timeParams);

        FrameLayout iconFrame = new FrameLayout(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) (24 * density), (int) (24 * density));
        // The icon frame sits left of the hint text, centered vertically in the block, with an 8dp
        // gap.
        iconParams.addRule(RelativeLayout.LEFT_OF, mHintTextView.getId());
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.rightMargin = (int) (8 * density);
        mHeaderContainerRl.addView(iconFrame, iconParams);

        mArrowImageView = new ImageView(context);
        // The arrow is a plain filled GradientDrawable bar of 4x14dp; onStateChanged turns it by
        // rotation.
        GradientDrawable arrow = new GradientDrawable();
        arrow.setColor(0xff999999);
        arrow.setSize((int) (4 * density), (int) (14 * density));
        mArrowImageView.setImageDrawable(arrow);
        iconFrame.addView(mArrowImageView, new FrameLayout.LayoutParams((int) (8 * density), (int) (16 * density), Gravity.CENTER));

        mProgressBar = new ProgressBar(context);
        // INVISIBLE rather than GONE; arrow and spinner overlap at the center of the fixed 24dp
        // frame and only trade visibility.
        mProgressBar.setVisibility(View.INVISIBLE);
        iconFrame.addView(mProgressBar, new FrameLayout.LayoutParams((int) (20 * density), (int) (20 * density), Gravity.CENTER));

        // Applies the reset state once so the arrow and hint text are set before any pull.
        onStateChanged(State.RESET);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Only the value changes; the title text stays as set in the constructor.
        mHeaderTimeView.setText(label);
    }

    @Override
    public int getContentSize() {
        // Before layout the container height is 0, so the whole header's height is used instead.
        return mHeaderContainer.getHeight() > 0 ? mHeaderContainer.getHeight() : getHeight();
    }

    @Override
    protected void onStateChanged(State state) {
        // Exactly one of arrow and spinner is visible, the spinner only while refreshing.
        mArrowImageView.setVisibility(state == State.REFRESHING ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // The arrow turns 180 degrees only in RELEASE_TO_REFRESH and snaps back in any other
        // state, with no animation.
        mArrowImageView.setRotation(state == State.RELEASE_TO_REFRESH ? 180f : 0f);
        switch (state) {
            case RELEASE_TO_REFRESH:
                mHintTextView.setText("\u677e\u5f00\u5237\u65b0");
                break;
            case REFRESHING:
                mHintTextView.setText("\u6b63\u5728\u5237\u65b0...");
                break;
            // RESET and every state not listed above share the default hint.
            default:
                mHintTextView.setText("\u4e0b\u62c9\u5237\u65b0");
                break;
        }
    }

    /**
     * The views are exposed for resizing, but onStateChanged rewrites the arrow and spinner
     * visibility, the arrow rotation and the hint text at every state change, so direct changes to
     * those do not last.
     */
    public FrameLayout getmHeaderContainer() {
        return mHeaderContainer;
    }

    public RelativeLayout getmHeaderContainerRl() {
        return mHeaderContainerRl;
    }

    public ImageView getmArrowImageView() {
        return mArrowImageView;
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public TextView getmHintTextView() {
        return mHintTextView;
    }

    public TextView getmHeaderTimeView() {
        return mHeaderTimeView;
    }

    public TextView getmHeaderTimeViewTitle() {
        return mHeaderTimeViewTitle;
    }
}
