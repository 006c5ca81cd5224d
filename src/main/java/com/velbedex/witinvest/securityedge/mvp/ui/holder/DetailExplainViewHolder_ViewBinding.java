/*
 * Binds the five text views of a DetailExplainViewHolder: the constructor finds each by id inside
 * the row view and writes it into the holder's fields, and unbind sets them back to null once.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.securityedge.R;

public class DetailExplainViewHolder_ViewBinding implements Unbinder {
  private DetailExplainViewHolder target;

  @UiThread
  public DetailExplainViewHolder_ViewBinding(DetailExplainViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not a TextView,
    // with the field name in the message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvClosePrice = Utils.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
    target.tvReValue = Utils.findRequiredViewAsType(source, R.id.tv_re_value, "field 'tvReValue'", TextView.class);
    target.tvQuarter = Utils.findRequiredViewAsType(source, R.id.tv_quarter, "field 'tvQuarter'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailExplainViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvClosePrice = null;
    target.tvReValue = null;
    target.tvQuarter = null;
    target.tvDate = null;
  }
}
