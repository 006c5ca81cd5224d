/*
 * Binds one ResTodayHarden item into a list row of five text views. The adapter calls setData with
 * an untyped item; it casts the item and hands it to bindHarden. bindHarden writes the name,
 * symbol, close price, change text and board streak. It then colors the change text by the sign of
 * the numeric change. Each color is looked up against the activity that AppManager reports as
 * current.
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

public class HardenInfoHolder extends BaseHolder {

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

    public HardenInfoHolder(View itemView) {
        super(itemView);

    }

    /**
     * An empty name or symbol clears its view; empty change text leaves that view showing whatever
     * text it already had. Close price and streak are always overwritten.
     */
    public void bindHarden(ResTodayHarden harden, int pos) {
        tvStockName.setText(harden.getName());
        tvStockSymbol.setText(harden.getSymbol());
        if (!TextUtils.isEmpty(harden.getPctChgTest())) {
            tvLabel2.setText(String.valueOf(harden.getPctChgTest()));
        }
        tvLabel1.setText(String.valueOf(harden.getClose()));
        // The streak uses integer division of status by 10 before the suffix is appended, so a
        // status of 23 shows as "2连板" and any status from 0 to 9 shows as "0连板".
        tvLabel3.setText((harden.getStatus() / 10) + "连板");
        tvLabel1.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_color_4A4A4A));
        tvLabel3.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_color_4A4A4A));
        // The color follows the numeric getPctChg, not the displayed text: a negative value gives
        // green, a positive value gives red, and exactly zero gives the login_line color.
        if (harden.getPctChg() < 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
        } else if (harden.getPctChg() > 0) {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
        } else {
            tvLabel2.setTextColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), com.hts.hygp.R.color.login_line));
        }

    }

    @Override
    public void setData(Object data, int position) {
        // A ClassCastException is thrown if the adapter supplies anything other than a
        // ResTodayHarden.
        bindHarden((ResTodayHarden) data, position);
    }

}
