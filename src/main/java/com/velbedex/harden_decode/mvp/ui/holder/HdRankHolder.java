/*
 * Displays one UpPotentialModel row: name and symbol as plain text, then the pctChg,
 * pctChgNextMean and upPercent values, each formatted by MathUtils.scaleDoubeBy2 with a percent
 * sign appended. setData forwards to bindRank, which writes all the text first and then picks text
 * colors by sign. Color resources are resolved against the activity that AppManager reports as
 * current.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpPotentialModel;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

public class HdRankHolder extends BaseHolder {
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

    public HdRankHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int position) {
        // Only UpPotentialModel items may reach this holder; any other DetailAdapterModel fails
        // the cast in bindRank with ClassCastException.
        bindRank((DetailAdapterModel) data, position);
    }

    public void bindRank(DetailAdapterModel detailAdapterModel, int position) {
        UpPotentialModel upPotentialModel = (UpPotentialModel) detailAdapterModel;
        tvStockName.setText(upPotentialModel.getName());
        tvStockSymbol.setText(upPotentialModel.getSymbol());
        // Both values are read once, so the same numbers drive the formatted text and the
        // sign-based color below.
        double pctChg = upPotentialModel.getPctChg();
        double pctChgNextMean = upPotentialModel.getPctChgNextMean();
        tvLabel1.setText(MathUtils.scaleDoubeBy2(pctChg) + "%");
        tvLabel2.setText(MathUtils.scaleDoubeBy2(pctChgNextMean) + "%");
        tvLabel3.setText(MathUtils.scaleDoubeBy2(upPotentialModel.getUpPercent()) + "%");
        // The sign decides the color: negative is public_stock_green, positive is public_stock_red
        // and exactly zero is grey. For example, pctChg = -1.25 takes the first branch. NaN fails
        // both comparisons and also ends up grey.
        if (pctChg < 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (pctChg > 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
        // The same three-way rule is applied to pctChgNextMean for the second column.
        if (pctChgNextMean < 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (pctChgNextMean > 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }

        // The third column is always grey, whatever the sign of upPercent.
        tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
    }
}
