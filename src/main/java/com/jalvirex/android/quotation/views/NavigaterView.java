/*
 * Tabs live in a horizontal LinearLayout inside this scroll view, and currentIndex is their shared
 * state. setCurrentIndex is the one path that changes it: it recolours the tabs, scrolls the lit
 * tab toward the centre and fires the light-change listener. A tap, a page change of the linked
 * ViewPager and a direct call all end there. onDraw paints the underline and the optional dot from
 * the tabs' current bounds.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an underline under the current one. Tabs are added with addTab; a tap
 * selects a tab (and the page of a ViewPager set with setupWithViewPager) and tells the
 * OnTabClickListener; a change of the lit tab, by tap or by paging, tells the
 * OnTabLightChangeListener. With auto-fix space the tabs share the width evenly.
 */
public class NavigaterView extends HorizontalScrollView {

    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_SELECTED = 0xff3a82f6;

    private final LinearLayout container;
    /**
     * An index in this list equals the tab's position in container. Tabs are only added, never
     * removed, so each tab's captured index stays valid.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex = 0;
    private boolean autoFixSpace = false;
    private int showPointIndex = -1;
    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;
    private OnTabLightChangeListener onTabLightChangeListener;

    public NavigaterView(Context context) {
        this(context, null);
    }

    public NavigaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets the container stretch to this view's width, which the weighted auto-fix layout
        // needs in order to share that width out.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this, the underline and dot would not be
        // drawn.
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(COLOR_SELECTED);
        pointPaint.setColor(0xffff3b30);
    }

    public void addTab(String title) {
        // Taken before the tab is added, so the first tab gets 0 and, with currentIndex starting
        // at 0, is shown lit.
        final int index = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is told first, then the tab is lit. The pager then fires
                // onPageSelected with the same index, which setCurrentIndex treats as unchanged,
                // so the light change fires once.
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(index, tabs.get(index).getText().toString());
                }
                setCurrentIndex(index);
                if (viewPager != null && viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        tabs.add(tab);
        container.addView(tab, tabLayoutParams());
        refreshTabs();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Zero width with weight 1 splits the width evenly, so 4 tabs in 360px get 90px each.
        // Otherwise each tab wraps its text.
        return autoFixSpace ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indexes are ignored, including any index while there are no tabs.
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        boolean changed = index != currentIndex;
        currentIndex = index;
        refreshTabs();
        TextView tab = tabs.get(index);
        // Scrolls so the tab's centre meets the view's centre: a tab at left 400 and width 100 in
        // a 360px view gives 400 minus 130, or 270. Tabs near the start clamp to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        // Fires only on an actual change, so re-selecting the lit tab stays silent.
        if (changed && onTabLightChangeListener != null) {
            onTabLightChangeListener.onTabLightChange(index, tab.getText().toString());
        }
    }

    public void setAutoFixSpace(boolean autoFixSpace) {
        this.autoFixSpace = autoFixSpace;
        // Re-applies the params to tabs already added; tabs added later read the flag in
        // tabLayoutParams.
        for (TextView tab : tabs) {
            tab.setLayoutParams(tabLayoutParams());
        }
    }

    /**
     * Shows a small dot on the tab at this index (-1: none).
     */
    public void setShowPointIndex(int showPointIndex) {
        this.showPointIndex = showPointIndex;
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Routes paging through setCurrentIndex, so the tab follows swipes and the
                // light-change listener fires.
                setCurrentIndex(position);
            }
        });
        setCurrentIndex(pager.getCurrentItem());
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == currentIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the case of no tabs, where currentIndex is still 0.
        if (currentIndex < tabs.size()) {
            TextView tab = tabs.get(currentIndex);
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            // Insets a quarter of the tab width on each side, so the 2dp line covers the middle
            // half: a 120px tab at left 240 gets 270 to 330.
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - lineHeight, tab.getRight() - inset, getHeight(), linePaint);
        }
        if (showPointIndex >= 0 && showPointIndex < tabs.size()) {
            TextView tab = tabs.get(showPointIndex);
            float r = 3 * getResources().getDisplayMetrics().density;
            // The dot's centre sits one radius right of the tab's text area and a quarter of this
            // view's height down.
            canvas.drawCircle(tab.getRight() - tab.getPaddingRight() + r, tab.getTop() + getHeight() / 4f, r, pointPaint);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void setOnTabLightChangeListener(OnTabLightChangeListener onTabLightChangeListener) {
        this.onTabLightChangeListener = onTabLightChangeListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int position, String tabTitle);
    }

    public interface OnTabLightChangeListener {
        void onTabLightChange(int position, String tabTitle);
    }
}
