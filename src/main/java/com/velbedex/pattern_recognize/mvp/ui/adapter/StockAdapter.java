/*
 * Shows ResDetail items in a single row kind: every position inflates pr_item_stock_list and is
 * bound by a PrStockViewHolder, whatever the view type.
 */
package com.velbedex.pattern_recognize.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.pattern_recognize.mvp.ui.holder.PrStockViewHolder;

import java.util.List;

public class StockAdapter extends DefaultAdapter<ResDetail> {

  public StockAdapter(List<ResDetail> infos) {
    super(infos);
  }

  @Override
  public BaseHolder<ResDetail> getHolder(View v, int viewType) {
    return new PrStockViewHolder(v);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.pr_item_stock_list;
  }
}
