/*
 * Shows DetailAdapterModel items of three kinds, where each item's getType() chooses both the
 * holder and the layout. getItemViewType reads the type, and getHolder and getLayoutId map it.
 * Type 0 gives HdRankHolder on hd_item_stock_list, 1 gives HdDetailGeneHolder on item_harden_gene,
 * and 2 gives HdDataReturnHolder on hd_item_data_return.
 */
package com.velbedex.harden_decode.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.ui.holder.HdDataReturnHolder;
import com.velbedex.harden_decode.mvp.ui.holder.HdDetailGeneHolder;
import com.velbedex.harden_decode.mvp.ui.holder.HdRankHolder;

import java.util.List;

public class HdDetailAdapter extends DefaultAdapter<DetailAdapterModel> {

    public HdDetailAdapter(List<DetailAdapterModel> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<DetailAdapterModel> getHolder(View v, int viewType) {
        switch (viewType) {
            case 0:
                return new HdRankHolder(v);
            case 1:
                return new HdDetailGeneHolder(v);
            case 2:
                return new HdDataReturnHolder(v);
            // Any other type falls back to the rank holder, matching the fallback to
            // hd_item_stock_list in getLayoutId, so the holder and layout stay paired as for type
            // 0.
            default:
                return new HdRankHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no list, this reports type 0 instead of failing on a null list.
        if (mInfos == null) {
            return 0;
        }
        return mInfos.get(position).getType();
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.hd_item_stock_list;
            case 1:
                return R.layout.item_harden_gene;
            case 2:
                return R.layout.hd_item_data_return;
            default:
                return R.layout.hd_item_stock_list;
        }
    }
}
