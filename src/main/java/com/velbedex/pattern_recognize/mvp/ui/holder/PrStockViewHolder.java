/*
 * Binds one ResDetail into a stock row: name, symbol, close price, percent change, and a two-line
 * pattern period. The period is taken from the first and last entries of a comma-separated date
 * list. The price and change text share one colour, chosen by the sign of the change. That colour
 * is resolved through the activity that AppManager reports as current.
 */
package com.velbedex.pattern_recognize.mvp.ui.holder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.R2;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

public class PrStockViewHolder extends BaseHolder {

    @BindView(R2.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R2.id.tv_stock_symbol)
    TextView tvSymbol;
    @BindView(R2.id.tv_pr_price)
    TextView tvPrice;
    @BindView(R2.id.tv_up_down_rate)
    TextView tvUpDownRate;
    @BindView(R2.id.tv_pattern_period)
    TextView tvPatternPeriod;

    public PrStockViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onRelease() {

    }

    public void bindDetail(ResDetail resDetail, int position) {
        String stockName = resDetail.getName();
        String stockSymbol = resDetail.getSymbol();
        double price = resDetail.getClose();
        double upDownRate = resDetail.getPctChg();
        String termDates = resDetail.getTermDates();
        tvStockName.setText(stockName);
        tvSymbol.setText(stockSymbol);
        // The period is only written when termDates is non-empty; otherwise the view keeps
        // whatever text it already has.
        if (!TextUtils.isEmpty(termDates)) {
            // For "a,b,c" the view shows a, then c on the next line, and a single date "a" shows a
            // twice; a string of only commas such as "," splits to an empty array, which the
            // length check skips.
            String[] dateArr = termDates.split(",");
            if (dateArr.length > 0) {
                tvPatternPeriod.setText(dateArr[0] + "\n" + dateArr[dateArr.length - 1]);
            }
        }

        // String.valueOf prints the raw double, so 12.0 shows as "12.0", while the change value
        // goes through scaleDoubeBy2.
        tvPrice.setText(String.valueOf(price));
        tvUpDownRate.setText(MathUtils.scaleDoubeBy2(upDownRate) + "%");
        // A negative change colours both views green, a positive one red, and exactly zero grey;
        // for example, -0.5 gives green.
        if (upDownRate < 0) {
            tvPrice.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
            tvUpDownRate.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (upDownRate > 0) {
            tvPrice.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            tvUpDownRate.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvPrice.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
            tvUpDownRate.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
        }
    }

    @Override
    public void setData(Object data, int position) {
        // A non-ResDetail item throws ClassCastException here.
        bindDetail((ResDetail) data, position);
    }
}
