/*
 * Shows one stock row for the volatility list: name, symbol, model score and two volatility
 * figures. setData casts the item to ResQNStock and passes it to bindStock. bindStock rounds each
 * number to two decimals with BigDecimal HALF_UP, prints the figures with a percent sign, and
 * colours them by the sign of the rounded value.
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
 * 波动率
 */
public class FluctuateViewHolder extends BaseHolder {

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

    public FluctuateViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * An empty or null name or symbol clears its view.
     */
    public void bindStock(ResQNStock stock, int position) {
        tvStockName.setText(stock.getName());
        tvStockSymbol.setText(stock.getSymbol());
        // String.valueOf drops trailing zeros of the Double, so 12.3456 shows as 12.35 but 7.5
        // shows as 7.5, not 7.50. A NaN or infinite value makes the BigDecimal constructor throw
        // NumberFormatException.
        Double modelScore = new BigDecimal(stock.getY()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvScore.setText(String.valueOf(modelScore));

        // The figure gets a percent sign without any scaling, e.g. 1.236 shows as 1.24%.
        Double returnSd1 = new BigDecimal(stock.getReturnSd1()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel1.setText(returnSd1 + "%");
        Double returnSd5 = new BigDecimal(stock.getReturnSd5()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel2.setText(returnSd5 + "%");

        // The test uses the rounded value, so -0.004 becomes 0.00 and is shown grey as 0.0%.
        if (returnSd1 < 0) {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (returnSd1 > 0){
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }

        if (returnSd5 < 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (returnSd5 > 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }

	@Override
    public void setData(Object data, int position) {
		// A null item throws NullPointerException in bindStock on the first getter; an item of
		// another type throws ClassCastException here.
		bindStock((ResQNStock) data, position);
    }
}
