/*
 * Picks a row layout and a matching holder from each SeDetailAdapterModel's type: 1 gives an
 * explanation row, 2 a reference-value row, and any other value a manage-analyze row. getLayoutId
 * and getHolder must keep the same mapping, or a row gets a holder that does not match its layout.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;
import com.velbedex.witinvest.securityedge.mvp.ui.holder.DetailExplainViewHolder;
import com.velbedex.witinvest.securityedge.mvp.ui.holder.ManangeAnalyeHolder;
import com.velbedex.witinvest.securityedge.mvp.ui.holder.ReferenceValueHolder;

import java.util.List;

public class SeDetailAdapter extends DefaultAdapter<SeDetailAdapterModel> {

    public SeDetailAdapter(List<SeDetailAdapterModel> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType){
            case 1 :
                return R.layout.item_security_edge_detail_explain;
            case 2:
                return R.layout.item_reference_value;
            default:
                return R.layout.item_manage_analyze;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no list, the type falls back to 0, the manage-analyze row; a data type such as 5
        // also ends up in that default branch.
        if (null==mInfos){
            return 0;
        }

        return mInfos.get(position).getType();
    }

    @Override
    public BaseHolder<SeDetailAdapterModel> getHolder(View v, int viewType) {
        switch (viewType){
            case 1 :
                return new DetailExplainViewHolder(v);
            case 2:
                return new ReferenceValueHolder(v);
            default:
                return new ManangeAnalyeHolder(v);
        }
    }
}
