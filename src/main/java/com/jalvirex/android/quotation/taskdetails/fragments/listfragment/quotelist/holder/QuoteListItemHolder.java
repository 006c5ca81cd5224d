/*
 * Holds one quote line in the list: a flag icon, a name, a code and two value columns. Most
 * setters return the holder so a caller can chain text, color, typeface and icon updates in one
 * expression. The getters return the name, code and flag views so callers can change them
 * directly.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteListItemHolder extends BaseQuoteListHolder {

    private TextView value1Tv;
    private TextView value2Tv;
    private TextView tag1Tv;
    private TextView tag2Tv;
    private TextView tag3Tv;
    private TextView tag4Tv;
    private ImageView flagImg;
    private TextView nameTv;
    private TextView codeTv;

    public QuoteListItemHolder(View itemView) {
        // The second argument is this row's layout root, looked up in the item view.
        super(itemView,itemView.findViewById(R.id.module_three_col_1_item_ll));
        flagImg =  itemView.findViewById(R.id.module_three_col_1_item_col_img);
        nameTv =  itemView.findViewById(R.id.module_three_col_1_item_col1_1);
        codeTv =  itemView.findViewById(R.id.module_three_col_1_item_col1_2);

        value1Tv =  itemView.findViewById(R.id.module_three_col_1_item_col2);
        value2Tv =  itemView.findViewById(R.id.module_three_col_1_item_col3);
    }

    /**
     * This overload takes a drawable resource id. The next one takes a Drawable, and passing null
     * there clears the icon.
     */
    public QuoteListItemHolder setFlagIcon(@DrawableRes int drawable){
        flagImg.setImageResource(drawable);
        return this;
    }

    public QuoteListItemHolder setFlagIcon(@Nullable Drawable drawable){
        flagImg.setImageDrawable(drawable);
        return this;
    }

    public QuoteListItemHolder setFlagIconVisible(boolean isVisible){
        // GONE takes the icon out of the layout, so it leaves no empty space in the row.
        flagImg.setVisibility(isVisible?View.VISIBLE:View.GONE);
        return this;
    }

    public QuoteListItemHolder setName(String name){
        nameTv.setText(name);
        return this;
    }

    public QuoteListItemHolder setCode(String code){
        codeTv.setText(code);
        return this;
    }

    public TextView getCodeTv() {
        return codeTv;
    }

    public TextView getNameTv() {
        return nameTv;
    }

    public QuoteListItemHolder setValue1(String value){
        value1Tv.setText(value);
        return this;
    }

    /**
     * Takes a resolved color int, not a color resource id, because TextView.setTextColor(int)
     * reads the number as ARGB.
     */
    public QuoteListItemHolder setValue1Color(int priceColor){
        value1Tv.setTextColor(priceColor);
        return this;
    }

    public QuoteListItemHolder setValue1TvTypeface(Typeface typeface){
        value1Tv.setTypeface(typeface);
        return this;
    }

    public QuoteListItemHolder setValue2(String value){
        value2Tv.setText(value);
        return this;
    }

    /**
     * Same as setValue1Color: expects a color int, not a resource id.
     */
    public QuoteListItemHolder setValue2Color(int priceColor){
        value2Tv.setTextColor(priceColor);
        return this;
    }

    public QuoteListItemHolder setValue2TvTypeface(Typeface typeface){
        value2Tv.setTypeface(typeface);
        return this;
    }

    @Deprecated
    public QuoteListItemHolder setTag1(String tag){
        tag1Tv.setText(tag);
        return this;
    }
    @Deprecated
    public QuoteListItemHolder setTag2(String tag){
        tag2Tv.setText(tag);
        return this;
    }
    @Deprecated
    public QuoteListItemHolder setTag3(String tag){
        tag3Tv.setText(tag);
        return this;
    }
    @Deprecated
    public QuoteListItemHolder setTag4(String tag){
        tag4Tv.setText(tag);
        return this;
    }

    /**
     * Direct access for changes the setters don't cover, such as size or click handling.
     */
    public ImageView getFlagImg() {
        return flagImg;
    }
}
