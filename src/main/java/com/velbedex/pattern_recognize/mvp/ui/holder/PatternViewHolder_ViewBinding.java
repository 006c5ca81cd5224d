/*
 * Looks up the seven row views of a PatternViewHolder by id and assigns them to its fields. unbind
 * sets them all back to null, and a second unbind throws IllegalStateException.
 */
package com.velbedex.pattern_recognize.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.pattern_recognize.R;

public class PatternViewHolder_ViewBinding implements Unbinder {
  private PatternViewHolder target;

  @UiThread
  public PatternViewHolder_ViewBinding(PatternViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type, so the
    // layout must keep every one of these ids with these view types.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvYearCount = Utils.findRequiredViewAsType(source, R.id.tv_year_count, "field 'tvYearCount'", TextView.class);
    target.tvStockCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_count, "field 'tvStockCount'", TextView.class);
    target.tv5DayScope = Utils.findRequiredViewAsType(source, R.id.tv_5day_scope, "field 'tv5DayScope'", TextView.class);
    target.tv5DayUpRate = Utils.findRequiredViewAsType(source, R.id.tv_5day_up_rate, "field 'tv5DayUpRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatternViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches repeated calls.
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvYearCount = null;
    target.tvStockCount = null;
    target.tv5DayScope = null;
    target.tv5DayUpRate = null;
  }
}
