package com.jalvirex.zhyt.android.ui.zoom;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseActivity;
import com.jalvirex.zhyt.android.base.GlideImageLoader;

import butterknife.BindView;

/**
 * Shows one feedback image (extra "url") full screen, zoomable; a tap outside the picture or back
 * closes it.
 */
public class PhotoZoomActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    private String url;

    @Override
    protected void initExtra() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_zoom;
    }

    @Override
    protected void initData() {
        GlideImageLoader.getInstance().setImageView(this, mPhotoView, url);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.fl_photo_zoom).setOnClickListener(v -> finish());
    }
}
