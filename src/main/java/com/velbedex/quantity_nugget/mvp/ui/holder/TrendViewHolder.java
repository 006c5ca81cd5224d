/*
 * Fills one list row from a ResQNStock. It shows the name and symbol, a score and two return
 * figures rounded half-up to two places, and it colours the returns by sign. setData is the entry
 * the holder base calls; it casts the item to ResQNStock, so only such items may be passed. The
 * matching binding class fills the view fields before any bind happens.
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

public class TrendViewHolder extends BaseHolder {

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

    public TrendViewHolder(View itemView) {
        super(itemView);
    }

    public void bindTrendStock(ResQNStock item, int pos){
        tvStockName.setText(item.getName());
        tvStockSymbol.setText(item.getSymbol());

        // BigDecimal with HALF_UP turns 12.3456 into 12.35. After doubleValue, trailing zeros
        // vanish, so 3.10 shows as "3.1".
        Double score = new BigDecimal(item.getY()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvScore.setText(String.valueOf(score));

        Double label1 = new BigDecimal(item.getReturnB1d()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The rounded Double is joined to a literal percent sign, so 2.0 displays as "2.0%".
        tvLabel1.setText(label1 + "%");
        Double label2 = new BigDecimal(item.getReturnB5d()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvLabel2.setText(label2 + "%");

        // 跌 绿色，涨 红色，平 灰色
        if (label1 < 0)tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        else if (label1 > 0)tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        else tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));

        // The sign checks use the rounded values, so a return of 0.004 rounds to 0.0 and shows
        // grey. Each colour is resolved against whichever activity AppManager reports as current
        // at that moment.
        if (label2 < 0)tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        else if (label2 > 0)tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        else tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
    }

    @Override
    public void setData(Object data, int position) {
        bindTrendStock((ResQNStock) data, position);
    }
}
