/*
 * Shows one stock row for the money-flow list: name, symbol, model score and two ratios. bindStock
 * turns each ratio into a percentage by multiplying it by 100 and rounds it to two decimals
 * HALF_UP through BigDecimal. It then colours the text by the sign of the rounded result. setData
 * only casts and forwards.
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
 * 资金流向
 */
public class MoneyViewHolder extends BaseHolder {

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

    public MoneyViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * An empty or null name or symbol clears its view.
     */
    public void bindStock(ResQNStock stock, int position) {
        tvStockName.setText(stock.getName());
        tvStockSymbol.setText(stock.getSymbol());
        // Two-decimal rounding with String.valueOf output, so 3.456 shows as 3.46 and 2.0 as 2.0.
        Double modelScore = new BigDecimal(stock.getY()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvScore.setText(String.valueOf(modelScore));

        // The fraction becomes a percentage: 0.1234 gives 12.34 and the text 12.34%, while 0.5
        // gives 50.0%.
        Double netMfRatio = new BigDecimal(stock.getNetMfRatio() * 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel1.setText(netMfRatio + "%");
        Double zhuliRatio = new BigDecimal(stock.getZhuliRatio() * 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel2.setText(zhuliRatio + "%");

        // The sign is taken after rounding: a ratio of -0.00004 gives -0.004, which rounds to 0.00
        // and is shown grey.
        if (netMfRatio < 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (netMfRatio > 0){
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }

        if (zhuliRatio < 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (zhuliRatio > 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }

	@Override
    public void setData(Object data, int position) {
		// An item that is not a ResQNStock throws ClassCastException; null fails inside bindStock.
		bindStock((ResQNStock) data, position);
    }
}
