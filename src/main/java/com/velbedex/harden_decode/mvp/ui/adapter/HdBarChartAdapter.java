/*
 * Shows UpDownStatModel items as bar chart rows. Every position uses HdBarChartHolder with the
 * hd_item_bar_chart layout, whatever viewType RecyclerView passes.
 */
package com.velbedex.harden_decode.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.harden_decode.mvp.ui.holder.HdBarChartHolder;

import java.util.List;

public class HdBarChartAdapter extends DefaultAdapter<UpDownStatModel> {

    public HdBarChartAdapter(List<UpDownStatModel> infos) {
        super(infos);
    }

    /**
     * viewType is ignored here and in getLayoutId, so this adapter has only one kind of row.
     */
    @Override
    public BaseHolder<UpDownStatModel> getHolder(View v, int viewType) {
        return new HdBarChartHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.hd_item_bar_chart;
    }
}
