/*
 * Header row holding a RadioGroup of up to six options and a subtitle text. The setters for
 * buttons 2 to 6 hide a button when given empty text, so callers show fewer options by passing
 * fewer labels. Button 1 always takes its text. setOnClickListener attaches one listener to all
 * six buttons, and the getters let callers read or check them. showHead and hideHead toggle the
 * whole item view.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteListRGHeadHolder extends BaseQuoteListHolder {
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private RadioButton radioButton6;
    private TextView mSubText3;

    public QuoteListRGHeadHolder(View itemView) {
        super(itemView, itemView.findViewById(R.id.module_expand_list_title_layout));
        radioGroup = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_rg);
        radioButton1 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt1);
        radioButton2 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt2);
        radioButton3 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt3);
        radioButton4 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt4);
        radioButton5 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt5);
        radioButton6 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt6);
        mSubText3 = itemView.findViewById(R.id.module_expand_list_title_text_3);
    }

    /**
     * Toggles the entire item view, not an inner root view.
     */
    public void showHead() {
        itemView.setVisibility(View.VISIBLE);
    }

    public void hideHead() {
        itemView.setVisibility(View.GONE);
    }

    /**
     * No empty check: button 1 always takes the text and stays visible, even when the text is
     * empty.
     */
    public QuoteListRGHeadHolder setRb1TextValue(String value) {
        radioButton1.setText(value);
        return this;
    }

    public QuoteListRGHeadHolder setRb2TextValue(String value) {
        // An empty value, as VerifyUtils judges it, makes the button GONE. No setter sets it back
        // to VISIBLE, so a hidden button later given text gets the label but stays hidden.
        if (!VerifyUtils.isEmptyStr(value)) {
            radioButton2.setText(value);
        } else {
            radioButton2.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder setRb3TextValue(String value) {
        if (!VerifyUtils.isEmptyStr(value)) {
            radioButton3.setText(value);
        } else {
            radioButton3.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder setRb4TextValue(String value) {
        if (!VerifyUtils.isEmptyStr(value)) {
            radioButton4.setText(value);
        } else {
            radioButton4.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder setRb5TextValue(String value) {
        if (!VerifyUtils.isEmptyStr(value)) {
            radioButton5.setText(value);
        } else {
            radioButton5.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder setRb6TextValue(String value) {
        if (!VerifyUtils.isEmptyStr(value)) {
            radioButton6.setText(value);
        } else {
            radioButton6.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * An empty value leaves the previous subtitle text in place rather than clearing it.
     */
    public QuoteListRGHeadHolder setText3(String value) {
        if (!VerifyUtils.isEmptyStr(value)) {
            mSubText3.setText(value);
        }
        return this;
    }

    /**
     * Exposed so callers can attach a checked-change listener or set the selected option from
     * outside.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioButton getRadioButton1() {
        return radioButton1;
    }

    public RadioButton getRadioButton2() {
        return radioButton2;
    }

    public RadioButton getRadioButton3() {
        return radioButton3;
    }

    public RadioButton getRadioButton4() {
        return radioButton4;
    }

    public RadioButton getRadioButton5() {
        return radioButton5;
    }

    public RadioButton getRadioButton6() {
        return radioButton6;
    }

    /**
     * All six buttons share one listener, so it must tell them apart by the clicked view, for
     * example its id. A hidden button still holds the listener.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        radioButton1.setOnClickListener(listener);
        radioButton2.setOnClickListener(listener);
        radioButton3.setOnClickListener(listener);
        radioButton4.setOnClickListener(listener);
        radioButton5.setOnClickListener(listener);
        radioButton6.setOnClickListener(listener);
    }
}
