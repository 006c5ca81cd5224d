/*
 * Holder for the empty-list row. Clicks go to tk_hq_quote_list_empty_root through the base class,
 * and setEmptyTipValue writes the tip text, skipping the write when the text view was not found.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteEmptyHolder extends BaseQuoteListHolder {

    private TextView emptyTipTv;


    public QuoteEmptyHolder(View baseView) {
        super(baseView, baseView.findViewById(R.id.tk_hq_quote_list_empty_root));

        emptyTipTv = (TextView) baseView.findViewById(R.id.tk_hq_quote_list_empty_tv);
    }

    public void setEmptyTipValue(String tip){

        if (emptyTipTv != null){
            emptyTipTv.setText(tip);
        }
    }



}
