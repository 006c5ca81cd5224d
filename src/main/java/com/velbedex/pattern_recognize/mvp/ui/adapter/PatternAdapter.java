/*
 * Supplies list rows for ResPattern items in two kinds. An item whose getHolderType is -1 gets
 * view type -1, which maps to the item_list_toast layout and a PatternEmptyViewHolder. Every other
 * item keeps DefaultAdapter's view type and is shown with item_pattern and a PatternViewHolder.
 */
package com.velbedex.pattern_recognize.mvp.ui.adapter;

import android.view.View;

import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.ui.holder.PatternEmptyViewHolder;
import com.velbedex.pattern_recognize.mvp.ui.holder.PatternViewHolder;

import java.util.List;

public class PatternAdapter extends DefaultAdapter<ResPattern> {

  public PatternAdapter(List<ResPattern> infos) {
    super(infos);
  }

  @Override
  public int getItemViewType(int position) {
    // Only an item marked with holder type -1 switches to the special row. All other items defer
    // to DefaultAdapter's view type.
    if (mInfos != null && mInfos.size() >= position && mInfos.get(position).getHolderType() == -1) {
      return -1;
    }
    return super.getItemViewType(position);
  }

  @Override
  public BaseHolder<ResPattern> getHolder(View v, int viewType) {
    // View type -1 and getLayoutId must agree: -1 pairs PatternEmptyViewHolder with
    // item_list_toast.
    if (viewType == -1) {
      return new PatternEmptyViewHolder(v);
    }
    return new PatternViewHolder(v);
  }


  @Override
  public int getLayoutId(int viewType) {
    if (viewType == -1) {
      return R.layout.item_list_toast;
    } else {
      return R.layout.item_pattern;
    }
  }
}
