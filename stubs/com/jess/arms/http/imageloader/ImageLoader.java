/*
 * Stand-in for MVPArms (com.jess.arms, not served by any registry): only the members this project calls,
 * written from its callers.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/** Loads images with Glide. */
public final class ImageLoader {

    public <T extends ImageConfig> void loadImage(Context context, T config) {
        RequestBuilder<?> request = Glide.with(context).load(config.getUrl());
        RequestOptions options = new RequestOptions();
        if (config.getPlaceholder() != 0) {
            options = options.placeholder(config.getPlaceholder());
        }
        if (config.getErrorPic() != 0) {
            options = options.error(config.getErrorPic());
        }
        request.apply(options).into(config.getImageView());
    }

    public <T extends ImageConfig> void clear(Context context, T config) {
        if (config.getImageView() != null) {
            Glide.with(context).clear(config.getImageView());
        }
        if (config instanceof HasImageViews) {
            for (ImageView view : ((HasImageViews) config).getImageViews()) {
                Glide.with(context).clear(view);
            }
        }
    }

    /** A config that names several image views to clear. */
    public interface HasImageViews {
        ImageView[] getImageViews();
    }
}
