/*
 * Builds rows of month tags, three per row, from a list of price results, and keeps three supplied
 * text views showing the chosen result's title, current price and original price. setChangeView
 * must be called before setViews. setViews fills those views from the first result, marks the
 * first tag selected, and gives every tag a click handler that updates the views, records
 * selectedIndex and moves the highlight through highlightTag. Empty slots in the last row hold
 * weighted blank views so every column keeps the same width.
 */
package com.jalvirex.zhyt.android.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.jalvirex.zhyw.compoment.utils.ChangePxFromDp;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.beans.ProductPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义线性横向TagLayout
 */

public class TagLinearLayout extends LinearLayout {
    /**
     * Every tag created, in index order; highlightTag resets all of them.
     */
    private List<TagTextView> tagViews = new ArrayList<>();
    private ObliqueLineView pricingView;
    private TextView nowPricingView;
    private TextView titleView;
    private String title;
    private String nowPricing;
    private String pricing;
    /**
     * Index of the last clicked result, 0 until a click; getFinalId returns it.
     */
    private int selectedIndex = 0;

    public TagLinearLayout(Context context) {
        this(context, null);
    }

    public TagLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeView(TextView titleView, TextView nowPricingView, ObliqueLineView pricingView) {
        this.titleView = titleView;
        this.nowPricingView = nowPricingView;
        this.pricingView = pricingView;
    }

    public int getFinalId() {
        return selectedIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setViews(List<ProductPrice.ResultsBean> resultsBeans) {
        // The list must be non-empty, because the first result fills the text views.
        title = resultsBeans.get(0).getTitle();
        nowPricing = resultsBeans.get(0).getNowPricing();
        pricing = resultsBeans.get(0).getPricing();
        titleView.setText(title);
        nowPricingView.setText("￥" + nowPricing);
        // The discount is compared as a string, so any text other than exactly "0" shows the
        // original price.
        if (!resultsBeans.get(0).getDiscount().equals("0")) {
            pricingView.setVisibility(VISIBLE);
            pricingView.setText("原价：" + pricing + "元");
        } else {
            pricingView.setVisibility(GONE);
        }

        int tagNumber = resultsBeans.size();
        int tagPadding = ChangePxFromDp.dp2px(getContext(), 8);
        int tagVerticalMargin = ChangePxFromDp.dp2px(getContext(), 12);
        int tagHorizontalMargin = ChangePxFromDp.dp2px(getContext(), 15);

        // Ceiling of tagNumber / 3: seven tags give 6 / 3 + 1 = 3 rows, the last holding one tag
        // and two blank views.
        int rowCount = (tagNumber - 1) / 3 + 1;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout llTagRow = new LinearLayout(getContext());
            LayoutParams llParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i >= 1) {
                // Rows after the first get a 15 dp top margin.
                llParams.topMargin = tagHorizontalMargin;
            }
            llTagRow.setLayoutParams(llParams);
            llTagRow.setOrientation(HORIZONTAL);

            for (int j = 0; j < 3; j++) {
                int index = i * 3 + j;
                if (index >= tagNumber) {
                    View vSpacing = new View(getContext());
                    LayoutParams paramsView = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    paramsView.weight = 1;
                    // The middle column's side margins make 12 dp gaps between the three equally
                    // weighted columns; blank views get them too so columns line up with full
                    // rows.
                    if (j == 1) {
                        paramsView.leftMargin = tagVerticalMargin;
                        paramsView.rightMargin = tagVerticalMargin;
                    }
                    vSpacing.setLayoutParams(paramsView);
                    llTagRow.addView(vSpacing);
                } else {
                    TagTextView tag = new TagTextView(getContext());
                    LayoutParams tagParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagParams.weight = 1;

                    // The first tag starts with the selected look; it is always in column 0, so it
                    // needs no middle margins.
                    if (index == 0) {
                        tag.setBackgroundResource(R.drawable.shape_theme_cornner_bg);
                        tag.setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        tag.setBackgroundResource(R.drawable.shape_dep_gray_stroke_cornner_bg);
                        tag.setTextColor(Color.parseColor("#4A4A4A"));
                        if (j == 1) {
                            tagParams.leftMargin = tagVerticalMargin;
                            tagParams.rightMargin = tagVerticalMargin;
                        }
                    }

                    tag.setLayoutParams(tagParams);
                    tag.setGravity(Gravity.CENTER);
                    tag.setPadding(0, tagPadding, 0, tagPadding);
                    tag.setText(resultsBeans.get(index).getMonth() + "个月");
                    tag.setTextSize(14);

                    String discount = resultsBeans.get(index).getDiscount();
                    if (!discount.equals("0")) {
                        tag.setSmallTag(discount + "折");
                        // Only the initially selected tag needs its ribbon colours switched to the
                        // selected scheme here.
                        if (index == 0) {
                            tag.refreshBg(true);
                        }
                    }
                    // Each listener captures its own index, discount and tag, so a click updates
                    // the views from that tag's result.
                    tag.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            title = resultsBeans.get(index).getTitle();
                            nowPricing = resultsBeans.get(index).getNowPricing();
                            pricing = resultsBeans.get(index).getPricing();
                            titleView.setText(title);
                            nowPricingView.setText("￥" + nowPricing);
                            if (!discount.equals("0")) {
                                pricingView.setVisibility(VISIBLE);
                                pricingView.setText("原价：" + pricing + "元");
                            } else {
                                pricingView.setVisibility(GONE);
                            }
                            selectedIndex = index;
                            highlightTag(tag);
                        }
                    });
                    tagViews.add(tag);
                    llTagRow.addView(tag);
                }
            }
            addView(llTagRow);
        }
    }

    /**
     * 与用户交互，高亮对应的标签
     *
     * @param tag 被选中的标签
     */
    private void highlightTag(TagTextView tag) {
        // Resets every tag to the unselected look, then applies the selected look to the clicked
        // one; tags without a ribbon only redraw.
        int normalColor = Color.parseColor("#4A4A4A");
        for (TagTextView t : tagViews) {
            t.setBackgroundResource(R.drawable.shape_dep_gray_stroke_cornner_bg);
            t.setTextColor(normalColor);
            t.refreshBg(false);
        }

        tag.setBackgroundResource(R.drawable.shape_theme_cornner_bg);
        tag.setTextColor(Color.WHITE);
        tag.refreshBg(true);
    }
}
