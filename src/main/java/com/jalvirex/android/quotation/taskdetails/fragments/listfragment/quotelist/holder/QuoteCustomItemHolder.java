/*
 * Holder for a row whose body is supplied by the caller. The body is placed inside
 * module_grid_list_2_item_lin2, which the base class also uses for clicks. setContentView installs
 * a body only when none is set, removeContentView clears it so it can be set again, and
 * resetContentView replaces it unconditionally. Binding is left to a
 * QuoteCustomItemConvertCallBack, and every setter returns the holder for chaining.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.tk_hq_quotation.R;

public class QuoteCustomItemHolder extends BaseQuoteListHolder {

    private View contentView;
    private QuoteCustomItemConvertCallBack quoteCustomItemConvertCallBack;

    public QuoteCustomItemHolder(View baseView) {
        super(baseView, baseView.findViewById(R.id.module_grid_list_2_item_lin2));
    }


    /**
     * 指定布局view
     * @param layoutId
     * @return
     */
    public QuoteCustomItemHolder setContentView(@LayoutRes int layoutId){

        // A second call is ignored even with a different layoutId; call removeContentView or
        // resetContentView first to change the body.
        if (this.contentView == null){
            // Inflating against itemView with attachToRoot false builds layout params from that
            // parent without attaching; addView below attaches it after the old children are gone.
            this.contentView = LayoutInflater.from(itemView.getContext())
                    .inflate(layoutId, (ViewGroup) itemView, false);
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(contentView);
        }
        return this;
    }

    public QuoteCustomItemHolder setContentView(View view){

        if (this.contentView == null){
            this.contentView = view;
            ((ViewGroup) itemView).removeAllViews();
            ((ViewGroup) itemView).addView(contentView);
        }
        return this;
    }

    /**
     * 清空view
     * @return
     */
    public QuoteCustomItemHolder removeContentView(){

        ((ViewGroup) itemView).removeAllViews();
        // contentView is cleared too, so a later setContentView call adds content back.
        this.contentView = null;
        return this;
    }

    /**
     * 重置布局
     * 此方法时如果当前view复写布局的情况下
     *      需要重布局传入方法
     * @param layoutId
     * @return
     */
    public QuoteCustomItemHolder resetContentView(@LayoutRes int layoutId){

        // Unlike setContentView, this inflates with a null parent, so the XML root's layout
        // attributes are not turned into layout params, and addView gives the body default params
        // from itemView.
        this.contentView = LayoutInflater.from(itemView.getContext()).inflate(layoutId, null, false);
        ((ViewGroup) itemView).removeAllViews();
        ((ViewGroup) itemView).addView(contentView);
        return this;
    }

    public QuoteCustomItemHolder convertView(BaseViewHolder holder, QuoteCustomItemBean item){

        // With no callback set, the call does nothing beyond returning this.
        if (this.quoteCustomItemConvertCallBack != null){
            this.quoteCustomItemConvertCallBack.quoteCustomListConvert(holder, item);
        }

        return this;
    }

    public QuoteCustomItemHolder setConvertCallBack(QuoteCustomItemConvertCallBack convertCallBack){

        this.quoteCustomItemConvertCallBack = convertCallBack;
        return this;
    }





    public interface QuoteCustomItemConvertCallBack{

        void quoteCustomListConvert(BaseViewHolder holder, QuoteCustomItemBean item);

    }
}
