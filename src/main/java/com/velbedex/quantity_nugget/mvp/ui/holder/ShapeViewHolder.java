/*
 * Shows one stock row for the pattern list: name, symbol, model score and two deviation figures.
 * setData casts the item to ResQNStock and calls bindStock. bindStock scales both deviations by
 * 100, rounds them to two decimals HALF_UP with BigDecimal and appends a percent sign. It then
 * picks green, red or grey by the sign of the rounded number.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.witinvest.quantitynugget.R;
import com.velbedex.witinvest.quantitynugget.R2;

import java.math.BigDecimal;

/**
 * 形态
 */
public class ShapeViewHolder extends BaseHolder {

    @BindView(R2.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R2.id.tv_stock_symbol)
    TextView tvStockSymbol;
    @BindView(R2.id.tv_score)
    TextView tvScore;
    @BindView(R2.id.tv_label1)
    TextView tvLabel1;
    @BindView(R2.id.tv_label2)
    TextView tvLabel2;

    public ShapeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * An empty or null name or symbol clears its view.
     */
    public void bindStock(ResQNStock stock, int position) {
        tvStockName.setText(stock.getName());
        tvStockSymbol.setText(stock.getSymbol());
        // Same score formatting as the other stock rows: 88.888 becomes 88.89, and a whole 90.0
        // keeps one decimal.
        Double modelScore = new BigDecimal(stock.getY()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvScore.setText(String.valueOf(modelScore));

        // A deviation of -0.0215 becomes -2.15 and shows as -2.15% in green.
        Double deviation1Ratio = new BigDecimal(stock.getDeviation1_5() * 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel1.setText(deviation1Ratio + "%");
        Double deviation2Ratio = new BigDecimal(stock.getDeviation2_5() * 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel2.setText(deviation2Ratio + "%");

        // The sign is checked on the rounded Double, so any scaled value strictly between -0.005
        // and 0.005 rounds to 0.00 and is grey.
        if (deviation1Ratio < 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (deviation1Ratio > 0){
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }

        if (deviation2Ratio < 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (deviation2Ratio > 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }

	@Override
    public void setData(Object data, int position) {
		// The cast fails with ClassCastException for any item that is not a ResQNStock.
		bindStock((ResQNStock) data, position);
    }
}
