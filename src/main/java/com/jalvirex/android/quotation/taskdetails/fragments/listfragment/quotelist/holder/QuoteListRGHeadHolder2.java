/*
 * Binds a header row made of two radio groups, ten radio buttons, a group title row and a
 * secondary text. The constructor looks up every view once from the item view and hands the title
 * layout to the base holder. The chainable setters then fill or hide each piece from strings. The
 * getters give callers the raw views so they can read checked state or attach listeners. Emptiness
 * is judged by VerifyUtils.isEmptyStr throughout, and hiding is one-way: no setter here makes a
 * gone button visible again.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteListRGHeadHolder2 extends BaseQuoteListHolder {
    /**
     * Both groups and all ten buttons are found by id in the constructor and are only handed out
     * through getters; this class never sets a checked state on them.
     */
    private RadioGroup radioGroup;
    private RadioGroup radioGroup2;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private RadioButton radioButton6;
    private RadioButton radioButton7;
    private RadioButton radioButton8;
    private RadioButton radioButton9;
    private RadioButton radioButton10;

    /**
     * groupTitle and groupTitleRl are always changed together by setGroupTitle, while mSubText3 is
     * written only by setText3.
     */
    private TextView groupTitle, mSubText3;
    private View groupTitleRl;

    /**
     * Resolves every child view once so the setters below never search the view tree. An id absent
     * from the inflated layout leaves its field null, and the setter or getter that uses it would
     * then fail with a NullPointerException.
     */
    public QuoteListRGHeadHolder2(View itemView) {
        super(itemView, itemView.findViewById(R.id.module_expand_list_title_layout));
        radioGroup = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_rg);
        radioGroup2 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_rg2);
        radioButton1 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt1);
        radioButton2 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt2);
        radioButton3 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt3);
        radioButton4 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt4);
        radioButton5 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt5);
        radioButton6 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt6);
        radioButton7 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt7);
        radioButton8 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt8);
        radioButton9 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt9);
        radioButton10 = itemView.findViewById(R.id.tk_hq_quoteList_rg_head_bt10);

        mSubText3 = itemView.findViewById(R.id.module_expand_list_title_text_3);

        groupTitleRl = itemView.findViewById(R.id.module_expand_group_rl);
        groupTitle = (TextView) itemView.findViewById(R.id.module_expand_list_title_title);
    }

    /**
     * A non-empty title is written and its whole row shown. An empty one hides the row and also
     * clears the text, so a row shown again later does not carry the old title. Returns this for
     * chaining.
     */
    public QuoteListRGHeadHolder2 setGroupTitle(String title) {
        if (!VerifyUtils.isEmptyStr(title)) {
            groupTitle.setText(title);
            groupTitleRl.setVisibility(View.VISIBLE);
        } else {
            groupTitleRl.setVisibility(View.GONE);
            groupTitle.setText("");
        }
        return this;
    }

    /**
     * Empty text hides the button with GONE, so it takes no space in the row. Non-empty text only
     * sets the label and leaves visibility as it is, so a button hidden by an earlier empty call
     * stays hidden. setRb2TextValue through setRb10TextValue follow the same rule for their own
     * button.
     */
    public QuoteListRGHeadHolder2 setRb1TextValue(String rb1Text) {
        if (!VerifyUtils.isEmptyStr(rb1Text)) {
            radioButton1.setText(rb1Text);
        }else {
            radioButton1.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder2 setRb2TextValue(String rb2Text) {
        if (!VerifyUtils.isEmptyStr(rb2Text)) {
            radioButton2.setText(rb2Text);
        }else {
            radioButton2.setVisibility(View.GONE);
        }
        return this;
    }
    public QuoteListRGHeadHolder2 setRb3TextValue(String rb3Text) {
        if (!VerifyUtils.isEmptyStr(rb3Text)) {
            radioButton3.setText(rb3Text);
        }else {
            radioButton3.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder2 setRb4TextValue(String rb4Text) {
        if (!VerifyUtils.isEmptyStr(rb4Text)) {
            radioButton4.setText(rb4Text);
        }else {
            radioButton4.setVisibility(View.GONE);
        }
        return this;
    }
    public QuoteListRGHeadHolder2 setRb5TextValue(String rb5Text) {
        if (!VerifyUtils.isEmptyStr(rb5Text)) {
            radioButton5.setText(rb5Text);
        }else {
            radioButton5.setVisibility(View.GONE);
        }
        return this;
    }

    public QuoteListRGHeadHolder2 setRb6TextValue(String rb6Text) {
        if (!VerifyUtils.isEmptyStr(rb6Text)) {
            radioButton6.setText(rb6Text);
        }else {
            radioButton6.setVisibility(View.GONE);
        }
        return this;
    }
    public QuoteListRGHeadHolder2 setRb7TextValue(String rb7Text) {
        if (!VerifyUtils.isEmptyStr(rb7Text)) {
            radioButton7.setText(rb7Text);
        }else {
            radioButton7.setVisibility(View.GONE);
        }
        return this;
    }
    public QuoteListRGHeadHolder2 setRb8TextValue(String rb8Text) {
        if (!VerifyUtils.isEmptyStr(rb8Text)) {
            radioButton8.setText(rb8Text);
        }else {
            radioButton8.setVisibility(View.GONE);
        }
        return this;
    }
    public QuoteListRGHeadHolder2 setRb9TextValue(String rb9Text) {
        if (!VerifyUtils.isEmptyStr(rb9Text)) {
            radioButton9.setText(rb9Text);
        }else {
            radioButton9.setVisibility(View.GONE);
        }
        return this;
    }
    public QuoteListRGHeadHolder2 setRb10TextValue(String rb10Text) {
        if (!VerifyUtils.isEmptyStr(rb10Text)) {
            radioButton10.setText(rb10Text);
        }else {
            radioButton10.setVisibility(View.GONE);
        }
        return this;
    }
    /**
     * Unlike the button setters, empty input changes nothing at all: the view keeps whatever text
     * it had and its visibility is not touched.
     */
    public QuoteListRGHeadHolder2 setText3(String text3) {
        if (!VerifyUtils.isEmptyStr(text3)) {
            mSubText3.setText(text3);
        }
        return this;
    }

    /**
     * Exposed so callers can attach check-change listeners or read the checked id; this holder
     * registers none itself.
     */
    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioGroup getRadioGroup2() {
        return radioGroup2;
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
    public RadioButton getRadioButton7() {
        return radioButton7;
    }
    public RadioButton getRadioButton8() {
        return radioButton8;
    }
    public RadioButton getRadioButton9() {
        return radioButton9;
    }
    public RadioButton getRadioButton10() {
        return radioButton10;
    }

    /**
     * Installs one shared listener on all ten buttons, so the listener has to tell them apart by
     * the clicked view, for example by comparing it with getRadioButton1() or its id. The two
     * radio groups get no listener from here.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        radioButton1.setOnClickListener(onClickListener);
        radioButton2.setOnClickListener(onClickListener);
        radioButton3.setOnClickListener(onClickListener);
        radioButton4.setOnClickListener(onClickListener);
        radioButton5.setOnClickListener(onClickListener);
        radioButton6.setOnClickListener(onClickListener);
        radioButton7.setOnClickListener(onClickListener);
        radioButton8.setOnClickListener(onClickListener);
        radioButton9.setOnClickListener(onClickListener);
        radioButton10.setOnClickListener(onClickListener);
    }
}
