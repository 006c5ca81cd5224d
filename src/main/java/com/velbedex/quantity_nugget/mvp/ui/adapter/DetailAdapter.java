/*
 * Maps each BaseDetail row to a layout and a holder by the code from getItemType. getItemViewType
 * supplies that code, and getLayoutId and getHolder must agree on it, because each holder looks up
 * views in the layout chosen for the same code. Codes 0 to 3 each have their own pair. Any other
 * code falls back to the explain layout and holder used for 0.
 */
package com.velbedex.quantity_nugget.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.ui.holder.BarginDetailViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.BarginSectionDetailViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.DataReturnViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.DetailExplainViewHolder;
import com.velbedex.witinvest.quantitynugget.R;

import java.util.List;

/**
 * 详情列表适配器，按条目类型选择布局和 holder
 */
public class DetailAdapter extends DefaultAdapter<BaseDetail>{

    public DetailAdapter(List<BaseDetail> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<BaseDetail> getHolder(View v, int viewType) {
        BaseHolder holder = null;
        // Example: a row whose getItemType is 2 gets item_band_section with
        // BarginSectionDetailViewHolder, and QNDetailActivity handles BandSection taps only for
        // type 2.
        switch (viewType){
            case 0:
                holder = new DetailExplainViewHolder(v);
                break;
            case 1:
                holder = new BarginDetailViewHolder(v);
                break;
            case 2:
                holder = new BarginSectionDetailViewHolder(v);
                break;
            case 3:
                holder = new DataReturnViewHolder(v);
                break;
            default:
                holder = new DetailExplainViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        int res = 0;
        switch (viewType){
            case 0:
                res = R.layout.item_detail_explain;
                break;
            case 1:
                res = R.layout.item_bargin_detail;
                break;
            case 2:
                res = R.layout.item_band_section;
                break;
            case 3:
                res = R.layout.item_data_return;
                break;
            default:
                res = R.layout.item_detail_explain;
                break;
        }

        return res;
    }

    @Override
    public int getItemViewType(int position) {
        // With no list, every position reports type 0.
        if (mInfos == null) {
            return 0;
        }
        return mInfos.get(position).getItemType();
    }
}
