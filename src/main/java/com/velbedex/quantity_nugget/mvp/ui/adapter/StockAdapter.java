/*
 * Shows ResQNStock rows in one shared layout and picks one of five holders by the code from
 * getTabType. The layout never changes, so every holder must work with the views of
 * qn_item_stock_list.
 */
package com.velbedex.quantity_nugget.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.quantity_nugget.mvp.ui.holder.FluctuateViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.MoneyViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.ShapeViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.TrendViewHolder;
import com.velbedex.quantity_nugget.mvp.ui.holder.TurnoverViewHolder;
import com.velbedex.witinvest.quantitynugget.R;

import java.util.List;

/**
 * 量子掘金
 */
public class StockAdapter extends DefaultAdapter<ResQNStock>{

    public StockAdapter(List<ResQNStock> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<ResQNStock> getHolder(View v, int viewType) {
        BaseHolder holder = null;

        // Codes 0 to 4 each pick a holder. Any other code, for example 7, gets ShapeViewHolder
        // like code 0.
        switch (viewType){
            case 0:
                holder = new ShapeViewHolder(v);
                break;
            case 1:
                holder = new MoneyViewHolder(v);
                break;
            case 2:
                holder = new TrendViewHolder(v);
                break;
            case 3:
                holder = new TurnoverViewHolder(v);
                break;
            case 4:
                holder = new FluctuateViewHolder(v);
                break;
            default:
                holder = new ShapeViewHolder(v);
                break;
        }

         return holder;
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored here, so every tab code inflates the same layout.
        return R.layout.qn_item_stock_list;
    }

    @Override
    public int getItemViewType(int position) {
        // With no list, every position reports type 0 and therefore gets ShapeViewHolder.
        if (mInfos == null) {
            return 0;
        }
        return mInfos.get(position).getTabType();
    }
}
