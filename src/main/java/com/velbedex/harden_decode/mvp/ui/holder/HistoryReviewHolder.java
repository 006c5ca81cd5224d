/*
 * Displays one ResTodayHarden row: name and symbol, the cnt1yTest count, the lastTradeDateTest
 * text, and pctChgNextMean as a percentage. setData casts each item to ResTodayHarden and forwards
 * it to bindHistoryReview. That method writes the text and then colors the count and percentage
 * columns together by the sign of pctChgNextMean, using color resources resolved against the
 * activity that AppManager reports as current.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

public class HistoryReviewHolder extends BaseHolder {
    @BindView(R.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R.id.tv_stock_symbol)
    TextView tvStockSymbol;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;

    public HistoryReviewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int position) {
        // Items must be ResTodayHarden; anything else fails this cast with ClassCastException.
        bindHistoryReview((ResTodayHarden) data, position);
    }

    public void bindHistoryReview(ResTodayHarden resTodayHarden, int position) {
        tvStockName.setText(resTodayHarden.getName());
        tvStockSymbol.setText(resTodayHarden.getSymbol());
        // The date text is written only when it is neither null nor empty.
        if (!TextUtils.isEmpty(resTodayHarden.getLastTradeDateTest())) {
            tvLabel2.setText(resTodayHarden.getLastTradeDateTest());
        }
        // The count is always written through String.valueOf, so zero shows as 0.
        tvLabel1.setText(String.valueOf(resTodayHarden.getCnt1yTest()));
        tvLabel3.setText(MathUtils.scaleDoubeBy2(resTodayHarden.getPctChgNextMean()) + "%");
        double pctChgNextMean = resTodayHarden.getPctChgNextMean();
        // One sign test colors both tvLabel1 and tvLabel3, so the count takes the color of
        // pctChgNextMean, not of its own value. For example, 0.8 turns both red, -0.8 turns both
        // green, and 0 or NaN leaves both grey.
        if (pctChgNextMean < 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
            tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (pctChgNextMean > 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
            tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
        // The date column always uses the fixed public_color_4A4A4A color.
        tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_color_4A4A4A));
    }
}
