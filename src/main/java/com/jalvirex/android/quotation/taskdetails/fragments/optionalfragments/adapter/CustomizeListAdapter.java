/*
 * Binds a draggable list of customize entries that shows each entry's name, and forwards delete,
 * rename and drag-handle touches to a callback the caller sets. Each view holder gets its
 * listeners once, when it is created. At event time the listener looks up the current item by the
 * holder's layout position, so a row that has been moved or reused reports the item it now shows.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.quotation.views.adapter.BaseItemDraggableAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;
import com.jalvirex.android.tk_hq_quotation.R;

public class CustomizeListAdapter extends BaseItemDraggableAdapter<CustomizeBean, CustomizeListAdapter.CustomizeViewHolder> {

    /**
     * May be null. Every listener checks it first, so events before setAdapterCallBack are
     * dropped.
     */
    private CustomizeListAdapterCallBack adapterCallBack;

    public void setAdapterCallBack(CustomizeListAdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    public CustomizeListAdapter(int layoutResId, @Nullable Context context) {
        super(layoutResId, context);
    }

    /**
     * Only the name is rebound per item. The click and touch handlers do not depend on the item
     * because they look it up when the event fires.
     */
    @Override
    protected void convert(CustomizeViewHolder helper, CustomizeBean item) {
        helper.mNameTv.setText(item.getCustomizeName());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected CustomizeViewHolder createBaseViewHolder(ViewGroup parent, int layout) {


        CustomizeViewHolder customizeViewHolder = new CustomizeViewHolder(getItemView(layout, parent));
        // Reads mData at click time by getLayoutPosition(), so after a drag the bean passed is the
        // one shown in that row now.
        customizeViewHolder.mDelImg.setOnClickListener(v -> {
            if (adapterCallBack != null) {
                adapterCallBack.onDelClick(v, mData.get(customizeViewHolder.getLayoutPosition()));
            }
        });

        customizeViewHolder.mRenamedImg.setOnClickListener(v -> {
            if (adapterCallBack != null) {
                adapterCallBack.onReNameClick(v, mData.get(customizeViewHolder.getLayoutPosition()));
            }
        });

        // The callback's return value decides whether the touch is consumed. With no callback it
        // returns true, so the handle consumes touches and does nothing.
        customizeViewHolder.mDragImg.setOnTouchListener((v, event) -> {
            if (adapterCallBack != null) {
                return adapterCallBack.onDragTouch(customizeViewHolder);
            }
            return true;
        });

        return customizeViewHolder;
    }

    /**
     * True when the adapter's data list has no items, for example after it is set to an empty
     * list.
     */
    public boolean isNoData() {
        return getData().isEmpty();
    }

    static class CustomizeViewHolder extends BaseViewHolder {
        private ImageView mDelImg;
        private TextView mNameTv;
        private ImageView mRenamedImg;
        private ImageView mDragImg;

        CustomizeViewHolder(View itemView) {
            super(itemView);
            mDelImg = itemView.findViewById(R.id.fragment_customize_list_item_del);
            mNameTv = itemView.findViewById(R.id.fragment_customize_list_item_name);
            mRenamedImg = itemView.findViewById(R.id.fragment_customize_list_item_renamed);
            mDragImg = itemView.findViewById(R.id.fragment_customize_list_item_drag);
        }
    }

    /**
     * onDragTouch gets the holder so the receiver can start a drag for that row. Its return value
     * becomes the touch listener's result.
     */
    public interface CustomizeListAdapterCallBack {
        void onDelClick(View view, CustomizeBean customizeBean);

        void onReNameClick(View v, CustomizeBean customizeBean);

        boolean onDragTouch(BaseViewHolder baseViewHolder);
    }
}
