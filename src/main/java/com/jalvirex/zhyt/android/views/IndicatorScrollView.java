/*
 * Horizontal bar of equal-width text items, one per title, built by initTitleAndIcons.
 * onPageScrolled repaints every item so that only the one at the given position shows its selected
 * icon and the app colour. A tap selects its own item and then tells the listener. The ViewPager
 * passed in is only read for its current page, so page changes have to be forwarded to
 * onPageScrolled by the caller.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.zhyt.android.R;

/**
 * The bottom tab bar: one item a page, an icon over a title, the selected one with its selected icon
 * and the app colour.
 */
public class IndicatorScrollView extends LinearLayout {
    /**
     * Starts empty so that calling onPageScrolled before initTitleAndIcons does nothing.
     */
    private TextView[] items = new TextView[0];
    private int[] iconsNormal;
    private int[] iconsSelected;
    private OnItemClickListener listener;

    public IndicatorScrollView(Context context) {
        this(context, null);
    }

    public IndicatorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initTitleAndIcons(ViewPager viewPager, int[] titles, int[] iconsNormal, int[] iconsSelected) {
        this.iconsNormal = iconsNormal;
        this.iconsSelected = iconsSelected;
        removeAllViews();
        // Both icon arrays are indexed by item, so each needs at least as many entries as there
        // are titles.
        items = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // These paddings are raw pixels, not dp.
            item.setPadding(0, 8, 0, 8);
            item.setOnClickListener(v -> {
                onPageScrolled(position);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            items[i] = item;
        }
        onPageScrolled(viewPager.getCurrentItem());
    }

    /** Marks the item of the given page as selected. */
    public void onPageScrolled(int position) {
        for (int i = 0; i < items.length; i++) {
            // A position outside 0 to length minus 1 leaves every item unselected.
            boolean selected = i == position;
            items[i].setCompoundDrawablesWithIntrinsicBounds(0, selected ? iconsSelected[i] : iconsNormal[i], 0, 0);
            items[i].setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.app_standard_color : R.color.app_standard_blank));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
