/*
 * Shows ResStockInfo rows with one layout and one holder type and ignores viewType. The list
 * passed to the constructor is the adapter's data, so any caller that indexes rows by position
 * must use that same list.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.ui.holder.SecurityEdgeViewHolder;

import java.util.List;

public class StockListAdapter extends DefaultAdapter<ResStockInfo> {

    public StockListAdapter(List<ResStockInfo> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.se_item_stock_list;
    }

    @Override
    public BaseHolder<ResStockInfo> getHolder(View v, int viewType) {
        return new SecurityEdgeViewHolder(v);
    }
}
