/*
 * Generic list adapter that hands item binding and view-holder creation to an optional callback
 * instead of needing a subclass. With no callback, convert binds nothing and holders come from the
 * base adapter. With a callback, each item is forwarded to it.
 */
package com.jalvirex.android.quotation.views.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import java.util.List;

public class SimpleListAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ConvertCallBack<T,K> callBack;

    public SimpleListAdapter(int layoutResId, @Nullable List<T> data, @Nullable Context context) {
        super(layoutResId, data, context);
    }

    public SimpleListAdapter(@Nullable List<T> data, @Nullable Context context) {
        super(data, context);
    }

    public SimpleListAdapter(int layoutResId, @Nullable Context context) {
        super(layoutResId, context);
    }

    /**
     * May be set or replaced at any time; passing null turns delegation off.
     */
    public void setConvertCallBack(ConvertCallBack<T,K> callBack){
        this.callBack = callBack;
    }


    @Override
    protected void convert(K helper, T item) {
        if (callBack != null){
            callBack.convert(helper,item);
        }
    }

    @Override
    protected K createBaseViewHolder(ViewGroup parent, int viewType) {
        if (callBack != null){
            K holder = callBack.createBaseViewHolder(parent,viewType);
            // A null holder from the callback falls back to the base adapter's creation, so a
            // callback can build holders for some view types only.
            if (holder != null){
                return holder;
            }
        }
        return super.createBaseViewHolder(parent, viewType);
    }

    public interface ConvertCallBack<T, K extends BaseViewHolder> {
        /**
         * The helper arrives typed as BaseViewHolder rather than K, so implementations must cast
         * to reach K's members.
         */
        void convert(BaseViewHolder helper, T item);
        K createBaseViewHolder(ViewGroup parent, int viewType);
    }
}
