/*
 * Shows a single image stretched to the screen width, with its height set to keep the bitmap's
 * aspect ratio. initViews decodes the mipmap, reads the display width, sets the image view's
 * layout size and then shows the bitmap.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;

public class ChanceFragment extends BaseFragment {

    @BindView(R.id.iv_chance_bg)
    ImageView mIvChanceBg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initViews() {
        ViewGroup.LayoutParams layoutParams = mIvChanceBg.getLayoutParams();

        Resources resources = getResources();
        // Only the ratio of the decoded width and height is used, so any density scaling during
        // decoding does not change the result.
        Bitmap oriBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_chance);
        int bmpWidth = oriBitmap.getWidth();
        int bmpHeight = oriBitmap.getHeight();
        //bmpHeight/bmpWidth得出的值就是比例，乘以屏宽得图片显示高度
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        layoutParams.width = width;
        // The float cast avoids integer division. For example, a 750x1334 bitmap on a screen 1080
        // pixels wide gives 1334/750*1080 ≈ 1920.96, truncated to 1920, where integer division
        // would give 1*1080.
        layoutParams.height = (int) (((float) bmpHeight / bmpWidth) * width);

        //让图片不失真的方法
        mIvChanceBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIvChanceBg.setAdjustViewBounds(true);
        mIvChanceBg.setLayoutParams(layoutParams);

        mIvChanceBg.setImageBitmap(oriBitmap);
    }
}
