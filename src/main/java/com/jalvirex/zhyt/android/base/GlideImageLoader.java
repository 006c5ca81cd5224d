package com.jalvirex.zhyt.android.base;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvirex.zhyt.android.R;

/**
 * Loads images by URL (or file path) into ImageViews through Glide, with the app's placeholder
 * while loading and on error. A destroyed activity is skipped.
 */
public class GlideImageLoader {
    private static volatile GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    public void setImageView(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder_img).error(R.drawable.placeholder_img))
                .into(imageView);
    }
}
