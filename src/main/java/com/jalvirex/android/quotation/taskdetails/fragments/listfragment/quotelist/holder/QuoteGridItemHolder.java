/*
 * Holder for a grid row with four text cells inside module_grid_list_2_item_lin2, which also takes
 * row clicks. Each cell has a text setter and a color setter, both returning the holder, so a bind
 * can chain them, for example setCol1("A").setCol1Color(c).setCol2("B").
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteGridItemHolder extends BaseQuoteListHolder {

    private TextView col1;
    private TextView col2;
    private TextView col3_1;
    private TextView col3_2;

    public QuoteGridItemHolder(View baseView) {
        super(baseView,  baseView.findViewById(R.id.module_grid_list_2_item_lin2));

        col1 = (TextView) baseView.findViewById(R.id.module_grid_list_2_item_col1);
        col2 = (TextView) baseView.findViewById(R.id.module_grid_list_2_item_col2);
        // col3_1 and col3_2 are bound to the col4_1 and col4_2 ids, so the col3 setters write to
        // the views with col4 ids.
        col3_1 = (TextView) baseView.findViewById(R.id.module_grid_list_2_item_col4_1);
        col3_2 = (TextView) baseView.findViewById(R.id.module_grid_list_2_item_col4_2);
    }

    public QuoteGridItemHolder setCol1(String value){

        // Passes BufferType.NORMAL explicitly; the other cell setters use setText(CharSequence),
        // which keeps the view's current buffer type.
        col1.setText(value, TextView.BufferType.NORMAL);
        return this;
    }

    public QuoteGridItemHolder setCol1Color(int color){

        col1.setTextColor(color);
        return this;
    }


    public QuoteGridItemHolder setCol2(String value){

        col2.setText(value);
        return this;
    }

    public QuoteGridItemHolder setCol2Color(int color){
        col2.setTextColor(color);
        return this;
    }


    public QuoteGridItemHolder setCol3_1(String value){

        col3_1.setText(value);
        return this;
    }

    public QuoteGridItemHolder setCol3_1Color(int color){
        col3_1.setTextColor(color);
        return this;
    }


    public QuoteGridItemHolder setCol3_2(String value){

        col3_2.setText(value);
        return this;
    }

    public QuoteGridItemHolder setCol3_2Color(int color){
        col3_2.setTextColor(color);
        return this;
    }




}
