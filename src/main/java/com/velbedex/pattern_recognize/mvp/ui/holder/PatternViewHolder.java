/*
 * Binds one ResPattern into a row: an image loaded by URL, a name, a description, two counts and
 * two percentages. The image loader comes from the app component obtained from the row's context.
 * It is used both to load into ivImg and to clear it. onRelease clears the image when the holder
 * is released.
 */
package com.velbedex.pattern_recognize.mvp.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.R2;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.witinvest.commonsdk.imgaEngine.config.CommonImageConfigImpl;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

public class PatternViewHolder extends BaseHolder {

    @BindView(R2.id.iv_img)
    ImageView ivImg;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.tv_year_count)
    TextView tvYearCount;
    @BindView(R2.id.tv_stock_count)
    TextView tvStockCount;
    @BindView(R2.id.tv_5day_scope)
    TextView tv5DayScope;
    @BindView(R2.id.tv_5day_up_rate)
    TextView tv5DayUpRate;
    private AppComponent appComponent;
    private ImageLoader imageLoader;

    public PatternViewHolder(View itemView) {
        super(itemView);
        // Looked up once per holder and reused by every bind and release.
        appComponent = ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();

    }

    @Override
    protected void onRelease() {
        clearImage();
    }

    /**
     * Asks the loader to clear ivImg; it runs on release and before the placeholder is set.
     */
    private void clearImage() {
        imageLoader.clear(appComponent.application(), CommonImageConfigImpl.builder()
                .imageViews(ivImg)
                .build());
    }

    public void bindPattern(ResPattern pattern, int position) {
        String image = pattern.getImage();
        String name = pattern.getName();
        String desc = pattern.getDescription();
        // The history count goes to the year-count view, the shape count to the stock-count view,
        // and the two 5-day values to the two percentage views.
        int shapeTotal = pattern.getHistoryNum();
        int amount = pattern.getShapeNum();
        double median = pattern.getReturnA5dMean();
        double upProbability = pattern.getReturnA5dUp();
        // Non-empty values are written. An empty image shows the layout's placeholder, and an
        // empty name or description clears that view's current content.
        if (image != null && !TextUtils.isEmpty(image)) {
            imageLoader.loadImage(itemView.getContext(), CommonImageConfigImpl.builder()
                    .url(image)
                    .imageView(ivImg)
                    .build());
        } else {
            clearImage();
            // The loader is cleared before the placeholder is set, so ivImg ends up showing only
            // the placeholder.
            ivImg.setImageResource(R.drawable.placeholder_img);
        }
        tvName.setText(name);
        tvDesc.setText(desc);
        // Each count is written as the integer followed by a fixed unit character; for example, 12
        // shows as "12" plus that character.
        tvYearCount.setText(shapeTotal + "次");
        tvStockCount.setText(amount + "支");
        // No ×100 is applied here: a stored 1.5 is passed to scaleDoubeBy2 and shown with a % sign
        // after it.
        tv5DayScope.setText(MathUtils.scaleDoubeBy2(median) + "%");
        tv5DayUpRate.setText(MathUtils.scaleDoubeBy2(upProbability) + "%");
    }

    @Override
    public void setData(Object data, int position) {
        // A non-ResPattern item throws ClassCastException here.
        bindPattern((ResPattern) data, position);
    }
}
