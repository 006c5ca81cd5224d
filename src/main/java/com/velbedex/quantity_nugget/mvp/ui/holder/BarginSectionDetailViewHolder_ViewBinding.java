/*
 * Attaches the close, low and up price views and the label view to a BarginSectionDetailViewHolder
 * by id. findRequiredViewAsType throws if any of the four is missing or has a different type.
 * unbind nulls all four and drops the target, and calling it again throws.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.quantitynugget.R;

public class BarginSectionDetailViewHolder_ViewBinding implements Unbinder {
  private BarginSectionDetailViewHolder target;

  @UiThread
  public BarginSectionDetailViewHolder_ViewBinding(BarginSectionDetailViewHolder target,
      View source) {
    this.target = target;

    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarginSectionDetailViewHolder target = this.target;
    // Guards against a double unbind, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.tvLow = null;
    target.tvUp = null;
    target.tvLabel = null;
  }
}
