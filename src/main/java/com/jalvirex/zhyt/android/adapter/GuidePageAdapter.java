/*
 * Pager adapter for a fixed three-page guide: each page is a new ImageView with one of the guide
 * images as its background, added to the pager container when created and removed when destroyed.
 */
package com.jalvirex.zhyt.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvirex.zhyt.android.R;

public class GuidePageAdapter extends PagerAdapter {

    /**
     * Page order follows this array, and getCount reads its length, so adding an image adds a
     * page.
     */
    int[] guideImages = {
            R.mipmap.ic_guide_1, R.mipmap.ic_guide_2, R.mipmap.ic_guide_3
    };
    private Context context;

    public GuidePageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(guideImages[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
