/*
 * Lists ResTodayHarden items using one view type for the whole adapter, chosen through setType.
 * Every row inflates hd_item_stock_list, and the view type picks which holder fills it.
 */
package com.velbedex.harden_decode.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.ui.holder.HardenInfoHolder;
import com.velbedex.harden_decode.mvp.ui.holder.HistoryReviewHolder;
import com.velbedex.harden_decode.mvp.ui.holder.QuantityAnalyzeHolder;

import java.util.List;

public class HardenInfoAdapter extends DefaultAdapter<ResTodayHarden> {

    // view type shared by every item
    private int type;
    public HardenInfoAdapter(List<ResTodayHarden> infos) {
        super(infos);
    }

    /**
     * Only rows bound after this call are affected. Call it before data is shown, or notify the
     * adapter afterwards so existing rows are rebuilt.
     */
    public void setType(int type){
        this.type = type;
    }

    @Override
    public BaseHolder<ResTodayHarden> getHolder(View v, int viewType) {
        // Type 0 or any unknown value gives HardenInfoHolder, 1 gives HistoryReviewHolder and 2
        // gives QuantityAnalyzeHolder. Because type starts at 0, an adapter that never gets
        // setType uses HardenInfoHolder.
        switch (viewType){
            case 0:
                return new HardenInfoHolder(v);
            case 1:
                return new HistoryReviewHolder(v);
            case 2:
                return new QuantityAnalyzeHolder(v);
            default:
                return new HardenInfoHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.hd_item_stock_list;
    }
}
