/*
 * Base for quote list holders. It keeps a separate click target, itemView, next to the base view
 * given to BaseViewHolder. A view tag on that target records whether either
 * setItemViewOnClickListener overload has attached a listener.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.holder;

import android.view.View;

import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.quotation.views.utils.UnDoubleClickListener;
import com.jalvirex.android.tk_hq_quotation.R;

public abstract class BaseQuoteListHolder extends BaseViewHolder {

    /**
     * Subclasses pass a child found inside baseView, so this can differ from the view given to
     * BaseViewHolder.
     */
    protected View itemView;


    BaseQuoteListHolder(View baseView, View itemView) {
        super(baseView);
        this.itemView = itemView;
        // Starting the tag at false means itemViewHadClickListener unboxes a Boolean rather than
        // null before any listener is set.
        this.itemView.setTag(R.id.quote_list_itemView_tag_id, false);
    }

    /**
     * Sets an item click listener wrapped in an UnDoubleClickListener.
     * @param onClickListener
     */
    public void setItemViewOnClickListener(final View.OnClickListener onClickListener) {

        this.itemView.setOnClickListener(new UnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        // The tag is set even when onClickListener is null, because the wrapper is installed
        // either way.
        this.itemView.setTag(R.id.quote_list_itemView_tag_id, true);
    }

    public void setItemViewOnClickListener(final VaseQuoteListClickListener onClickListener){

        this.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                // The callback receives the holder itself along with the clicked view.
                onClickListener.onClick(v, this);
            }
        });
        this.itemView.setTag(R.id.quote_list_itemView_tag_id, true);
    }


    public boolean itemViewHadClickListener() {

        return (boolean) itemView.getTag(R.id.quote_list_itemView_tag_id);
    }


    public interface VaseQuoteListClickListener{

        void onClick(View v, BaseViewHolder holder);

    }
}
