package com.velbedex.witinvest.commonres.view.recyclerviewpager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of count dots in the given layout; the dot of the current page is opaque, the others faded.
 * Positions wrap by modulo, as the endless banner's do.
 */
public class ViewPagerIndicator {
    private final ImageView[] dots;

    public ViewPagerIndicator(Context context, int count, int drawableRes, LinearLayout layout) {
        dots = new ImageView[count];
        layout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(drawableRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 0, 6, 0);
            layout.addView(dot, params);
            dots[i] = dot;
        }
        onChange(0);
    }

    public void onChange(int position) {
        if (dots.length == 0) {
            return;
        }
        int current = ((position % dots.length) + dots.length) % dots.length;
        for (int i = 0; i < dots.length; i++) {
            dots[i].setAlpha(i == current ? 1f : 0.3f);
        }
    }
}
