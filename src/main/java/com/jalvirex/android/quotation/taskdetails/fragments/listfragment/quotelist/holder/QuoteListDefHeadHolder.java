/*
 * Group header row for the quote list, with a title, an expand or collapse arrow, an optional
 * subtitle area, a more icon and a top split line. Show and hide methods toggle these parts, and
 * expendLayout and setTitle return the holder so calls can be chained. The first time a click
 * listener is set, it also resizes the arrow to wrap its content.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteListDefHeadHolder extends BaseQuoteListHolder {

    /**
     * Makes the arrow resize in setItemViewOnClickListener happen once per holder.
     */
    private boolean isHadSetParam = false;
    private View splitLine;
    private ImageView expendImg;
    private View mainRoot;
    private TextView titleTv;
    private ImageView moreImg;
    private View subTitleLl;

    public QuoteListDefHeadHolder(View itemView) {
        super(itemView, itemView.findViewById(R.id.module_expand_list_title_layout));
        splitLine = itemView.findViewById(R.id.module_expand_group_top_margin_line);
        mainRoot = itemView.findViewById(R.id.module_expand_group_rl);
        expendImg = itemView.findViewById(R.id.module_expand_list_title_expandimg);
        titleTv = itemView.findViewById(R.id.module_expand_list_title_title);
        moreImg = itemView.findViewById(R.id.module_expand_list_title_more);
        // This area may be absent from the layout, which is why its show and hide methods check
        // for null.
        subTitleLl = itemView.findViewById(R.id.module_expand_list_title_text_rl);
    }

    public void showHead() {
        mainRoot.setVisibility(View.VISIBLE);
    }

    public void hideHead() {
        mainRoot.setVisibility(View.GONE);
    }

    public void hideHeadSplit() {
        splitLine.setVisibility(View.GONE);
    }

    public void showHeadSplit() {
        splitLine.setVisibility(View.VISIBLE);
    }

    public void hideSubTitleLl() {
        if(subTitleLl!=null){
            subTitleLl.setVisibility(View.GONE);
        }
    }

    public void showSubTitleLl() {
        if(subTitleLl!=null){
            subTitleLl.setVisibility(View.VISIBLE);
        }
    }

    public void refreshExpandIconState(boolean isExpand) {
        expendLayout(isExpand);
    }

    public QuoteListDefHeadHolder expendLayout(boolean isExpandLayout) {
        // true shows the expand drawable and false shows the received drawable.
        if (isExpandLayout) {
            expendImg.setImageResource(R.drawable.hq_market_expand);
        } else {
            expendImg.setImageResource(R.drawable.hq_market_received);
        }
        return this;
    }

    public QuoteListDefHeadHolder setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    @Override
    public void setItemViewOnClickListener(View.OnClickListener onClickListener) {
        // Only on the first call: the arrow's params are cast to LinearLayout.LayoutParams, so its
        // parent must be a LinearLayout.
        if(expendImg!=null&&!isHadSetParam){
            isHadSetParam = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expendImg.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            expendImg.setLayoutParams(layoutParams);
        }
        // The resize runs first, then the base class registers the listener on every call.
        super.setItemViewOnClickListener(onClickListener);
    }

    public void setMoreImgClickListener(View.OnClickListener onClickListener){
        if(moreImg!=null){
            moreImg.setOnClickListener(onClickListener);
        }
    }
}
