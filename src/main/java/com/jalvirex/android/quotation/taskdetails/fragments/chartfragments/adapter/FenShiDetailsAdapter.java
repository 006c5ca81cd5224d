/*
 * Adapter for the intraday trade detail list. It binds each trade bean into a DetailsViewHolder
 * row by calling the time, price and volume helpers in turn from convert. When the data source
 * type is 2, the price and yesterdayPrice are both formatted to four places before they are
 * compared; for other source types the raw doubles are compared. An up/down flag shows or hides an
 * arrow icon, and the buy or sell flag colors the volume. yesterdayPrice and type are read when
 * each row is bound.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * description ：分时成交明细适配类
 */

public class FenShiDetailsAdapter extends BaseQuickAdapter<TransactionDetailsBean, FenShiDetailsAdapter.DetailsViewHolder> {
    /**
     * UP and DOWN are checked against getUpDownFlag, while BUY and SELL are checked against
     * getFlag; the values are the same but the fields are different.
     */
    private static final int UP = 0;
    private static final int DOWN = 1;
    private static final int BUY = 0,SELL = 1;
    /**
     * -1 marks "not set", and coloring is skipped while the value equals it.
     */
    private double yesterdayPrice = -1;
    /**
     * Format code for the displayed price text; 0 until setType is called.
     */
    private int type;

    public FenShiDetailsAdapter(int layoutResId, @Nullable Context context) {
        super(layoutResId, context);
    }

    @Override
    protected void convert(DetailsViewHolder helper, TransactionDetailsBean transactionDetailsBean) {
        if (transactionDetailsBean != null) {
            showTime(helper,transactionDetailsBean);
            showPrice(helper,transactionDetailsBean);
            showVolume(helper,transactionDetailsBean);
        }
    }

    /**
     * Looks up the four row views once per holder, so binding only sets their contents.
     */
    static final class DetailsViewHolder extends BaseViewHolder {
        TextView mTimeTv;
        TextView mPriceTv;
        ImageView mUpDownFlag;
        TextView mVolumeTv;

        DetailsViewHolder(View view) {
            super(view);
            mTimeTv = (TextView) itemView.findViewById(R.id.fragment_fenshi_details_list_item_time);
            mPriceTv = (TextView) itemView.findViewById(R.id.fragment_fenshi_details_list_item_price);
            mUpDownFlag = (ImageView) itemView.findViewById(R.id.fragment_fenshi_details_list_item_price_icon);
            mVolumeTv = (TextView) itemView.findViewById(R.id.fragment_fenshi_details_list_item_volume);
        }
    }

    private void showTime(DetailsViewHolder helper,TransactionDetailsBean transactionDetailsBean){
        helper.mTimeTv.setText(DateUtils.getTimeByMinute(transactionDetailsBean.getMinute()));
    }

    private void showPrice(DetailsViewHolder helper,TransactionDetailsBean transactionDetailsBean){
        double price =transactionDetailsBean.getPrice();
        // Source type 2 compares the prices after both pass through the four-place format, so
        // differences that format hides count as equal; other types compare the raw values.
        if (DataSource.getInstance().getSourceType() == 2) {
            double priceTemp = NumberUtils.parseDouble(NumberUtils.format(price,4,true));
            double yesterdayPriceTemp = NumberUtils.parseDouble(NumberUtils.format(yesterdayPrice,4,true));
            // A zero or negative price sets neither the text nor the color, so a recycled row
            // keeps what it showed before.
            if (priceTemp > 0) {
                helper.mPriceTv.setText(NumberUtils.format(String.valueOf(price),type));
                // The sentinel test here uses the formatted yesterday price, not the raw field.
                if (yesterdayPriceTemp != -1) {
                    if (priceTemp > yesterdayPriceTemp) {
                        helper.mPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (priceTemp < yesterdayPriceTemp) {
                        helper.mPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        helper.mPriceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                    }
                }
            }
        } else {
            if(price > 0){
                helper.mPriceTv.setText(NumberUtils.format(String.valueOf(price),type));
                if (yesterdayPrice != -1) {
                    if (price > yesterdayPrice) {
                        helper.mPriceTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
                    } else if (price < yesterdayPrice) {
                        helper.mPriceTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
                    } else {
                        helper.mPriceTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
                    }
                }
            }
        }

        int flag = transactionDetailsBean.getUpDownFlag();
        // Flags other than UP or DOWN set the icon to GONE, so it takes no space in the row.
        if(flag==UP){
            helper.mUpDownFlag.setVisibility(View.VISIBLE);
            helper.mUpDownFlag.setBackgroundResource(R.drawable.tk_hq_detailed_five_up);
        }else if(flag==DOWN){
            helper.mUpDownFlag.setVisibility(View.VISIBLE);
            helper.mUpDownFlag.setBackgroundResource(R.drawable.tk_hq_detailed_five_down);
        }else{
            helper.mUpDownFlag.setVisibility(View.GONE);
        }
    }

    private void showVolume(DetailsViewHolder helper,TransactionDetailsBean transactionDetailsBean){
        long volume = transactionDetailsBean.getNum();
        int flag = transactionDetailsBean.getFlag();
        String volumeStr = NumberUtils.formatToChineseCountNoStr(volume, "--");

        // Zero volume is neutral whatever the flag is, and unknown flags are neutral too.
        if (volume==0) {
            helper.mVolumeTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
        }else if(flag == BUY){
            helper.mVolumeTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        }else if(flag == SELL){
            helper.mVolumeTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        }else{
            helper.mVolumeTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
        }
        helper.mVolumeTv.setText(volumeStr);
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setYesterdayPrice( double yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public void setType(int type) {
        this.type = type;
    }
}
