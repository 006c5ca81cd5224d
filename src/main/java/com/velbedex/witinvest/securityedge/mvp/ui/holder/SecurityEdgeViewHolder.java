/*
 * Fills one stock row from a ResStockInfo. setData casts the item and passes it to bindStockInfo,
 * which writes the name, symbol, close price, percent change and a rounded margin into five
 * TextViews bound with @BindView. The sign of the rounded margin picks one colour, green below
 * zero, red above and grey at zero. That colour is applied to both the margin view and the
 * percent-change view.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import java.math.BigDecimal;

public class SecurityEdgeViewHolder extends BaseHolder {

    @BindView(R.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R.id.tv_stock_price)
    TextView tvStockPrice;
    @BindView(R.id.tv_stock_symbol)
    TextView tvStockSymbol;
    @BindView(R.id.tv_edge)
    TextView tvEdge;
    @BindView(R.id.tv_up_scope)
    TextView tvUpScope;

    public SecurityEdgeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object data, int position) {
        // Any item that is not a ResStockInfo throws ClassCastException here.
        bindStockInfo((ResStockInfo) data, position);
    }

    public void bindStockInfo(ResStockInfo resStockInfo, int position) {

        // An empty name or symbol clears its view.
        tvStockName.setText(resStockInfo.getName());

        tvStockSymbol.setText(resStockInfo.getSymbol());

        tvStockPrice.setText(String.valueOf(resStockInfo.getClose()));
        // Appends a percent sign to the raw value, so 1.5 displays as "1.5%".
        tvUpScope.setText(resStockInfo.getPctChg() + "%");

        // Rounds to two decimals half-up before the sign test, so 0.125 becomes 0.13, and a tiny
        // margin like 0.004 rounds to 0.00 and is coloured grey.
        BigDecimal bigDecimal = new BigDecimal(resStockInfo.getSafeMargin()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Converting back to a double drops trailing zeros, so 1.50 displays as "1.5".
        Double edge = bigDecimal.doubleValue();
        tvEdge.setText(String.valueOf(edge));
        if (edge < 0) {
            // The current activity serves only as the Context for resolving the colour resource.
            tvEdge.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
            tvUpScope.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (edge > 0) {
            tvEdge.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            tvUpScope.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvEdge.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
            tvUpScope.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }
}
