/*
 * Fills a row that counts rising and falling items. It sums the rise buckets and the fall buckets
 * of an UpDownAmountBean, shows each sum as a colored label, and passes the total, both sums and
 * pNum to a bar view.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.UpDownAmountBean;
import com.jalvirex.android.quotation.views.HorThreeColorView;
import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteListUpDownHolder extends BaseQuoteListHolder {
    private HorThreeColorView mUpDownView;
    private TextView mUpCountTv;
    private TextView mDownCountTv;

    public QuoteListUpDownHolder(View itemView) {
        super(itemView, itemView.findViewById(R.id.tk_hq_quote_list_hs_up_down_root));

        mUpCountTv = itemView.findViewById(R.id.tk_hq_quote_list_hs_up_tv);
        mDownCountTv = itemView.findViewById(R.id.tk_hq_quote_list_hs_down_tv);
        mUpDownView = itemView.findViewById(R.id.tk_hq_quote_list_hs_up_down_view);
    }

    /**
     * Does nothing on null data or a null result bean, and the result bean must be an
     * UpDownAmountBean or the cast throws ClassCastException. Colors are set before the zero-total
     * check, so with totalNum 0 the labels take the price colors but keep their previous text and
     * the bar is left as it was. Example: rise buckets 3, 5 and 2 give up = 10 and the label 涨10家.
     */
    @SuppressLint("SetTextI18n")
    public void setData(QuoteCustomItemBean data) {
        if (data == null || data.getResultBean() == null) {
            return;
        }
        mUpCountTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        mDownCountTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        UpDownAmountBean bean = (UpDownAmountBean) data.getResultBean();
        if (bean.getTotalNum() == 0) {
            return;
        }
        int up = bean.getZ0to5Num() + bean.getZ5to9Num() + bean.getZ9Num();
        mUpCountTv.setText("涨" + up + "家");
        int down = bean.getD0to5Num() + bean.getD5toN9um() + bean.getD9Num();
        mDownCountTv.setText("跌" + down + "家");
        mUpDownView.setData(bean.getTotalNum(), up, bean.getpNum(), down);
    }
}
