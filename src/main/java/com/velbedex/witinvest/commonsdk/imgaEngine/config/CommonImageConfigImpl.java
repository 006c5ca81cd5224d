/*
 * Carries what one image-loader call needs. url and imageView go into the fields inherited from
 * ImageConfig, and imageViews lists the views for calls that work on several. Values are set on
 * the builder and copied over once in build.
 */
package com.velbedex.witinvest.commonsdk.imgaEngine.config;

import android.widget.ImageView;

import com.jess.arms.http.imageloader.ImageConfig;
import com.jess.arms.http.imageloader.ImageLoader;

/**
 * The image config the modules hand to the ImageLoader: a URL and the view to load it into, or the
 * views to clear.
 */
public class CommonImageConfigImpl extends ImageConfig implements ImageLoader.HasImageViews {
    private final ImageView[] imageViews;

    private CommonImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.imageViews = builder.imageViews;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ImageView[] getImageViews() {
        // Never returns null: with no views set, the caller gets an empty array.
        return imageViews == null ? new ImageView[0] : imageViews;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private ImageView[] imageViews;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Keeps the varargs array as passed; calling it with no arguments stores an empty array.
         */
        public Builder imageViews(ImageView... imageViews) {
            this.imageViews = imageViews;
            return this;
        }

        public CommonImageConfigImpl build() {
            return new CommonImageConfigImpl(this);
        }
    }
}
