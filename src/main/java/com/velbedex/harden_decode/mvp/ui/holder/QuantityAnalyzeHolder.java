/*
 * Displays one ResTodayHarden row as name, symbol and three preformatted text columns taken from
 * pctChgOpenTest, turnoverRateTest and bidStrengthTest. setData forwards to bindQuantityAnalyze,
 * which writes each text only when it is non-empty. It then colors each column from the matching
 * numeric getter rather than from the text, so the colors follow pctChgOpen, turnoverRate and
 * bidStrength in that order. Color resources are resolved against the activity that AppManager
 * reports as current.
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

public class QuantityAnalyzeHolder extends BaseHolder {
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

    public QuantityAnalyzeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int position) {
        // Items must be ResTodayHarden; any other type fails this cast with ClassCastException.
        bindQuantityAnalyze((ResTodayHarden) data, position);
    }

    public void bindQuantityAnalyze(ResTodayHarden resTodayHarden, int position) {
        tvStockName.setText(resTodayHarden.getName());
        tvStockSymbol.setText(resTodayHarden.getSymbol());
        // The displayed text comes from the string getters and is separate from the numeric values
        // used for coloring below, so the two can disagree only if the model's fields do.
        if (!TextUtils.isEmpty(resTodayHarden.getPctChgOpenTest())) {
            tvLabel1.setText(resTodayHarden.getPctChgOpenTest());
        }
        if (!TextUtils.isEmpty(resTodayHarden.getTurnoverRateTest())) {
            tvLabel2.setText(resTodayHarden.getTurnoverRateTest());
        }
        if (!TextUtils.isEmpty(resTodayHarden.getBidStrengthTest())) {
            tvLabel3.setText(resTodayHarden.getBidStrengthTest());
        }
        // All three columns share one color rule: below zero is public_stock_green, above zero is
        // public_stock_red and exactly zero is grey. For example, pctChgOpen = 2.0 gives red. NaN
        // fails both tests and lands in grey.
        double pctChgOpen = resTodayHarden.getPctChgOpen();
        if (pctChgOpen < 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (pctChgOpen > 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }

        // turnoverRate goes through the same signed rule, so a negative value shows green and zero
        // shows grey.
        double turnoverRate = resTodayHarden.getTurnoverRate();
        if (turnoverRate < 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (turnoverRate > 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }

        // bidStrength picks the third column's color by the same three branches.
        double bidStrength = resTodayHarden.getBidStrength();
        if (bidStrength < 0) {
            tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (bidStrength > 0) {
            tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }
}
